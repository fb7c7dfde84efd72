/*
 * Adds runTime and runTimeEval to Eff programs that use Time, passing a Clock to
 * TimeInterpretation to handle the effect.
 */
package io.raldafen.effx.syntax

import cats.Eval

import org.atnos.eff._

import io.raldafen.effx._
import io.raldafen.effx.TimeTypes._

trait time {
  implicit def toTimeOps[R, A](e: Eff[R, A]): TimeOps[R, A] = new TimeOps(e)
}

final class TimeOps[R, A](val e: Eff[R, A]) extends AnyVal {
  def runTime(clock: Clock)(implicit member: Member[Time, R]): Eff[member.Out, A] =
    TimeInterpretation.runTime[R, A, member.Out](e)(clock)(member.aux)

  /**
   * In this variant the caller chooses the remaining stack U, which must contain Eval.
   */
  def runTimeEval[U](clock: Clock)(implicit
    member: Member.Aux[Time, R, U],
    v: Eval |= U
  ): Eff[U, A] =
    TimeInterpretation.runTimeEval[R, A, U](e)(clock)(member, v)
}
