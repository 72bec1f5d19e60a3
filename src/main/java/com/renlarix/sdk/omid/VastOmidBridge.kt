package com.renlarix.sdk.omid

import android.content.Context
import android.view.View

/** OMID session of a VAST video: native-owned impression and media events. */
interface VastOmidBridge : OmidBridge {
    fun initAdSession(context: Context, rootContainerView: View)
    fun registerVerificationScript(vendorKey: String?, jsScriptUrl: String, verificationParameters: String?)
    fun updateAdView(adView: View)
}
