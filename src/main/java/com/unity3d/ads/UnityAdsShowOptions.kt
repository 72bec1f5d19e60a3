/*
 * Same pattern for show: reading either field before setting it throws.
 */
package com.unity3d.ads

import com.unity3d.ads.core.data.model.ShowConfigurationInternal

class UnityAdsShowOptions {
    lateinit var objectId: String
    lateinit var showConfiguration: ShowConfigurationInternal
}
