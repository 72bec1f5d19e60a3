/*
 * Sends error and debug messages to Android's log under one shared tag.
 */
package com.unity3d.services.core.log

import android.util.Log

object DeviceLog {
    private const val TAG = "UnityAds"

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
