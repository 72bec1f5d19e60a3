/*
 * Persists one flag in the SDK's preferences that marks install attribution as sent; it reads
 * false until markAsSent runs.
 */
package io.adn.sdk.internal.data.repository

import androidx.core.content.edit
import io.adn.sdk.internal.data.api.local.SharedPreferencesDataSource
import io.adn.sdk.internal.domain.repository.InstallReferrerStorage

private const val KEY_ATTRIBUTION_SENT = "sdk_install_attribution_sent"

internal class InstallReferrerStorageImpl(dataSource: SharedPreferencesDataSource) : InstallReferrerStorage {
    private val prefs = dataSource.sharedPreferences

    override val isAlreadySent: Boolean
        get() = prefs.getBoolean(KEY_ATTRIBUTION_SENT, false)

    override fun markAsSent() {
        // edit applies the change asynchronously on disk but updates the in-memory value at once,
        // so isAlreadySent reads true right after this call.
        prefs.edit { putBoolean(KEY_ATTRIBUTION_SENT, true) }
    }
}
