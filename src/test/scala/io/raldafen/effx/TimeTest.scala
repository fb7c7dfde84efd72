/*
 * Checks the Time interpreters. runTime reads whichever Clock it is given: live time must fall
 * between two system reads, and a frozen clock must give its fixed time. runTimeEval must not
 * consult the clock until the detached Eval is forced.
 */
package io.raldafen.effx

import java.time.OffsetDateTime

import cats.Eval
import org.atnos.eff.Fx
import org.atnos.eff.all.monadErrorEval
import org.atnos.eff.syntax.all._
import org.junit.Assert._
import org.junit.Test

import io.raldafen.effx.time._

class TimeTest {
  @Test def runTimeReadsTheGivenClock(): Unit = {
    val before = OffsetDateTime.now()
    val live = runTime(timestamp[Fx.fx1[Time]])(Clock.live).run
    assertFalse(live.isBefore(before) || live.isAfter(OffsetDateTime.now()))

    val t = OffsetDateTime.parse("2020-01-02T03:04:05Z")
    assertEquals(t, runTime(timestamp[Fx.fx1[Time]])(Clock.frozen(t)).run)
  }

  @Test def runTimeEvalReadsTheClockOnlyWhenTheEvalRuns(): Unit = {
    var reads = 0
    val counting = new Clock {
      // Counts each call to fold and delegates to the live clock, so reads shows when the clock is
      // consulted.
      def fold[A](t: TimeAction[A]): A = { reads += 1; Clock.live.fold(t) }
    }
    val deferred = runTimeEval(timestamp[Fx.fx2[Time, Eval]])(counting).detach
    assertEquals(0, reads)
    deferred.value
    assertEquals(1, reads)
  }
}
