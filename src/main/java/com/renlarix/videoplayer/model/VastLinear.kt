package com.renlarix.videoplayer.model

/** A VAST Linear: its AdParameters, Duration and skipoffset. */
data class VastLinear(
    val adParameters: String?,
    val duration: VastTime?,
    val skipOffset: VastOffset?,
)

/** A VAST time value, "HH:MM:SS" or "HH:MM:SS.mmm". */
data class VastTime(val value: String) {
    fun getValueInMillis(): Long {
        val parts = value.trim().split(":")
        require(parts.size == 3) { "not a VAST time: $value" }
        val seconds = parts[0].toLong() * 3600 + parts[1].toLong() * 60
        return seconds * 1000 + (parts[2].toDouble() * 1000).toLong()
    }
}

/** A VAST offset: a time ("HH:MM:SS[.mmm]") or a percentage of the duration ("n%"). */
data class VastOffset(val value: String) {
    fun getValueInMillisForDuration(durationMillis: Long): Long {
        val text = value.trim()
        return if (text.endsWith("%")) {
            (durationMillis * text.dropLast(1).toDouble() / 100).toLong()
        } else {
            VastTime(text).getValueInMillis()
        }
    }
}
