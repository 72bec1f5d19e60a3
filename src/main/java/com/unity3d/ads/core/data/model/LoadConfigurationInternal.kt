/*
 * Load request settings: placement, optional markup, mediation name, timeout and extras, plus the
 * ad format.
 */
package com.unity3d.ads.core.data.model

data class LoadConfigurationInternal(
    val placementId: String,
    val adMarkup: String?,
    val mediationName: String?,
    val timeoutMs: Long?,
    val extras: Map<String, String>,
    val adType: LoadAdType,
)
