/*
 * Verification scripts are collected first. initAdSession then creates a native VIDEO session over
 * the root container with those scripts and derives the ad and media events from it. The script
 * list is read only at init, so scripts registered afterwards are not part of the session. On
 * finish the scripts are cleared before the base class finishes and resets the session.
 */
package com.renlarix.sdk.omid

import android.content.Context
import android.view.View
import com.iab.omid.library.ogury.adsession.AdEvents
import com.iab.omid.library.ogury.adsession.CreativeType
import com.iab.omid.library.ogury.adsession.media.MediaEvents

/** OMID session of a VAST video played natively: impression and media events come from the SDK. */
internal class VastOmidBridgeImpl : BaseOmidBridgeImpl(), VastOmidBridge {
    private val verificationScripts = VerificationScriptRegistry(owner = this, logTag = LOG_TAG)

    override fun getLogTagName() = LOG_TAG

    override fun registerVerificationScript(vendorKey: String?, jsScriptUrl: String, verificationParameters: String?) {
        verificationScripts.register(vendorKey, jsScriptUrl, verificationParameters)
    }

    override fun initAdSession(context: Context, rootContainerView: View) {
        // A second init while a session exists is ignored.
        if (adSession != null) return
        logDebug("initSession")
        // Null when OMID cannot be activated or its service script is missing. The fields then
        // stay null and every bridge call does nothing.
        val session = OmidService.getNativeAdSession(
            context, rootContainerView, verificationScripts.verificationScripts, null, CreativeType.VIDEO
        ) ?: return
        adSession = session
        adEvents = AdEvents.createAdEvents(session)
        mediaEvents = MediaEvents.createMediaEvents(session)
    }

    override fun finishAdSession() {
        verificationScripts.clear()
        super.finishAdSession()
    }

    private companion object {
        const val LOG_TAG = "omid:vast"
    }
}
