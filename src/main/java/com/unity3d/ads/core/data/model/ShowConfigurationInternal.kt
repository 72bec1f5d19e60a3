/*
 * Show settings with a non-null extras map, unlike the public ShowConfiguration.
 */
package com.unity3d.ads.core.data.model

data class ShowConfigurationInternal(
    val customRewardString: String?,
    val extras: Map<String, Any?>,
)
