@file:JvmName("RecoverAdPlayerKt")

package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.AdPlayer
import com.unity3d.ads.adplayer.DeferredAdPlayer

/**
 * True iff this player has a WebView whose render process has died.
 * A DeferredAdPlayer without a created WebView container reports false.
 */
internal fun AdPlayer.isRenderProcessGone(): Boolean = if (this is DeferredAdPlayer) {
    // A deferred player may not have built its container yet, so a missing container reads as not
    // gone.
    createdWebViewContainer?.isRenderProcessGone()?.value == true
} else {
    webViewContainer.isRenderProcessGone().value
}
