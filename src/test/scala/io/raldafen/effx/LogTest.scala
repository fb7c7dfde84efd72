/*
 * Runs one five-step program over Log and Eval through each Log interpreter. runLog gathers the
 * entries in call order next to the result, runLogUnsafe hands each message to a callback as it is
 * reached, and runLogEval defers the callback until the detached Eval is forced.
 */
package io.raldafen.effx

import scala.collection.mutable.ListBuffer

import cats.Eval
import org.atnos.eff.{Eff, Fx}
import org.atnos.eff.all.monadErrorEval
import org.atnos.eff.syntax.all._
import org.junit.Assert._
import org.junit.Test

import io.raldafen.effx.LogEntry.Level._
import io.raldafen.effx.log._

class LogTest {
  type S = Fx.fx2[Log, Eval]

  val boom = new RuntimeException("boom")

  val program: Eff[S, Int] =
    for {
      _ <- trace[S]("t")
      _ <- debug[S]("d", boom)
      _ <- info[S]("i", tags = Set("x"))
      // The first test expects LogEntry(Warn, "w") here, so a null throwable must give the same
      // entry as passing none.
      _ <- warn[S]("w", null)
      _ <- error[S]("e", boom, Set("y"))
    } yield 42

  @Test def eachLevelAppendsOneEntryInOrder(): Unit =
    assertEquals(
      (42, List(LogEntry(Trace, "t"), LogEntry(Debug, "d", Some(boom)), LogEntry(Info, "i", None, Set("x")),
        LogEntry(Warn, "w"), LogEntry(Error, "e", Some(boom), Set("y")))),
      runLog(program).runEval.run)

  @Test def unsafeOutputsAsReachedAndEvalOnlyWhenRun(): Unit = {
    val seen = ListBuffer.empty[String]
    assertEquals(42, runLogUnsafe(program)(e => seen += e.message).runEval.run)
    assertEquals(List("t", "d", "i", "w", "e"), seen.toList)

    seen.clear()
    // detach turns the remaining Eval effect into a plain Eval. seen stays empty until value
    // forces it.
    val deferred = runLogEval(program)(e => Eval.always(seen += e.message)).detach
    assertTrue(seen.isEmpty)
    assertEquals(42, deferred.value)
    assertEquals(List("t", "d", "i", "w", "e"), seen.toList)
  }
}
