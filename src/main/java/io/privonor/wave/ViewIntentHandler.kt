/*
 * Returns a DeepLinkResult carrying the intent's data URI as text only for ACTION_VIEW intents. A
 * null intent, another action or missing data yields null.
 */
package io.privonor.wave

import android.content.Intent

class ViewIntentHandler(
    logger: ActivityLogger,
    callbacks: ActivityCallbacks
) : ActivityHook(logger, callbacks) {

    public override fun handleIntent(intent: Intent?): ActivityHookResult? {
        val deepLink = intent
            ?.takeIf { it.action == Intent.ACTION_VIEW }
            ?.data
            ?.toString()

        return deepLink?.let { DeepLinkResult(it) }
    }
}
