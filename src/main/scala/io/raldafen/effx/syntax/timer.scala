/*
 * Times Eff programs using the Time and Monitor effects.
 */
package io.raldafen.effx.syntax

import org.atnos.eff._

import io.raldafen.effx.all._

trait timer {
  // records the elapsed milliseconds of eff as a histogram
  def withTimer[R: _time: _monitor, A](
    name: String,
    labels: Map[String, String] = Map.empty,
    tags: Set[String]
  )(eff: Eff[R, A]): Eff[R, A] =
    // If eff short-circuits, nothing is recorded; timestamps at 1000 and 1250 ms record 250.
    for {
      t1 <- timestamp[R]
      res <- eff
      t2 <- timestamp[R]
      _ <- histogram[R](
        name,
        t2.toInstant.toEpochMilli - t1.toInstant.toEpochMilli,
        labels,
        tags
      )
    } yield res
}
