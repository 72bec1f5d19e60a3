package io.privonor.wave

/**
 * A web (MRAID) creative failed to show; the [MraidError] is the cause.
 */
class CompanionAdEvent(error: MraidError) : ShowException(error.message) {
   init {
      initCause(error)
   }
}
