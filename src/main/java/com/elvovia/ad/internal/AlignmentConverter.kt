package com.elvovia.ad.internal

/**
 * Turns the alignment of a fullscreen layout into the 1..9 grid index (1 top left .. 9 bottom
 * centre) the layouter maps to a gravity; anything else becomes 0, which keeps the default gravity.
 */
object AlignmentConverter {
    @JvmStatic
    fun convert(alignment: Int): Int = if (alignment in 1..9) alignment else 0
}
