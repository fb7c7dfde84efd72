/*
 * Builds a program over Log, Monitor and Time that logs, times a clock read as a histogram named
 * step, then logs the read time. main interprets the three effects in turn and prints what they
 * collected.
 */
package io.raldafen.effx

import java.time.OffsetDateTime

import org.atnos.eff.{Eff, Fx}
import org.atnos.eff.syntax.all._

import io.raldafen.effx.all._
import io.raldafen.effx.syntax.all._

/**
 * The README's example: logs, reads the time, times a step, then interprets all three effects.
 */
object Example {
  type Stack = Fx.fx3[Log, Monitor, Time]

  val program: Eff[Stack, OffsetDateTime] =
    for {
      _   <- info[Stack]("starting")
      now <- withTimer[Stack, OffsetDateTime]("step", Map("job" -> "example"), Set("demo"))(timestamp[Stack])
      _   <- debug[Stack](s"read the time: $now")
    } yield now

  def main(args: Array[String]): Unit = {
    // Each interpreter pairs the previous result with its own output, so Log's entries sit inside
    // Monitor's metrics.
    val ((result, entries), metrics) = program.runLog.runMonitor.runTime(Clock.live).run
    entries.foreach(println)
    metrics.foreach(println)
    println(s"result: $result")
  }
}
