package io.privonor.wave

/**
 * Encrypts the additional info the logger and inspect events carry, with the SDK's payload key.
 * The key is one of the hidden strings, and this build holds none: nothing is encrypted (null), so
 * the events go out without their additional info.
 */
object PayloadCipher {
    @JvmStatic
    fun encrypt(value: String): ByteArray? = null
}
