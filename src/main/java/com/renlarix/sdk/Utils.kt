package com.renlarix.sdk

import android.content.Context
import kotlin.math.roundToInt

object Utils {
    /** The display size in pixels: width at [0], height at [1]. */
    fun getScreenSizeAsPixels(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }

    fun convertPxToDp(context: Context, px: Int): Int =
        (px / context.resources.displayMetrics.density).roundToInt()
}
