/*
 * Tells whether the host app is in the foreground.
 */
package com.unity3d.ads.core.data.datasource

interface LifecycleDataSource {
    fun appIsForeground(): Boolean
}
