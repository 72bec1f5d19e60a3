/*
 * Forwards every VastOmidBridge member to delegate except initAdSession, which opens a video ad
 * session on session and ignores rootContainerView.
 */
package com.renlarix.sdk.nativeads

import android.content.Context
import android.view.View
import com.renlarix.sdk.omid.VastOmidBridge

class NativeVideoOmidBridge(
    private val delegate: VastOmidBridge,
    private val session: NativeAdOmidSession,
) : VastOmidBridge by delegate {
    override fun initAdSession(context: Context, rootContainerView: View) {
        session.openVideoAdSession(context)
    }
}
