/*
 * Reports whether an installed activity can handle the intent built from a URL, optional package,
 * action and extras. It asks the package manager to resolve that intent against the application
 * context.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.log.Logger
import com.unity3d.services.core.properties.ApplicationContextProvider

class AndroidCanOpenIntent(
    private val contextProvider: ApplicationContextProvider,
    private val intentCreation: IntentCreation,
    private val logger: Logger,
) : CanOpenIntent {

    override operator fun invoke(
        url: String,
        packageName: String?,
        action: String?,
        extras: Map<String, Any>?,
    ): Boolean {
        val context = contextProvider.applicationContext
        // Without an application context nothing can be resolved, so the check logs an error and
        // returns false.
        if (context == null) {
            logger.error("AndroidCanOpenIntent: ApplicationContext not initialized")
            return false
        }

        val intent =
            intentCreation(
                url,
                packageName,
                action,
                extras,
            )

        // Any exception thrown while resolving is swallowed and counted as not openable, so
        // callers only ever get true or false.
        return runCatching {
                // MATCH_DEFAULT_ONLY = 65536
                val resolveInfo = context.packageManager.resolveActivity(intent, 65536)
                resolveInfo != null
            }
            .getOrDefault(false)
    }
}
