@file:JvmName("OpenUrlWithFlagsKt")

package com.unity3d.ads.core.domain

import android.content.Intent

// URI permission grant bits, always stripped from the launch mask.
private const val GRANT_FLAGS = Intent.FLAG_GRANT_READ_URI_PERMISSION or
    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION

// Returns 0 for an empty list, null when any flag's minSdk is above [sdkInt]
// or when the mask is empty after removing the grant bits, and the combined
// mask otherwise.
fun List<LaunchFlag>.maskFor(sdkInt: Int): Int? {
    if (isEmpty()) return 0
    // A single flag above the device SDK rejects the whole list rather than being dropped.
    if (any { it.minSdk > sdkInt }) return null
    val raw = fold(0) { acc, flag -> acc or flag.value }
    // Grant bits are cleared so a list made only of them yields null, not a mask of 0.
    val mask = raw and GRANT_FLAGS.inv()
    return mask.takeIf { it != 0 }
}
