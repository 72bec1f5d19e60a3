/*
 * Small extension helpers that turn JSON, byte arrays and strings into Base64, MD5 hex or UUID
 * text, and convert numbers and booleans into reporting units.
 */
package io.adn.sdk.internal.common.utils

import android.util.Base64
import java.security.MessageDigest
import java.util.UUID
import kotlin.math.round
import org.json.JSONObject

internal const val SECOND_MILLIS: Long = 1000

fun JSONObject.toBase64() = Base64.encodeToString(toString().toByteArray(), Base64.NO_WRAP)

fun ByteArray.toBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)

fun randomUUID(): String = UUID.randomUUID().toString()

fun String.toMD5(): String =
    MessageDigest
        .getInstance("MD5")
        .apply { update(toByteArray()) }
        .digest()
        .toHex()

private val HEX_ARRAY = "0123456789ABCDEF".toCharArray()

fun ByteArray.toHex(): String {
    val hexChars = CharArray(size * 2)
    forEachIndexed { i, byte ->
        val v = byte.toInt()
        // Shifting right and then masking keeps only the high nibble, even for negative bytes; for
        // example, byte -1 gives v = -1, both nibbles are 0x0F, and the output is "FF".
        hexChars[i * 2] = HEX_ARRAY[v ushr 4 and 0x0F]
        hexChars[i * 2 + 1] = HEX_ARRAY[v and 0x0F]
    }
    return String(hexChars)
}

fun Any?.asIntOrNull(): Int? =
    when (this) {
        is Int -> this
        is String -> this.toIntOrNull()
        else -> null
    }

/**
 * Rounds to two decimals: 1572864 bytes is 1.5 MiB, which times 100 is 150.0, and 150.0 divided by
 * 100 gives 1.5.
 */
@Suppress("MagicNumber")
internal fun Long.toMegabytes(): Double =
    round(this / (1024.0 * 1024.0) * 100.0) /
        100.0

@Suppress("MagicNumber")
internal fun Float.toPercentage(): Int = round(this * 100.0).toInt()

internal fun Boolean.toInt(): Int = if (this) 1 else 0
