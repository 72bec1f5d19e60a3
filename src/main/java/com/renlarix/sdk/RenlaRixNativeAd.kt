package com.renlarix.sdk

import android.content.Context
import android.view.View

/**
 * A native ad rendered into [adView]; [context] starts the screens that show it.
 */
class RenlaRixNativeAd(internal val context: Context, internal val adView: View)
