package com.ogury.ad.internal

/** How ad-sync requests are sent; [value] is the integer stored in the profig. */
enum class AdSyncRequestMode(val value: Int) {
    SEQUENTIAL(0),
    PARALLEL(1);

    companion object {
        /** The mode with [value]; an unknown value maps to [SEQUENTIAL]. */
        fun fromValue(value: Int): AdSyncRequestMode = entries.firstOrNull { it.value == value } ?: SEQUENTIAL
    }
}
