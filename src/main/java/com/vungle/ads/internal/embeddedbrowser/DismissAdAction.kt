package com.vungle.ads.internal.embeddedbrowser

// Closes the browser activity when [target] is still the bound owner.
internal class DismissAdAction(val target: Any) : Function0<Unit> {
    override fun invoke() {
        // Identity comparison ensures a stale dismissal from a different owner cannot close
        // another ad's browser.
        if (EmbeddedBrowserManager.ownerRef?.get() === this.target) {
            EmbeddedBrowserManager.activityRef?.get()?.let { activity ->
                activity.finishReason = "ad_dismissed"
                activity.finish()
            }
        }
    }
}
