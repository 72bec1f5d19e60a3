package io.privonor.wave

/**
 * The hidden strings' decoder is not part of this build: the text comes back as given, still
 * hidden, so nothing reads a plain name from it.
 */
object Decryptor {
    @JvmStatic
    fun decrypt(text: String, key: String): String = text
}

/** The shared key of the hidden strings; this build holds none. */
object EncodedBytes {
    @JvmField val key: ByteArray = ByteArray(0)
}

/** The key of hidden class names; this build holds none. */
object CipherKeys {
    @JvmField val key: ByteArray = ByteArray(0)
}
