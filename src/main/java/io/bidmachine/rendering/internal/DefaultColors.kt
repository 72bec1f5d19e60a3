package io.bidmachine.rendering.internal

import android.graphics.Color

/**
 * Colours of the rendered controls when the ad sets none.
 */
object DefaultColors {

    /** Half-transparent black behind the controls. */
    val BACKGROUND: Int = Color.argb(128, 0, 0, 0)

    val FOREGROUND: Int = Color.WHITE
}
