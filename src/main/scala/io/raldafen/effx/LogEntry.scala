/*
 * Builds log entries whose level, message, cause and tags are computed lazily, with cats equality
 * and display instances and a severity ordering for levels. Equality and hashing read all four
 * fields, while display reads only level and message.
 */
package io.raldafen.effx

import cats.{Eq, Show}

final class LogEntry(
  l: => LogEntry.Level,
  m: => String,
  c: => Option[Throwable],
  t: => Set[String]
) {
  /**
   * Each by-name argument runs at most once, when its lazy val is first read; an entry whose
   * fields are never read does no work.
   */
  lazy val level: LogEntry.Level = l
  lazy val message: String       = m
  lazy val cause: Option[Throwable]  = c
  lazy val tags:  Set[String]    = t

  override def toString: String = LogEntry.show.show(this)

  /**
   * Hashes the same four fields that eq compares, so equal entries get equal hashes.
   */
  override def hashCode: Int = {
    var result = 17
    result = 31 * result + level.hashCode
    result = 31 * result + message.hashCode
    result = 31 * result + cause.hashCode
    31 * result + tags.hashCode
  }

  override def equals(o: Any): Boolean = o match {
    case that: LogEntry => LogEntry.eq.eqv(this, that)
    case _ => false
  }
}

object LogEntry {
  def apply(
    level: => LogEntry.Level,
    message: => String,
    cause: => Option[Throwable] = None,
    tags: => Set[String] = Set.empty
  ): LogEntry = new LogEntry(level, message, cause, tags)

  implicit val eq: Eq[LogEntry] = Eq.instance { (x, y) =>
    x.level == y.level &&
    x.message == y.message &&
    x.cause == y.cause &&
    x.tags == y.tags
  }

  implicit val show: Show[LogEntry] = Show.show { entry =>
    s"${entry.level}(${entry.message})"
  }

  sealed abstract class Level extends Ordered[Level] {
    import Level._

    override def compare(that: Level): Int = ordering.compare(this, that)
  }
  object Level {
    case object Off extends Level
    case object Trace extends Level
    case object Debug extends Level
    case object Info extends Level
    case object Warn extends Level
    case object Error extends Level

    // Levels order as they are declared: Off < Trace < Debug < Info < Warn < Error.
    implicit val ordering: Ordering[Level] = {
      // Cases are tried in order, so earlier levels are already ruled out: (Warn, Info) reaches
      // (_, Info) and gives 1.
      case (x, y) if x == y => 0
      case (Off, _) => -1
      case (_, Off) => 1
      case (Trace, _) => -1
      case (_, Trace) => 1
      case (Debug, _) => -1
      case (_, Debug) => 1
      case (Info, _) => -1
      case (_, Info) => 1
      case (Warn, _) => -1
      case (Error, Error) => 0
      case (Error, _) => 1
    }
  }
}
