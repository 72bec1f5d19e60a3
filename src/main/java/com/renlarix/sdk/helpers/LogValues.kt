package com.renlarix.sdk.helpers

/**
 * Makes a value safe to embed in a one-line, quoted log field: control characters become spaces,
 * quotes and backslashes are escaped, and the result is cut to [maxLength] characters.
 */
fun String.sanitizeLogValue(maxLength: Int): String {
    val cleaned = buildString {
        for (c in this@sanitizeLogValue) {
            when {
                c == '"' || c == '\\' -> append('\\').append(c)
                c.isISOControl() -> append(' ')
                else -> append(c)
            }
        }
    }
    return if (cleaned.length > maxLength) cleaned.take(maxLength) else cleaned
}
