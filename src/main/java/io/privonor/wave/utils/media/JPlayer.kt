package io.privonor.wave.utils.media

abstract class JPlayer {
    /**
     * Sealed, so every subclass has to be declared in this module and package.
     */
    sealed class PlaybackException(message: String?, cause: Exception? = null) : Exception(message, cause)
}
