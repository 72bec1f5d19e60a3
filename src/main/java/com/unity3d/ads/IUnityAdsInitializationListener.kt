/*
 * Receives the initialization error code and a message when initialization fails.
 */
package com.unity3d.ads

interface IUnityAdsInitializationListener {
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String)
}
