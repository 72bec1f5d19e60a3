/*
 * Holds a viewability type, a check target and a ratio. Equality and hashing both use the ratio
 * scaled to integer micros rather than the raw double, which keeps the two consistent with each
 * other.
 */
package com.elvovia.ad.internal.ad.beacon

import com.google.common.base.Objects

class ViewabilityCondition(
    @JvmField val viewabilityType: ViewabilityType,
    @JvmField val viewabilityCheckTarget: ViewabilityCheckTarget,
    @JvmField val ratio: Double
) {

    companion object {
        /**
         * The shared default is VIEWABLE on MainArea with ratio 0.5, which gives ratioMicros
         * 500000.
         */
        val DEFAULT: ViewabilityCondition =
            ViewabilityCondition(
                ViewabilityType.VIEWABLE,
                ViewabilityCheckTarget.MainArea,
                0.5
            )
    }

    // 1_000_000 * ratio で ratioMicros
    val ratioMicros: Int = (ratio * 1_000_000).toInt()

    override fun equals(other: Any?): Boolean {
        // check for self-comparison
        if (this === other) {
            return true
        }
        // check for same class
        if (other is ViewabilityCondition) {
            return viewabilityType == other.viewabilityType &&
                    viewabilityCheckTarget == other.viewabilityCheckTarget &&
                    ratioMicros == other.ratioMicros
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hashCode(viewabilityType, viewabilityCheckTarget, ratioMicros)
    }
}
