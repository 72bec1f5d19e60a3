package com.renlarix.sdk.omid

import android.view.View

/** One OMID ad session as the renderers drive it. */
interface OmidBridge {
    /** OMID partner of the session, or null when OMID is not available. */
    val partnerName: String?
    val partnerVersion: String?

    fun startAdSession()
    fun finishAdSession()
    fun signalAdImpressionEvent()
    fun adUserInteractionClick()
    fun addFriendlyObstruction(view: View, purpose: OmidFriendlyObstructionPurpose, reason: String?)
    fun removeAllFriendlyObstructions()
}
