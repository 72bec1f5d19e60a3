package com.unity3d.ads

/** A public error: [code] is a PublicErrorCode number. */
data class UnityAdsError(val code: Int, val message: String)
