/*
 * Converts dp to pixels by screen density, rounded to nearest.
 */
package com.renlarix.sdk.utils

import android.content.Context
import kotlin.math.roundToInt

fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()
