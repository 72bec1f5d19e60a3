/*
 * Keeps analytics session state: install date, app-open count and session count are persisted in
 * SharedPreferences and mirrored in an in-memory cache loaded once at construction, while the
 * session id and start time live only in memory. Every getter reads the cache or the in-memory
 * fields. Each write updates the cache first and then prefs inside runCatching, so a failed write
 * is swallowed and the cache may run ahead of storage. Lifecycle callbacks drive sessions:
 * handleAppBackground records a timestamp, and handleAppForeground compares against it to decide
 * whether startNewSession replaces the id and bumps the count.
 */
package io.adn.sdk.internal.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import io.adn.sdk.internal.common.utils.durationSecond
import io.adn.sdk.internal.common.utils.randomUUID
import io.adn.sdk.internal.common.utils.utcDate
import io.adn.sdk.internal.common.utils.utcNow
import io.adn.sdk.internal.data.api.local.SharedPreferencesDataSource
import io.adn.sdk.internal.domain.model.analytics.SessionContext
import io.adn.sdk.internal.domain.repository.SdkConfigRepository
import io.adn.sdk.internal.domain.repository.SdkSessionRepository
import java.util.Date

private const val KEY_INSTALL_DATE = "sdk_install_time"
private const val KEY_APP_OPEN_COUNT = "sdk_app_open_count"
private const val KEY_SESSION_COUNT = "sdk_session_count"
private const val KEY_SESSION_START_DATE = "sdk_session_start_date"

internal class SdkSessionRepositoryImpl(
    dataSource: SharedPreferencesDataSource,
    private val sdkConfigRepository: SdkConfigRepository,
) : SdkSessionRepository {

    private val prefs: SharedPreferences = dataSource.sharedPreferences
    /**
     * After construction, prefs are read back only in handleAppStart; all other reads come from
     * this cache.
     */
    private val cache: SdkSessionCache = SdkSessionCache(
        installDate = prefs.getString(KEY_INSTALL_DATE, null),
        appOpenCount = prefs.getInt(KEY_APP_OPEN_COUNT, 0),
        sessionCount = prefs.getInt(KEY_SESSION_COUNT, 0),
        lastAppOpenDate = prefs.getString(KEY_SESSION_START_DATE, null),
    )

    // Temporary state (in memory)
    private var sessionStartMillis: Long = System.currentTimeMillis()
    /**
     * Not persisted: each new instance and each startNewSession call gets a fresh id.
     */
    private var currentSessionId: String = randomUUID()
    /**
     * Null means no pending background, so a foreground without a preceding background counts as
     * zero elapsed time.
     */
    private var appBackgroundDate: Long? = null

    /**
     * Both values are fixed for the lifetime of this instance.
     */
    override val appOpenId: String = randomUUID()
    override val appOpenDate: String = utcNow()
    /**
     * Falls back to this launch's appOpenDate when nothing is stored yet.
     */
    override val installDate: String
        get() = cache.installDate ?: appOpenDate

    /**
     * Writes at most once, because later calls see a non-null cache value and do nothing.
     */
    override fun initializeInstallDateIfNeeded() {
        runCatching {
            if (cache.installDate == null) {
                cache.installDate = appOpenDate
                prefs.edit { putString(KEY_INSTALL_DATE, appOpenDate) }
            }
        }
    }

    override val appOpenCount: Int
        get() = cache.appOpenCount

    /**
     * No deduplication: each call adds one, so callers must invoke it once per open.
     */
    override fun incrementAppOpenCount() {
        runCatching {
            cache.appOpenCount = cache.appOpenCount + 1
            prefs.edit { putInt(KEY_APP_OPEN_COUNT, cache.appOpenCount) }
        }
    }

    override val sessionCount: Int
        get() = cache.sessionCount

    override val sessionId: String
        get() = currentSessionId

    override val sessionStartDate: String
        get() = utcDate(Date(sessionStartMillis))

    override val previousSessionStartDate: String?
        get() = cache.lastAppOpenDate

    /**
     * The duration is measured from sessionStartMillis and truncated to Int; startNewSession
     * resets it.
     */
    override val sessionDuration: Int
        get() = durationSecond(sessionStartMillis).toInt()

    override val currentSessionContext: SessionContext
        get() = SessionContext(
            sessionId = currentSessionId,
            sessionCount = cache.sessionCount,
            sessionStartDate = sessionStartDate,
        )

    /**
     * The value stored by the previous launch is read before this launch's appOpenDate overwrites
     * it. If the method is called twice, previousSessionStartDate then equals the current
     * appOpenDate.
     */
    override fun handleAppStart() {
        runCatching {
            cache.lastAppOpenDate = prefs.getString(KEY_SESSION_START_DATE, null)
            prefs.edit { putString(KEY_SESSION_START_DATE, appOpenDate) }
        }
    }

    override fun handleAppBackground() {
        appBackgroundDate = System.currentTimeMillis()
    }

    override fun handleAppForeground() {
        val bgDate = appBackgroundDate
        val elapsed = if (bgDate != null) System.currentTimeMillis() - bgDate else 0L
        // The comparison is strict. With a 30 s inactivity setting the threshold is 30000 ms:
        // 45000 ms in background starts a new session, while exactly 30000 ms does not.
        if (elapsed > sdkConfigRepository.initConfig.sessionInactivityDurationSeconds * 1000L) {
            startNewSession()
        }
        // Cleared so that a second foreground without a new background cannot reuse an old
        // timestamp.
        appBackgroundDate = null
    }

    override fun startNewSession() {
        sessionStartMillis = System.currentTimeMillis()
        currentSessionId = randomUUID()
        // The count is persisted, unlike the id and start time set just above.
        incrementSessionCount()
    }

    private fun incrementSessionCount() {
        runCatching {
            cache.sessionCount = cache.sessionCount + 1
            prefs.edit { putInt(KEY_SESSION_COUNT, cache.sessionCount) }
        }
    }
}
