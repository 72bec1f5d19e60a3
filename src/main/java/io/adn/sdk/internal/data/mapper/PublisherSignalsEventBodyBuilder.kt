package io.adn.sdk.internal.data.mapper

import io.adn.sdk.internal.common.utils.randomUUID
import io.adn.sdk.internal.data.api.local.AdvertisingIdsDataSource
import io.adn.sdk.internal.data.api.local.AppInfoDataSource
import io.adn.sdk.internal.domain.model.analytics.PublisherSignalsEvent
import io.adn.sdk.internal.domain.repository.SdkSessionRepository
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.TimeZone

/**
 * Merges the generic publisher-signals event payload with platform-owned fields into
 * a JsonObject.
 *
 * Platform fields (gaid, app_set_id, platform, source_app_id, install_date,
 * session_id, session_count, session_start_date, app_open_count, app_open_date,
 * app_open_id, time_zone, event_id, created_at, schema_version) are built
 * separately and then added on top of the generic payload.
 *
 * The `time_zone`: On Android we resolve it from `TimeZone.getDefault().id`.
 *
 * Payload keys that clash with a platform field are overwritten by the
 * platform field.
 */
internal class PublisherSignalsEventBodyBuilder(
    private val appInfoDataSource: AppInfoDataSource,
    private val sdkSessionRepository: SdkSessionRepository,
    private val advertisingIdsDataSource: AdvertisingIdsDataSource,
) {

    /**
     * Advertising info is fetched once per build. A null result leaves out both gaid and
     * app_set_id.
     */
    suspend fun build(event: PublisherSignalsEvent): JsonObject {
        val advertisingInfo = advertisingIdsDataSource.getAdvertisingInfo()

        // Unavailable values are left out, not written as JSON null. So gaid and app_set_id may be
        // missing from the body.
        val platformFields = buildJsonObject {
            // null advertisingInfo produces neither gaid nor app_set_id.
            advertisingInfo?.advertisingId?.let { put(FIELD_GAID, it) }
            advertisingInfo?.appSetId?.let { put(FIELD_APP_SET_ID, it) }

            put(FIELD_PLATFORM, PLATFORM)
            put(FIELD_SOURCE_APP_ID, appInfoDataSource.getAppBundleId())
            // install_date: the stored one, or this launch's date until one is stored.
            sdkSessionRepository.installDate.let { put(FIELD_INSTALL_DATE, it) }
            // Session fields come from the event's own session context. The app_open values below
            // are read from the repository at build time.
            put(FIELD_SESSION_ID, event.sessionContext.sessionId)
            put(FIELD_SESSION_COUNT, event.sessionContext.sessionCount)
            put(FIELD_SESSION_START_DATE, event.sessionContext.sessionStartDate)
            // app_open contextual attrs (echoed on every track)
            put(FIELD_APP_OPEN_COUNT, sdkSessionRepository.appOpenCount)
            put(FIELD_APP_OPEN_DATE, sdkSessionRepository.appOpenDate)
            put(FIELD_APP_OPEN_ID, sdkSessionRepository.appOpenId)
            // time_zone: always present, resolved from TimeZone.getDefault().id.
            put(FIELD_TIME_ZONE, TimeZone.getDefault().id)
            // A fresh UUID is made on each build, so building the same event twice gives two
            // different event_ids.
            put(FIELD_EVENT_ID, randomUUID())
            put(FIELD_CREATED_AT, event.createdAt)
            put(FIELD_SCHEMA_VERSION, SCHEMA_VERSION)
        }

        // Map plus keeps the right-hand value for duplicate keys. A payload key such as "platform"
        // is therefore replaced by the platform field, and swapping the operands would let the
        // payload win.
        return JsonObject(event.payload + platformFields)
    }
}
