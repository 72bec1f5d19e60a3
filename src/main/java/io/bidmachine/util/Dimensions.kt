package io.bidmachine.util

import android.content.Context

/**
 * Density-independent pixels to pixels for this context's screen.
 */
fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density
