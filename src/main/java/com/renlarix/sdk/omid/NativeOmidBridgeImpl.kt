/*
 * Creates and drives an open-measurement session for a native ad. Verification scripts must be
 * registered before initAdSession, which skips the session when none exist. The session, event
 * objects and loaded flag are inherited state shared with the base bridge, and finishAdSession
 * empties the registry before the base teardown.
 */
package com.renlarix.sdk.omid

import android.content.Context
import android.view.View

import com.iab.omid.library.ogury.adsession.AdEvents
import com.iab.omid.library.ogury.adsession.media.InteractionType
import com.iab.omid.library.ogury.adsession.media.MediaEvents
import com.renlarix.sdk.StabilityHelper
import org.json.JSONObject

internal class NativeOmidBridgeImpl : BaseOmidBridgeImpl(), NativeOmidBridge {
    private companion object {
        const val LOG_TAG = "omid:native"
    }

    override fun getLogTagName() = LOG_TAG

    private val verificationScripts =
        VerificationScriptRegistry(owner = this, logTag = LOG_TAG)

    override val hasVerificationScripts: Boolean
        get() = !verificationScripts.isEmpty

    override fun registerVerificationScript(
        vendorKey: String?,
        scriptUrl: String,
        verificationParams: String?
    ) {
        verificationScripts.register(vendorKey, scriptUrl, verificationParams)
    }

    override fun initAdSession(context: Context, rootContainerView: View) {
        // A second call while a session exists returns without replacing it or its event objects.
        if (adSession != null) {
            return
        }
        if (verificationScripts.isEmpty) {
            logDebug("no verification resources, skipping session")
            return
        }
        logDebug("initSession")

        val nativeAdSession = OmidService.getNativeAdSession(
            context,
            rootContainerView,
            verificationScripts.verificationScripts,
            null
        )
        // Without a session nothing is assigned, so adEvents and mediaEvents keep their current
        // values.
        if (nativeAdSession == null) {
            return
        }
        adSession = nativeAdSession
        adEvents = AdEvents.createAdEvents(nativeAdSession)
        // Media events belong to video sessions only (a display session's media owner is NONE); if
        // creation throws, the session and ad events are kept and only mediaEvents is left null.
        if (nativeAdSession.configuration.isNativeMediaEventsOwner) mediaEvents = try {
            MediaEvents.createMediaEvents(nativeAdSession)
        } catch (e: Throwable) {
            StabilityHelper.logException("[Automatically caught]", e)
            null
        }
    }

    /** A display session has no media events: its click goes to the session as an ad event. */
    override fun adUserInteractionClick() {
        if (mediaEvents != null) return super.adUserInteractionClick()
        // With no session this does nothing.
        adSession?.statePublisher?.publishAdEvent(
            "adUserInteraction", JSONObject().put("interactionType", InteractionType.CLICK.toString())
        )
    }

    override fun signalAdLoadedEvent() {
        adEvents?.let {
            // The flag makes loaded fire once per flag reset. It is set only when adEvents exists,
            // so a call made before the session is created does not use it up.
            if (adLoadedSent) {
                return
            }
            adLoadedSent = true
            logDebug("loaded")
            it.loaded()
        }
    }

    override fun finishAdSession() {
        // Clearing means a later initAdSession skips the session until new scripts are registered.
        verificationScripts.clear()
        super.finishAdSession()
    }
}
