/*
 * Opens a URL with ACTION_VIEW after adding launch flags, turning the flag list into a bit mask
 * for the running SDK level. It reuses AndroidHandleOpenUrl by giving it an IntentCreation wrapped
 * to add that mask to each intent it builds.
 */
package com.unity3d.ads.core.domain

import android.content.Intent
import android.os.Build
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.log.Logger
import com.unity3d.services.core.properties.ApplicationContextProvider

internal class AndroidOpenUrlWithFlags(
    private val contextProvider: ApplicationContextProvider,
    private val intentCreation: IntentCreation,
    private val logger: Logger,
    private val sdkInt: Int = Build.VERSION.SDK_INT,
) : OpenUrlWithFlags {

    override suspend operator fun invoke(
        adObject: AdObject,
        url: String,
        flags: List<LaunchFlag>,
    ): Boolean {

        // The SDK level comes from the constructor, so a different level can be injected. A null
        // mask means no open is attempted and the result is false.
        val flagValue = flags.maskFor(sdkInt)
        return if (flagValue != null) {
            AndroidHandleOpenUrl(
                    contextProvider = contextProvider,
                    intentCreation = withFlags(intentCreation, flagValue),
                    logger = logger,
                )
                .invoke(
                    adObject,
                    url,
                    null,
                    Intent.ACTION_VIEW,
                    null,
                    false,
                )
        } else {
            false
        }
    }

    private fun withFlags(creation: IntentCreation, mask: Int): IntentCreation {
        // addFlags ORs the mask into whatever flags the wrapped creation already set, so those
        // flags are kept.
        return IntentCreation { url, pkg, action, extras ->
            var intent = creation(url, pkg, action, extras)
            // adding a zero flag is a noop, but guard anyway
            if (mask != 0) intent = intent.addFlags(mask)
            intent
        }
    }
}
