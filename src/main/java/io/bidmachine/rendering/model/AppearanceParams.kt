package io.bidmachine.rendering.model

import android.content.Context
import android.graphics.Typeface
import io.bidmachine.util.dpToPx

/**
 * Look of a rendered control; null leaves the control's own value. Colours are ARGB (e.g. 0xFF00FF00).
 */
class AppearanceParams(
    val fontStyleType: FontStyleType? = null,
    val fillColor: Long? = null,
    val strokeColor: Long? = null,
    val strokeWidth: Float? = null
) {

    fun getStrokeWidthPx(context: Context): Float? = strokeWidth?.let { context.dpToPx(it) }
}

enum class FontStyleType(val typeface: Int) {
    Normal(Typeface.NORMAL),
    Bold(Typeface.BOLD),
    Italic(Typeface.ITALIC),
    BoldItalic(Typeface.BOLD_ITALIC)
}
