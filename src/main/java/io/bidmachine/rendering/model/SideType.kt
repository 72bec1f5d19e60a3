/*
 * Sides of an element that SideBindParams can bind to.
 */
package io.bidmachine.rendering.model

enum class SideType {
    Top,
    Bottom,
    Left,
    Right
}
