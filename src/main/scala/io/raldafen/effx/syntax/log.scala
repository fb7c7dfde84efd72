/*
 * Adds extension methods to Eff programs whose stack includes Log; each hands the program to
 * LogInterpretation, which removes Log from the stack.
 */
package io.raldafen.effx.syntax

import cats.Eval

import org.atnos.eff._

import io.raldafen.effx._
import io.raldafen.effx.LogTypes._

trait log {
  implicit def toLogOps[R, A](e: Eff[R, A]): LogOps[R, A] = new LogOps(e)
}

final class LogOps[R, A](val e: Eff[R, A]) extends AnyVal {
  def runLog(implicit member: Member[Log, R]): Eff[member.Out, (A, List[LogEntry])] =
    LogInterpretation.runLog[R, A, member.Out](e)(member.aux)

  def runLogUnsafe(f: LogEntry => Unit)(implicit member: Member[Log, R]): Eff[member.Out, A] =
    LogInterpretation.runLogUnsafe[R, A, member.Out](e)(f)(member.aux)

  /**
   * Here the caller names the remaining stack U, which must still contain Eval so that f's Eval
   * actions can run there.
   */
  def runLogEval[U](f: LogEntry => Eval[Unit])(implicit
    member: Member.Aux[Log, R, U],
    v: Eval |= U
  ): Eff[U, A] =
    LogInterpretation.runLogEval[R, A, U](e)(f)(member, v)
}
