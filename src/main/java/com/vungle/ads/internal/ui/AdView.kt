package com.vungle.ads.internal.ui

import android.content.Context
import android.widget.FrameLayout

/**
 * The view an ad is shown in.
 */
open class AdView(context: Context) : FrameLayout(context)
