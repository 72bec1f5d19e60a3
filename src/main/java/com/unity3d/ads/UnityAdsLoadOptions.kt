/*
 * Mutable holder; reading either lateinit field before it is set throws.
 */
package com.unity3d.ads

import com.unity3d.ads.core.data.model.LoadConfigurationInternal

class UnityAdsLoadOptions {
    lateinit var objectId: String
    lateinit var loadConfiguration: LoadConfigurationInternal
}
