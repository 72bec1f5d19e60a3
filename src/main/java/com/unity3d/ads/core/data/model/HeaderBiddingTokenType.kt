/*
 * Token kinds; toString gives the lowercase name, e.g. FULL becomes "full".
 */
package com.unity3d.ads.core.data.model

enum class HeaderBiddingTokenType {
    FULL, INIT, LIMITED;

    override fun toString(): String {
        return this.name.lowercase()
    }
}
