/*
 * A value type describing a beacon's clock type, measurement strategy, duration and viewability
 * condition, with equality defined over all four fields.
 */
package com.elvovia.ad.internal.ad.beacon

class BeaconSpec(
    val eventClockType: EventClockType,
    val measurementStrategy: MeasurementStrategy,
    val durationMillis: Long,
    val viewabilityCondition: ViewabilityCondition
) {
    override fun equals(other: Any?): Boolean {
        // check for self-comparison
        if (this === other) {
            return true
        }
        // check for same class
        if (other is BeaconSpec) {
            return eventClockType == other.eventClockType &&
                    measurementStrategy == other.measurementStrategy &&
                    durationMillis == other.durationMillis &&
                    viewabilityCondition == other.viewabilityCondition
        }
        return false
    }

    override fun hashCode(): Int {
        // The fields are combined with multiplier 2969. durationMillis.toInt() keeps only the low
        // 32 bits, so durations that differ only above those bits collide in the hash, while
        // equals still tells them apart.
        var result = eventClockType.value + 2969
        result = 2969 * result + measurementStrategy.value
        result = 2969 * result + durationMillis.toInt()
        result = 2969 * result + viewabilityCondition.hashCode()
        return result
    }

}
