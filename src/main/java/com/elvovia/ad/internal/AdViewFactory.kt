package com.elvovia.ad.internal

import android.content.Context

/**
 * Holds the application context the ad views are built in.
 */
class AdViewFactory(val context: Context)
