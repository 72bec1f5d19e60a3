/*
 * Playback fields, all nullable and null unless given, with data-class equality and copy.
 */
package io.privonor.wave

data class VideoPlaybackState(
  val played: Boolean? = null,
  val duration: Long? = null,
  val currentPosition: Long? = null,
  val cached: Boolean? = null,
)
