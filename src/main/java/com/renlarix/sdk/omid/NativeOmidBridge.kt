/*
 * Declares the native-ad measurement contract: register verification scripts, then start the
 * session on a root view, signal load and update the ad view.
 */
package com.renlarix.sdk.omid

import android.content.Context
import android.view.View

interface NativeOmidBridge : OmidBridge {
    fun initAdSession(context: Context, rootContainerView: View)

    val hasVerificationScripts: Boolean
    fun registerVerificationScript(
        vendorKey: String?,
        scriptUrl: String,
        verificationParams: String?
    )
    fun signalAdLoadedEvent()
    fun updateAdView(adView: View)
}
