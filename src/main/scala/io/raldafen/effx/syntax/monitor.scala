/*
 * Adds extension methods to Eff programs whose stack includes Monitor; each forwards to the
 * matching runMetric method of MonitorInterpretation, which removes Monitor from the stack.
 */
package io.raldafen.effx.syntax

import cats.Eval

import org.atnos.eff._

import io.raldafen.effx._
import io.raldafen.effx.MonitorTypes._

trait monitor {
  implicit def toMetricOps[R, A](e: Eff[R, A]): MonitorOps[R, A] = new MonitorOps(e)
}

final class MonitorOps[R, A](val e: Eff[R, A]) extends AnyVal {
  /**
   * member.aux fixes the stack left after removing Monitor as member.Out, so it can be passed as
   * an explicit type argument.
   */
  def runMonitor(implicit member: Member[Monitor, R]): Eff[member.Out, (A, List[Metric])] =
    MonitorInterpretation.runMetric[R, A, member.Out](e)(member.aux)

  def runMonitorUnsafe(f: Metric => Unit)(implicit member: Member[Monitor, R]): Eff[member.Out, A] =
    MonitorInterpretation.runMetricUnsafe[R, A, member.Out](e)(f)(member.aux)

  def runMonitorEval[U](f: Metric => Eval[Unit])(implicit
    member: Member.Aux[Monitor, R, U],
    v: Eval |= U
  ): Eff[U, A] =
    MonitorInterpretation.runMetricEval[R, A, U](e)(f)(member, v)
}
