/*
 * Plain data holder for one click: its button type, whether it was automatic, and an optional
 * duration.
 */
package io.privonor.wave

data class ClickState(
  @JvmField
  val clickLocation: AdButtonType,
  @JvmField
  val autoClick: Boolean,
  @JvmField
  val duration: Long?
)
