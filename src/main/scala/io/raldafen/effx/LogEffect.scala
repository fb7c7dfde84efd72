/*
 * Bundles log creation and interpretation into one mixin and object.
 */
package io.raldafen.effx

trait LogEffect extends LogCreation with LogInterpretation
object LogEffect extends LogEffect
