/*
 * Aliases Log as a writer of LogEntry values, with its membership constraints.
 */
package io.raldafen.effx

import cats.data.Writer

import org.atnos.eff.{<=, |=}

trait LogTypes {
  type Log[A] = Writer[LogEntry, A]
  type _Log[R] = Log <= R
  type _log[R] = Log |= R
}

object LogTypes extends LogTypes
