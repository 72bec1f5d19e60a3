package io.adn.sdk.internal.data.api.local

import android.content.Context

internal class AppInfoDataSource(private val context: Context) {
    fun getAppBundleId(): String = context.packageName

    /** Version name of the host app, or "" when the package manager does not know it. */
    fun getAppVersion(): String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: ""
}
