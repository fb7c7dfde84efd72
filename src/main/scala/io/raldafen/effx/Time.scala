/*
 * Defines a time effect whose one action asks for the current timestamp, with a constructor that
 * sends it into an Eff stack. Two interpreters answer that action from a Clock, which is either
 * the system clock or a frozen instant that keeps timestamps fixed in tests. runTime reads the
 * clock right away, while the stack is being interpreted. runTimeEval wraps the read in delay, so
 * it happens only when the Eval effect is run.
 */
package io.raldafen.effx

import java.time.OffsetDateTime

import cats.Traverse
import cats.implicits._

import org.atnos.eff._

// Effect language
sealed trait TimeAction[+A]

object TimeAction {
  case object Timestamp extends TimeAction[OffsetDateTime]
}

trait TimeTypes {
  type Time[A] = TimeAction[A]
  type _Time[R] = Time <= R
  type _time[R] = Time |= R
}

object TimeTypes extends TimeTypes

trait TimeCreation extends TimeTypes {
  def timestamp[R: _time]: Eff[R, OffsetDateTime] =
    org.atnos.eff.all.send(TimeAction.Timestamp: Time[OffsetDateTime])
}

object TimeCreation extends TimeCreation

// Effect interpreters
trait Clock {
  def fold[A](t: TimeAction[A]): A
}

object Clock {
  val live: Clock = new Clock {
    def fold[A](t: TimeAction[A]): A = t match {
      case TimeAction.Timestamp => OffsetDateTime.now().asInstanceOf[A]
    }
  }

  def frozen(time: OffsetDateTime): Clock = new Clock {
    // Ignores the action and returns the fixed time. The cast holds because Timestamp is the only
    // TimeAction.
    def fold[A](t: TimeAction[A]): A = time.asInstanceOf[A]
  }
}

trait TimeInterpretation extends TimeTypes {
  def runTime[R, A, U](
      t: Eff[R, A]
  )(
      clock: Clock
  )(
      implicit member: Member.Aux[Time, R, U]
  ): Eff[U, A] = {
    val sideEffect = new SideEffect[Time] {
      def apply[X](tx: TimeAction[X]): X = clock.fold(tx)

      // Answers batched actions one by one, using the same clock.
      def applicative[X, Tr[_]: Traverse](ms: Tr[TimeAction[X]]): Tr[X] =
        ms.map(apply)
    }

    interpret.interpretUnsafe(t)(sideEffect)
  }

  def runTimeEval[R, A, U](
      t: Eff[R, A]
  )(
      clock: Clock
  )(
      implicit member: Member.Aux[Time, R, U],
      eval: org.atnos.eff.all._eval[U]
  ): Eff[U, A] = {
    val tr = new Translate[Time, U] {
      def apply[X](tx: TimeAction[X]): Eff[U, X] =
        org.atnos.eff.all.delay[U, X](clock.fold(tx))
    }

    interpret.translate(t)(tr)
  }
}

object TimeInterpretation extends TimeInterpretation

// Public interface
trait TimeEffect extends TimeCreation with TimeInterpretation
object TimeEffect extends TimeEffect
