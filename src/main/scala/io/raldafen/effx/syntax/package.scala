/*
 * Bundles the log, monitor, time and timer syntax into one importable object, syntax.all.
 */
package io.raldafen.effx

package object syntax {
  object all
    extends log
    with monitor
    with time
    with timer
}
