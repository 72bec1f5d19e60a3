package com.unity3d.ads

/** Called once initialization ends: a null error means it succeeded. */
fun interface InitializationListener {
    fun onInitializationComplete(error: UnityAdsError?)
}
