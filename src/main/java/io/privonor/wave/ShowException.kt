package io.privonor.wave

/**
 * Why a creative could not be shown. The singletons (PlayerNotFound, MediaNotReady) carry no
 * message; a plain one carries its reason.
 */
open class ShowException @JvmOverloads constructor(message: String? = null) : Exception(message)
