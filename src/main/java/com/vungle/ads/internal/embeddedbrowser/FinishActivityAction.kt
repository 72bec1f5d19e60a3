/*
 * Wraps finishing the given browser activity as a no-argument callback.
 */
package com.vungle.ads.internal.embeddedbrowser

internal class FinishActivityAction(val activity: EmbeddedBrowserActivity) : Function0<Unit> {
    override fun invoke() {
        this.activity.finish()
    }
}
