/*
 * Subclasses create the session and fill adSession, adEvents and mediaEvents. The methods here
 * forward through safe calls, so any field still null turns the call into a no-op. finishAdSession
 * finishes the session and clears every field, adLoadedSent included. A later session therefore
 * starts from the same empty state.
 */
package com.renlarix.sdk.omid

import android.view.View
import com.iab.omid.library.ogury.adsession.AdEvents
import com.iab.omid.library.ogury.adsession.AdSession
import com.iab.omid.library.ogury.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.ogury.adsession.media.InteractionType
import com.iab.omid.library.ogury.adsession.media.MediaEvents

/**
 * What all OMID bridges share: the ad session with its ad and media events, and the calls that
 * only pass on to them. Calls before a session exists do nothing.
 */
internal abstract class BaseOmidBridgeImpl : OmidBridge {
    protected var adSession: AdSession? = null
    protected var adEvents: AdEvents? = null
    protected var mediaEvents: MediaEvents? = null
    /**
     * Cleared together with the session in finishAdSession.
     */
    protected var adLoadedSent = false

    abstract fun getLogTagName(): String

    override val partnerName: String?
        get() = OmidService.partner.name
    override val partnerVersion: String?
        get() = OmidService.partner.version

    override fun startAdSession() {
        adSession?.let {
            logDebug("start")
            it.start()
        }
    }

    /**
     * The fields are cleared even with no session. VastOmidBridgeImpl only creates a session while
     * adSession is null, so this clearing is what allows a new one.
     */
    override fun finishAdSession() {
        adSession?.let {
            logDebug("finish")
            it.finish()
        }
        adSession = null
        adEvents = null
        mediaEvents = null
        adLoadedSent = false
    }

    override fun signalAdImpressionEvent() {
        adEvents?.let {
            logDebug("impression")
            it.impressionOccurred()
        }
    }

    /**
     * A click is reported as a media interaction, so it is dropped for sessions without media
     * events.
     */
    override fun adUserInteractionClick() {
        mediaEvents?.adUserInteraction(InteractionType.CLICK)
    }

    /**
     * This satisfies the updateAdView that VastOmidBridge declares. A session registers the new
     * view in place of the old one.
     */
    open fun updateAdView(adView: View) {
        adSession?.registerAdView(adView)
    }

    override fun addFriendlyObstruction(view: View, purpose: OmidFriendlyObstructionPurpose, reason: String?) {
        adSession?.addFriendlyObstruction(view, purpose.toOmid(), reason)
    }

    override fun removeAllFriendlyObstructions() {
        adSession?.removeAllFriendlyObstructions()
    }

    /**
     * The full name sends the call to the top-level logger under the subclass's tag rather than
     * back to this member.
     */
    protected fun logDebug(msg: String) = com.renlarix.sdk.logDebug(msg, getLogTagName())

    /**
     * The when covers every constant, so a new purpose fails to compile until it is mapped.
     */
    private fun OmidFriendlyObstructionPurpose.toOmid() = when (this) {
        OmidFriendlyObstructionPurpose.NOT_VISIBLE -> FriendlyObstructionPurpose.NOT_VISIBLE
        OmidFriendlyObstructionPurpose.CLOSE_AD -> FriendlyObstructionPurpose.CLOSE_AD
        OmidFriendlyObstructionPurpose.OTHER -> FriendlyObstructionPurpose.OTHER
    }
}
