/*
 * Removes the Log effect from a stack by handing it to eff's writer interpreters. They either
 * collect all entries into a list beside the result, pass each entry to a side-effecting callback,
 * or defer that callback inside an Eval effect that the remaining stack must hold.
 */
package io.raldafen.effx

import org.atnos.eff.{|=, Eff, Member, WriterInterpretation}

trait LogInterpretation extends LogTypes {
  def runLog[R, A, U](e: Eff[R, A])(implicit member: Member.Aux[Log, R, U]): Eff[U, (A, List[LogEntry])] =
    WriterInterpretation.runWriter[R, U, LogEntry, A](e)

  def runLogUnsafe[R, A, U](e: Eff[R, A])(f: LogEntry => Unit)(implicit member: Member.Aux[Log, R, U]): Eff[U, A] =
    WriterInterpretation.runWriterUnsafe[R, U, LogEntry, A](e)(f)

  def runLogEval[R, A, U](e: Eff[R, A])(f: LogEntry => cats.Eval[Unit])(
    implicit member: Member.Aux[Log, R, U], ev: cats.Eval |= U
  ): Eff[U, A] =
    WriterInterpretation.runWriterEval[R, U, LogEntry, A](e)(f)
}

object LogInterpretation extends LogInterpretation
