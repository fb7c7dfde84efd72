/*
 * Checks LogEntry: its message is computed lazily and only once, entries with equal fields are
 * equal and hash alike, and toString and Show print only level and message. Levels sort in their
 * declared order.
 */
package io.raldafen.effx

import cats.Show
import org.atnos.eff.Fx
import org.atnos.eff.syntax.all._
import org.junit.Assert._
import org.junit.Test

import io.raldafen.effx.LogEntry.Level
import io.raldafen.effx.LogEntry.Level._
import io.raldafen.effx.log._

class LogEntryTest {
  @Test def messageIsComputedOnlyWhenFirstRead(): Unit = {
    var computed = 0
    // The block given as the message must not run when the entry is logged or the log is
    // interpreted. The first read of message runs it and the second reuses the value, so the count
    // goes from 0 to 1.
    val (_, List(entry)) = runLog(info[Fx.fx1[Log]]({ computed += 1; "hi" })).run
    assertEquals(0, computed)
    assertEquals("hi", entry.message)
    assertEquals("hi", entry.message)
    assertEquals(1, computed)
  }

  @Test def equalFieldsAreEqualAndShowAsLevelAndMessage(): Unit = {
    val entry = LogEntry(Warn, "w", None, Set("t"))
    assertEquals(LogEntry(Warn, "w", None, Set("t")), entry)
    assertEquals(LogEntry(Warn, "w", None, Set("t")).hashCode, entry.hashCode)
    // The entry without tags must differ from the tagged one, so tags count in equality.
    assertNotEquals(LogEntry(Warn, "w"), entry)
    assertEquals("Warn(w)", entry.toString)
    assertEquals("Warn(w)", Show[LogEntry].show(entry))
  }

  @Test def levelsOrderAsDeclared(): Unit = {
    val levels = List[Level](Off, Trace, Debug, Info, Warn, Error)
    // Sorting a shuffled list must give the declared order, with Off lowest and Error highest.
    assertEquals(levels, List[Level](Error, Off, Info, Trace, Warn, Debug).sorted)
    levels.foreach(level => assertEquals(0, level.compare(level)))
    assertTrue((Warn: Level) > Info)
    assertTrue((Info: Level) < Warn)
  }
}
