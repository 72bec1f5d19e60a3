package io.privonor.wave

import java.security.MessageDigest

/** Hex digests of strings, e.g. the SHA-256 an error report is deduplicated by. */
object Hashing {
    /** The lower-case hex digest of [input]'s UTF-8 bytes, or null when [algorithm] is unknown. */
    @JvmStatic
    fun hash(input: String, algorithm: String): String? = try {
        MessageDigest.getInstance(algorithm).digest(input.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}
