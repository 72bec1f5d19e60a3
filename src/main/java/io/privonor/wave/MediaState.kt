package io.privonor.wave

/** The state of a creative's media file (e.g. [MediaNotFound]). */
abstract class MediaState
