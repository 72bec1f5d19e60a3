package io.adn.sdk.internal.data.api.local

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

private const val APP_SET_TIMEOUT_MS = 2000L

internal data class AdvertisingInfo(
    val advertisingId: String?,
    val appSetId: String?,
)

/**
 * Reads the advertising id (null when the user limited ad tracking) and the app set id from Google
 * Play services.
 */
internal class AdvertisingIdsDataSource(private val context: Context) {

    /** Null when neither id can be read. */
    suspend fun getAdvertisingInfo(): AdvertisingInfo? = withContext(Dispatchers.IO) {
        val advertisingId = runCatching {
            AdvertisingIdClient.getAdvertisingIdInfo(context).takeUnless { it.isLimitAdTrackingEnabled }?.id
        }.getOrNull()
        val appSetId = runCatching {
            Tasks.await(AppSet.getClient(context).appSetIdInfo, APP_SET_TIMEOUT_MS, TimeUnit.MILLISECONDS).id
        }.getOrNull()
        if (advertisingId == null && appSetId == null) null else AdvertisingInfo(advertisingId, appSetId)
    }
}
