package com.unity3d.ads

/** Receives the loaded ad, or null and the error that stopped the load. */
fun interface LoadListener<T> {
    fun onAdLoaded(ad: T?, error: UnityAdsError?)
}
