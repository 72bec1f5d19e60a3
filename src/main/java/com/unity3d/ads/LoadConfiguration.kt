package com.unity3d.ads

/** What to load: the placement and optional extras passed on to the ad service. */
class LoadConfiguration @JvmOverloads constructor(
    val placementId: String,
    val extras: Map<String, String> = emptyMap(),
)
