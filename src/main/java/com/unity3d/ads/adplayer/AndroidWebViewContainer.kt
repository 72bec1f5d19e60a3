/*
 * Converts rounded-corner and display-cutout insets from pixels to dp and flattens them into named
 * integer pairs. Corner radii are rounded up and paired with CORNERS, whose order must match the
 * four RoundedCorner positions; cutout rects go through outwardDpRect and regionRects turns them
 * into keys.
 */
package com.unity3d.ads.adplayer

import android.view.DisplayCutout
import android.view.RoundedCorner
import android.view.WindowInsets
import kotlin.math.ceil
import kotlin.math.floor

internal val CORNERS = listOf("top-left", "top-right", "bottom-left", "bottom-right")

/**
 * A null insets or missing corner gives radius 0.
 */
fun roundedCornerRadii(insets: WindowInsets?, density: Float): List<Pair<String, Int>> =
    listOf(
        RoundedCorner.POSITION_TOP_LEFT,
        RoundedCorner.POSITION_TOP_RIGHT,
        RoundedCorner.POSITION_BOTTOM_LEFT,
        RoundedCorner.POSITION_BOTTOM_RIGHT,
    ).map { ceil((insets?.getRoundedCorner(it)?.radius ?: 0) / density).toInt() }
        .let(::cornerRadii)

/**
 * zip stops at the shorter list, so extra radii are dropped.
 */
internal fun cornerRadii(radii: List<Int>): List<Pair<String, Int>> =
    CORNERS.zip(radii) { corner, radius -> "corner-radius-$corner" to radius }

fun cutoutRects(cutout: DisplayCutout?, density: Float): List<List<Int>> =
    cutout?.boundingRects.orEmpty().map { rect ->
        outwardDpRect(rect.left, rect.top, rect.right, rect.bottom, density)
    }

/**
 * For example, kind "cutout" with [0, 0, 100, 30] gives cutout-0-x=0 through cutout-0-height=30.
 */
fun regionRects(kind: String, rects: List<List<Int>>): List<Pair<String, Int>> =
    rects.withIndex().flatMap { (index, rect) ->
        listOf("x", "y", "width", "height")
            .zip(rect) { field, value -> "$kind-$index-$field" to value }
    }

// Converts pixel bounds to dp as [x, y, width, height], rounding outward.
fun outwardDpRect(left: Int, top: Int, right: Int, bottom: Int, density: Float): List<Int> {
    // With density 2, left 3 and right 8 give x=1 and width ceil(4)-1=3, so the dp rect covers
    // every pixel.
    val l = floor(left / density).toInt()
    val t = floor(top / density).toInt()
    return listOf(
        l,
        t,
        ceil(right / density).toInt() - l,
        ceil(bottom / density).toInt() - t,
    )
}
