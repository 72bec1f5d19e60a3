/*
 * Holds the four strings needed to load an ad into the viewer.
 */
package com.unity3d.ads.core.data.model

data class AdViewerLoadData(
    val webViewUrl: String,
    val adData: String,
    val impressionConfiguration: String,
    val adDataRefreshToken: String,
)
