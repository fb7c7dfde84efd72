/*
 * Runs the Monitor interpreters the same way as the log tests. Two histogram calls must come out
 * as two metrics in order, whether runMetric gathers them, runMetricUnsafe pushes them to a
 * callback, or runMetricEval defers them until the detached Eval is forced.
 */
package io.raldafen.effx

import scala.collection.mutable.ListBuffer

import cats.Eval
import org.atnos.eff.{Eff, Fx}
import org.atnos.eff.all.monadErrorEval
import org.atnos.eff.syntax.all._
import org.junit.Assert._
import org.junit.Test

import io.raldafen.effx.monitor._

class MonitorTest {
  type S = Fx.fx2[Monitor, Eval]

  /**
   * Expected output, matching the two histogram calls field for field and in call order.
   */
  val metrics = List(Metric.Histogram("a", 1L, Map("k" -> "v"), Set("t")), Metric.Histogram("b", 2L, Map.empty, Set.empty))

  val program: Eff[S, Int] =
    for {
      _ <- histogram[S]("a", 1L, Map("k" -> "v"), Set("t"))
      _ <- histogram[S]("b", 2L, Map.empty, Set.empty)
    } yield 7

  @Test def histogramAppendsOneMetricEach(): Unit =
    assertEquals((7, metrics), runMetric(program).runEval.run)

  @Test def unsafeOutputsAsReachedAndEvalOnlyWhenRun(): Unit = {
    val seen = ListBuffer.empty[Metric]
    assertEquals(7, runMetricUnsafe(program)(seen += _).runEval.run)
    assertEquals(metrics, seen.toList)

    seen.clear()
    val deferred = runMetricEval(program)(m => Eval.always(seen += m)).detach
    assertTrue(seen.isEmpty)
    assertEquals(7, deferred.value)
    assertEquals(metrics, seen.toList)
  }
}
