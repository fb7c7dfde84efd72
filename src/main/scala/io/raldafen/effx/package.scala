/*
 * Exposes log, monitor and time effects as importable package-level objects.
 */
package io.raldafen

package object effx {

  object log extends LogCreation with LogInterpretation
  object monitor extends MonitorCreation with MonitorInterpretation
  object time extends TimeCreation with TimeInterpretation

  /**
   * Mixes the three effect traits into one importable object.
   */
  object all extends LogEffect with MonitorEffect with TimeEffect
}
