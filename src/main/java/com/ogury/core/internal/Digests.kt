/*
 * Hashes the text's UTF-8 bytes with SHA-256 and renders the 32-byte digest as 64 lowercase hex
 * characters. The and 0xff mask turns a signed byte such as -1 into ff instead of a sign-extended
 * value.
 */
package com.ogury.core.internal

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/** Message digests rendered as lowercase hex. */
object Digests {

    @Throws(NoSuchAlgorithmException::class)
    fun sha256Hex(text: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
