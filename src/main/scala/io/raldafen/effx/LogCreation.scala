/*
 * Builds log entries at five severity levels and emits each one through the Eff writer effect. Any
 * effect stack with a Log member can record entries this way, and a LogInterpretation runner later
 * collects or consumes them.
 */
package io.raldafen.effx

import org.atnos.eff.Eff
import org.atnos.eff.all.tell

trait LogCreation extends LogTypes {
  def trace[R: _log](
      message: => String,
      cause: => Throwable = null,
      tags: => Set[String] = Set.empty
  ): Eff[R, Unit] =
    // Option turns a null cause into None, so callers may leave it out. Tags default to an empty
    // set.
    tell(LogEntry(LogEntry.Level.Trace, message, Option(cause), tags))

  def debug[R: _log](
      message: => String,
      cause: => Throwable = null,
      tags: => Set[String] = Set.empty
  ): Eff[R, Unit] =
    tell(LogEntry(LogEntry.Level.Debug, message, Option(cause), tags))

  def info[R: _log](
      message: => String,
      cause: => Throwable = null,
      tags: => Set[String] = Set.empty
  ): Eff[R, Unit] =
    tell(LogEntry(LogEntry.Level.Info, message, Option(cause), tags))

  def warn[R: _log](
      message: => String,
      cause: => Throwable = null,
      tags: => Set[String] = Set.empty
  ): Eff[R, Unit] =
    tell(LogEntry(LogEntry.Level.Warn, message, Option(cause), tags))

  def error[R: _log](
      message: => String,
      cause: => Throwable = null,
      tags: => Set[String] = Set.empty
  ): Eff[R, Unit] =
    tell(LogEntry(LogEntry.Level.Error, message, Option(cause), tags))

}

object LogCreation extends LogCreation
