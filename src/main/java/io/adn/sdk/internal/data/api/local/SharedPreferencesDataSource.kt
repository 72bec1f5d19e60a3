/*
 * Gives one handle on the SDK's private preferences file; InstallReferrerStorageImpl keeps its
 * flag there.
 */
package io.adn.sdk.internal.data.api.local

import android.content.Context
import android.content.SharedPreferences

private const val PREFS_NAME = "adn_sdk_preferences"

internal class SharedPreferencesDataSource(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
