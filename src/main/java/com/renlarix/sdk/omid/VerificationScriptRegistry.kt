/*
 * Checks and collects verification script resources for a measurement session, and records each
 * non-empty vendor key it sees. register drops URLs that are empty or lack an http prefix. It
 * attaches parameters only when both the vendor key and the parameters are non-empty, and it logs
 * and discards any construction failure. The two read-only views are the live backing collections,
 * so they reflect later register and clear calls.
 */
package com.renlarix.sdk.omid

import android.text.TextUtils

import com.iab.omid.library.ogury.adsession.VerificationScriptResource
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.logDebug
import com.renlarix.sdk.logging.HttpRequestTracker

import java.net.URL

internal class VerificationScriptRegistry(
    private val owner: Any,
    private val logTag: String
) {
    private val scripts = mutableListOf<VerificationScriptResource>()
    private val vendors = hashSetOf<String>()

    val verificationScripts: List<VerificationScriptResource> = scripts
    val verificationVendors: Set<String> = vendors
    val isEmpty: Boolean get() = scripts.isEmpty()

    fun register(vendorKey: String?, scriptUrl: String, verificationParams: String?) {
        // The prefix check also accepts https URLs.
        if (TextUtils.isEmpty(scriptUrl) || !scriptUrl.startsWith("http")) {
            logDebug("Script URL is empty or invalid", logTag)
            return
        }

        val verification =
            try {
                // For example, vendor key "v" with null parameters still yields a parameterless
                // resource, but "v" is added to vendors below.
                if (vendorKey.isNullOrEmpty() || verificationParams.isNullOrEmpty()) {
                    VerificationScriptResource
                        .createVerificationScriptResourceWithoutParameters(URL(scriptUrl))
                } else {
                    VerificationScriptResource
                        .createVerificationScriptResourceWithParameters(
                            vendorKey,
                            URL(scriptUrl),
                            verificationParams
                        )
                }
            } catch (e: Throwable) {
                StabilityHelper.logException(owner, e)
                null
            } ?: return
        // The request is tracked only after the resource has been built successfully.
        HttpRequestTracker.logHttpRequest(scriptUrl)

        if (!vendorKey.isNullOrEmpty()) {
            vendors.add(vendorKey)
        }

        scripts.add(verification)
    }

    fun clear() {
        scripts.clear()
        vendors.clear()
    }
}
