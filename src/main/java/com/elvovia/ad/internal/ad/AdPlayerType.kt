/*
 * Whether an ad's video is played from the full cache or streamed.
 */
package com.elvovia.ad.internal.ad

enum class AdPlayerType {
    FULL_CACHE_PLAYER,
    STREAMING_PLAYER
}
