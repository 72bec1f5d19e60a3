/*
 * Caches the raw /init response as JSON in shared preferences and reads it back as the domain
 * RemoteInitConfig. The save method encodes the whole response under one key, replacing any
 * earlier copy. The getCachedConfig method reads that string, decodes it and maps its fields into
 * the domain model.
 */
package io.adn.sdk.internal.data.api.local

import android.content.SharedPreferences
import androidx.core.content.edit
import io.adn.sdk.internal.data.dto.RemoteInitConfigResponse
import io.adn.sdk.internal.domain.model.config.RemoteInitConfig
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

private const val KEY_REMOTE_INIT_CONFIG_JSON = "sdk_remote_init_config_json"

/**
 * Arguments are positional, so their order must match the RemoteInitConfig constructor parameters.
 */
private fun mapToRemoteInitConfig(response: RemoteInitConfigResponse): RemoteInitConfig = RemoteInitConfig(
    response.de,
    response.bte,
    response.tee,
    response.sid,
    response.eid,
    response.pte,
    response.ptsu,
    response.ncn
)

/**
 * Persists the last `/init` response in shared preferences.
 */
internal class RemoteInitConfigCacheDataSource(
    sharedPreferencesDataSource: SharedPreferencesDataSource,
    private val json: Json
) {
    private val preferences: SharedPreferences = sharedPreferencesDataSource.sharedPreferences

    /** Returns the cached `/init` mapped to the domain model, or null if none is stored or it cannot be decoded. */
    fun getCachedConfig(): RemoteInitConfig? = preferences.getString(KEY_REMOTE_INIT_CONFIG_JSON, null)
        ?.let(::decode)
        ?.let(::mapToRemoteInitConfig)

    fun save(response: RemoteInitConfigResponse) {
        preferences.edit {
            putString(KEY_REMOTE_INIT_CONFIG_JSON, json.encodeToString(response))
        }
    }

    // Any decoding failure, such as a stored string whose shape no longer fits the response type,
    // becomes null, so callers treat it as no cache.
    private fun decode(raw: String): RemoteInitConfigResponse? = runCatching {
        json.decodeFromString<RemoteInitConfigResponse>(raw)
    }.getOrNull()
}
