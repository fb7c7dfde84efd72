/*
 * Checks that the syntax extension methods give what the direct interpreter calls give, over a
 * stack of Log, Monitor, Time and Eval, and checks withTimer on its own stack. A frozen clock
 * makes timestamp deterministic. One shared buffer shows that entries and metrics from the chained
 * interpreters arrive in program order.
 */
package io.raldafen.effx

import java.time.OffsetDateTime

import scala.collection.mutable.ListBuffer

import cats.Eval
import org.atnos.eff.{Eff, Fx}
import org.atnos.eff.all.monadErrorEval
import org.atnos.eff.syntax.all._
import org.junit.Assert._
import org.junit.Test

import io.raldafen.effx.all._
import io.raldafen.effx.syntax.all._

class SyntaxTest {
  type S = Fx.fx4[Log, Monitor, Time, Eval]

  val t = OffsetDateTime.parse("2020-01-01T00:00:10.250Z")
  val entry = LogEntry(LogEntry.Level.Info, "i")
  val metric = Metric.Histogram("h", 1L, Map.empty, Set.empty)

  val program: Eff[S, OffsetDateTime] =
    for {
      _   <- info[S]("i")
      _   <- histogram[S]("h", 1L, Map.empty, Set.empty)
      now <- timestamp[S]
    } yield now

  @Test def methodsGiveWhatTheObjectCallsGive(): Unit = {
    // Log is interpreted before Monitor, so the result nests as ((time, entries), metrics).
    assertEquals(((t, List(entry)), List(metric)), program.runLog.runMonitor.runTime(Clock.frozen(t)).runEval.run)

    val seen = ListBuffer.empty[Any]
    // The unsafe callbacks run as each step is reached, giving the entry and then the metric.
    assertEquals(t, program.runLogUnsafe(seen += _).runMonitorUnsafe(seen += _).runTime(Clock.frozen(t)).runEval.run)
    assertEquals(List(entry, metric), seen.toList)

    seen.clear()
    val deferred = program.runLogEval(e => Eval.always(seen += e)).runMonitorEval(m => Eval.always(seen += m))
      .runTimeEval(Clock.frozen(t)).detach
    assertTrue(seen.isEmpty)
    assertEquals(t, deferred.value)
    assertEquals(List(entry, metric), seen.toList)
  }

  @Test def withTimerRecordsElapsedMillisUnlessShortCircuited(): Unit = {
    type T = Fx.fx3[Option, Monitor, Time]
    // Answers each clock read with the next of two times and casts it to A, so any third read
    // throws. ticking is a def, so each run below gets a fresh iterator.
    def ticking = new Clock {
      val times = Iterator(t, OffsetDateTime.parse("2020-01-01T00:00:11.750Z"))
      def fold[A](a: TimeAction[A]): A = times.next().asInstanceOf[A]
    }
    val timed = withTimer[T, Int]("step", Map("k" -> "v"), Set("x"))(Eff.pure(5))
    // The two readings are 1.5 seconds apart, so the histogram value is 1500 milliseconds,
    // carrying the given name, labels and tags.
    assertEquals((Some(5), List(Metric.Histogram("step", 1500L, Map("k" -> "v"), Set("x")))),
      timed.runOption.runMonitor.runTime(ticking).run)

    val failed = withTimer[T, Int]("step", Map.empty, Set.empty)(org.atnos.eff.all.none[T, Int])
    // When the timed step yields none, withTimer short-circuits and records no histogram, so the
    // metric list is Nil.
    assertEquals((None, Nil), failed.runOption.runMonitor.runTime(ticking).run)
  }
}
