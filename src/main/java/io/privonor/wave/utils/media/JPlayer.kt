package io.privonor.wave.utils.media

abstract class JPlayer {
    /**
     * Abstract (not sealed), as its subclasses, such as PlaybackTimeout, live in another package.
     */
    abstract class PlaybackException(message: String?, cause: Exception? = null) : Exception(message, cause)
}
