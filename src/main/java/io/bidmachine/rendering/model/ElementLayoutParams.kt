package io.bidmachine.rendering.model

import android.content.Context
import io.bidmachine.util.dpToPx

/**
 * Size, margins and side bindings of an ad element. Sizes and margins are in dp; a negative size is kept as
 * is (MATCH_PARENT -1, WRAP_CONTENT -2). A percent between 0 and 1 scales the size.
 */
class ElementLayoutParams(
    val width: Float = MATCH_PARENT,
    val height: Float = MATCH_PARENT,
    val widthPercent: Float = 1f,
    val heightPercent: Float = 1f,
    val marginLeft: Float = 0f,
    val marginTop: Float = 0f,
    val marginRight: Float = 0f,
    val marginBottom: Float = 0f,
    val topSideBindParams: SideBindParams? = null,
    val bottomSideBindParams: SideBindParams? = null,
    val leftSideBindParams: SideBindParams? = null,
    val rightSideBindParams: SideBindParams? = null,
    val centerXSideBindParams: SideBindParams? = null,
    val centerYSideBindParams: SideBindParams? = null
) {

    fun getWidthPx(context: Context): Int = sizePx(context, width)

    fun getHeightPx(context: Context): Int = sizePx(context, height)

    fun getMarginLeftPx(context: Context): Int = context.dpToPx(marginLeft).toInt()

    fun getMarginTopPx(context: Context): Int = context.dpToPx(marginTop).toInt()

    fun getMarginRightPx(context: Context): Int = context.dpToPx(marginRight).toInt()

    fun getMarginBottomPx(context: Context): Int = context.dpToPx(marginBottom).toInt()

    private fun sizePx(context: Context, size: Float): Int =
        if (size < 0) size.toInt() else context.dpToPx(size).toInt()

    companion object {
        const val MATCH_PARENT = -1f
        const val WRAP_CONTENT = -2f
    }
}
