package io.privonor.wave

/** The playback marks of the main video that the show screen reports (AdShowViewModel.onVideoEvent). */
enum class VideoEvent {
   START,
   FIRST_QUARTILE,
   HALF,
   THIRD_QUARTILE,
   COMPLETE,
}
