/*
 * Kinds of touch a tracker reports: none, tap or drag.
 */
package com.renlarix.sdk

internal enum class TouchGesture {
    NONE,
    TAP,
    DRAG
}
