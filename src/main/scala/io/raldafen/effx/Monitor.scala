package io.raldafen.effx

import cats.data.Writer

import org.atnos.eff._
import org.atnos.eff.all.tell

// Effect language
sealed trait Metric

object Metric {
  final case class Histogram(
    name: String,
    value: Long,
    labels: Map[String, String],
    tags: Set[String]
  ) extends Metric
}

trait MonitorTypes {
  /**
   * Monitoring is a Writer effect whose output is a series of Metric values.
   */
  type Monitor[A] = Writer[Metric, A]
  type _Monitor[R] = Monitor <= R
  type _monitor[R] = Monitor |= R
}

object MonitorTypes extends MonitorTypes

trait MonitorCreation extends MonitorTypes {
  /**
   * Appends exactly one histogram metric.
   */
  def histogram[R: _monitor](
      name: String,
      value: Long,
      labels: Map[String, String],
      tags: Set[String]
  ): Eff[R, Unit] =
    tell(Metric.Histogram(name, value, labels, tags): Metric)
}

object MonitorCreation extends MonitorCreation

// Effect interpreters
trait MonitorInterpretation extends MonitorTypes {
  /**
   * Collects every metric into a list returned with the result.
   */
  def runMetric[R, A, U](e: Eff[R, A])(implicit member: Member.Aux[Monitor, R, U]): Eff[U, (A, List[Metric])] =
    WriterInterpretation.runWriter[R, U, Metric, A](e)

  /**
   * Passes each metric to f as it is reached; nothing accumulates.
   */
  def runMetricUnsafe[R, A, U](e: Eff[R, A])(f: Metric => Unit)(implicit member: Member.Aux[Monitor, R, U]): Eff[U, A] =
    WriterInterpretation.runWriterUnsafe[R, U, Metric, A](e)(f)

  /**
   * f's Eval runs inside U's Eval effect, deferring output until then.
   */
  def runMetricEval[R, A, U](e: Eff[R, A])(f: Metric => cats.Eval[Unit])(
    implicit member: Member.Aux[Monitor, R, U], ev: cats.Eval |= U
  ): Eff[U, A] =
    WriterInterpretation.runWriterEval[R, U, Metric, A](e)(f)
}

object MonitorInterpretation extends MonitorInterpretation

// Public interface
trait MonitorEffect extends MonitorCreation with MonitorInterpretation
object MonitorEffect extends MonitorEffect
