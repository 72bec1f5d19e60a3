package com.elvovia.ad.internal

import android.app.Activity
import android.content.Context
import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.view.AbstractAdView
import com.elvovia.ad.internal.view.ContentAdView
import com.elvovia.ad.internal.view.PlayerLayout

/**
 * Holds the application context the ad views are built in, and makes the ad view of a shown ad.
 */
class AdViewFactory(val context: Context) {
    internal fun create(
        activity: Activity,
        adContext: AdContext,
        appState: AppState,
        adInstance: AdInstance,
        playerLayout: PlayerLayout
    ): AbstractAdView = ContentAdView(activity, adContext, appState, adInstance, playerLayout)
}
