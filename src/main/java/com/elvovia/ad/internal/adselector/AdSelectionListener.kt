/*
 * Callbacks for ad selection: the selected ad's context on success, or a public error code on
 * failure.
 */
package com.elvovia.ad.internal.adselector

import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.internal.context.AdContext

internal interface AdSelectionListener {
    fun onAdSuccessfullySelected(adContext: AdContext)
    fun onFailureToSelectAd(errorCode: FiveAdErrorCode)
}
