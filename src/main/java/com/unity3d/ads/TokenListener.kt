package com.unity3d.ads

/** Called once with the header-bidding token, or null when none came within the token timeout. */
fun interface TokenListener {
    fun onTokenReady(token: String?)
}
