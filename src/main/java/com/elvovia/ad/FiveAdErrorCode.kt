package com.elvovia.ad

/**
 * The error codes a load reports to the host.
 */
enum class FiveAdErrorCode(val value: Int) {
    NETWORK_ERROR(1),
    NO_AD(2),
    SUPPRESSED(3),
    INTERNAL_ERROR(4),
    PLAYER_ERROR(5),
    STORAGE_ERROR(6)
}
