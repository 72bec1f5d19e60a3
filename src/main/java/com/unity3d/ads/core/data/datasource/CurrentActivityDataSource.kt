/*
 * Gives the current activity, or null when there is none.
 */
package com.unity3d.ads.core.data.datasource

import android.app.Activity

interface CurrentActivityDataSource {
    fun getCurrentActivity(): Activity?
}
