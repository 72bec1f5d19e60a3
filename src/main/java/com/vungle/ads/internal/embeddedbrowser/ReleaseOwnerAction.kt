/*
 * Detaches an ad from the open browser when that ad is the current owner. The callback is removed
 * from both the pending request and the activity's request, and the browsing session stays open.
 * It is run via EmbeddedBrowserManager.releaseOwner on the main thread.
 */
package com.vungle.ads.internal.embeddedbrowser

import com.vungle.ads.internal.util.VungleLogger

internal class ReleaseOwnerAction(val owner: Any?) : () -> Unit {

    override fun invoke() {
        // Identity comparison, so another owner's release does nothing.
        if (EmbeddedBrowserManager.ownerRef?.get() === owner) {
            EmbeddedBrowserManager.ownerRef = null
            // Drop the callback but keep the browsing session alive.
            EmbeddedBrowserManager.activeState = EmbeddedBrowserManager.activeState?.let(BrowserRequest::copyWithoutCallback)
            EmbeddedBrowserManager.activityRef?.get()?.let { activeActivity ->
                activeActivity.request = activeActivity.request?.let(BrowserRequest::copyWithoutCallback)
            }
            VungleLogger.d(TAG, "[release] ad released, the browser stays open")
        }
    }

    private companion object {
        private const val TAG = "EmbeddedBrowser"
    }
}
