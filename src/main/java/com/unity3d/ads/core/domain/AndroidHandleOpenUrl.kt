/*
 * Picks a context, builds the intent through IntentCreation and starts it, returning true only
 * when startActivity returns normally.
 */
package com.unity3d.ads.core.domain

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.log.Logger
import com.unity3d.services.core.properties.ApplicationContextProvider

/** Opens a url, from the ad's activity when [fromActivity] is set, else from the application context. */
internal class AndroidHandleOpenUrl(
    private val contextProvider: ApplicationContextProvider,
    private val intentCreation: IntentCreation,
    private val logger: Logger,
) {
    suspend operator fun invoke(
        adObject: AdObject,
        url: String,
        packageName: String?,
        action: String?,
        extras: Map<String, Any>?,
        fromActivity: Boolean,
    ): Boolean {
        // If fromActivity is set but the ad's activity is absent or collected, the application
        // context is used instead; if neither exists, it logs and returns false.
        val context: Context = (if (fromActivity) adObject.activity?.get() else null)
            ?: contextProvider.applicationContext
            ?: run {
                logger.error("AndroidHandleOpenUrl: ApplicationContext not initialized")
                return false
            }
        return try {
            val intent = intentCreation(url, packageName, action, extras)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            logger.error("AndroidHandleOpenUrl: could not open $url: ${e.message}")
            false
        }
    }
}
