/*
 * Accumulates a user's session timing and revenue totals, with mutations and exports running under
 * the object's own lock. resumeOrStartSession opens a session or continues a paused one,
 * pauseSession records the background instant, and endSession closes a session directly. Resumed
 * background gaps accumulate in currentSessionPausedTime and are subtracted from each duration.
 * Revenue calls update counters and per-key maps, the export methods return snapshots, and
 * fromJson restores persisted state or an empty profile.
 */
package com.galdelia.android.userprofile

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max

/**
 * Lightweight user behaviour profile persisted locally.
 *
 * Members carry @SerializedName annotations so Gson uses the annotated string as the JSON key
 * in both directions, decoupling the serialised form from the runtime field name.
 */
internal class UserProfileData {

    @SerializedName("session_count")
    @Volatile
    var sessionCount: Int = 0
        private set

    @SerializedName("total_session_time")
    @Volatile
    var totalSessionTime: Long = 0L
        private set

    @SerializedName("last_session_length")
    @Volatile
    var lastSessionLength: Long = 0L
        private set

    @SerializedName("first_session_date")
    @Volatile
    var firstSessionDate: Long? = null
        private set

    @SerializedName("last_session_date")
    @Volatile
    var lastSessionDate: Long? = null
        private set

    /**
     * Null when no session is open.
     */
    @SerializedName("current_session_start_time")
    @Volatile
    private var currentSessionStartTime: Long? = null

    /**
     * Non-null only while backgrounded; durations end at this instant, so time stops counting
     * while paused.
     */
    @SerializedName("last_background_time")
    @Volatile
    private var lastBackgroundTime: Long? = null

    @SerializedName("current_session_paused_time")
    @Volatile
    private var currentSessionPausedTime: Long = 0L

    @SerializedName("iap_transaction_count")
    @Volatile
    var iapTransactionCount: Int = 0
        private set

    @SerializedName("total_ilrd_revenue_usd")
    @Volatile
    var totalILRDRevenueUSD: Double = 0.0
        private set

    /**
     * Keys are upper-cased currency codes; amounts are summed as passed, with no conversion.
     */
    @SerializedName("iap_revenue_by_currency")
    private val _iapRevenueByCurrency: MutableMap<String, Double> = mutableMapOf()

    @SerializedName("ilrd_revenue_by_network")
    private val _ilrdRevenueByNetwork: MutableMap<String, Double> = mutableMapOf()

    /**
     * A set, so a repeat purchase is stored once though iapTransactionCount still rises.
     */
    @SerializedName("purchased_product_ids")
    private val _purchasedProductIDs: MutableSet<String> = mutableSetOf()

    /**
     * Locks are reentrant, so the nested synchronized call cannot deadlock.
     */
    fun getTotalSessionTimeIncludingCurrent(): Long = synchronized(this) {
        totalSessionTime + getCurrentSessionDuration()
    }

    fun getAverageSessionLength(): Long = synchronized(this) {
        // sessionCount already includes the open session, e.g. 600000 ms over 3 sessions gives
        // 200000.
        if (sessionCount == 0) 0L else getTotalSessionTimeIncludingCurrent() / sessionCount
    }

    fun getCurrentSessionDuration(): Long {
        synchronized(this) {
            val start = currentSessionStartTime ?: return 0L
            val now = System.currentTimeMillis()
            // E.g. start 0, background at 90000, paused 30000 gives 60000 however late it is read.
            val effectiveEnd = lastBackgroundTime ?: now
            return max(0L, effectiveEnd - start - currentSessionPausedTime)
        }
    }

    fun getIapRevenueByCurrency(): Map<String, Double> = synchronized(this) {
        _iapRevenueByCurrency.toMap()
    }

    fun getIlrdRevenueByNetwork(): Map<String, Double> = synchronized(this) {
        _ilrdRevenueByNetwork.toMap()
    }

    fun getPurchasedProductIDs(): List<String> = synchronized(this) {
        _purchasedProductIDs.sorted()
    }

    fun pauseSession() = synchronized(this) {
        // A second call while paused moves the mark later, counting the span between calls as
        // session time.
        lastBackgroundTime = System.currentTimeMillis()
    }

    fun resumeOrStartSession(timeoutMs: Long) = synchronized(this) {
        val now = System.currentTimeMillis()
        val bgTime = lastBackgroundTime
        if (bgTime != null) {
            val gap = now - bgTime
            // With a 30-minute timeout, a 10-minute gap adds 600000 ms to paused time and keeps
            // the session; 40 minutes closes it.
            if (gap < timeoutMs) {
                // Resume within the timeout window
                currentSessionPausedTime += gap
                lastBackgroundTime = null
                // Returns early so sessionCount is not incremented on a resume.
                return@synchronized
            } else {
                // Timeout elapsed; close out the prior session
                endBackgroundedSession()
            }
        }
        // Start a fresh session
        currentSessionStartTime = now
        // Reached with no background mark, or when the gap was at least timeoutMs.
        sessionCount++
        lastBackgroundTime = null
        currentSessionPausedTime = 0L
        if (firstSessionDate == null) firstSessionDate = now
    }

    private fun endBackgroundedSession() {
        synchronized(this) {
            // Does nothing unless both marks exist; the end and lastSessionDate are the background
            // instant, not the current time.
            val start = currentSessionStartTime ?: return
            val end = lastBackgroundTime ?: return
            val dur = max(0L, (end - start) - currentSessionPausedTime)
            totalSessionTime += dur
            lastSessionLength = dur
            lastSessionDate = end
            currentSessionStartTime = null
            lastBackgroundTime = null
            currentSessionPausedTime = 0L
        }
    }

    fun endSession(): Unit? = synchronized(this) {
        // Returns null without touching totals when no session is open.
        currentSessionStartTime ?: return@synchronized null
        val dur = getCurrentSessionDuration()
        totalSessionTime += dur
        lastSessionLength = dur
        lastSessionDate = System.currentTimeMillis()
        currentSessionStartTime = null
        lastBackgroundTime = null
        currentSessionPausedTime = 0L
        Unit
    }

    fun recordIAPTransaction(productId: String?, currencyCode: String?, revenue: Double): Boolean? = synchronized(this) {
        // Counted on every call, even when both identifiers are null or empty.
        iapTransactionCount++
        if (!currencyCode.isNullOrEmpty()) {
            val code = currencyCode.uppercase(Locale.US)
            // Upper-casing merges usd and USD, e.g. 0.99 then 1.99 totals 2.98.
            _iapRevenueByCurrency[code] = (_iapRevenueByCurrency[code] ?: 0.0) + revenue
        }
        // Result: true for a new id, false for a repeat, null when productId is null or empty.
        if (!productId.isNullOrEmpty()) {
            _purchasedProductIDs.add(productId)
        } else {
            null
        }
    }

    fun recordILRDRevenue(network: String?, revenueUSD: Double): Unit? = synchronized(this) {
        // Totalled before the network check, so revenue without a network still counts; only then
        // is the result null.
        totalILRDRevenueUSD += revenueUSD
        if (!network.isNullOrEmpty()) {
            _ilrdRevenueByNetwork[network] = (_ilrdRevenueByNetwork[network] ?: 0.0) + revenueUSD
            Unit
        } else {
            null
        }
    }

    private fun formatISO8601(ms: Long): String {
        // A fresh formatter per call, so none is shared across threads; output is UTC to whole
        // seconds.
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return fmt.format(Date(ms))
    }

    fun toDictionary(): Map<String, Any> = synchronized(this) {
        val p = mutableMapOf<String, Any>()
        p["session_count"] = sessionCount
        p["total_session_time"] = totalSessionTime
        p["average_session_length"] = getAverageSessionLength()
        p["last_session_length"] = lastSessionLength
        p["iap_transaction_count"] = iapTransactionCount
        p["total_ilrd_revenue_usd"] = totalILRDRevenueUSD
        firstSessionDate?.let { p["first_session_date"] = formatISO8601(it) }
        lastSessionDate?.let { p["last_session_date"] = formatISO8601(it) }
        // Optional entries are omitted: current session length with no open session, and empty
        // maps or sets.
        if (currentSessionStartTime != null) p["current_session_length"] = getCurrentSessionDuration()
        if (_iapRevenueByCurrency.isNotEmpty()) p["iap_revenue_by_currency"] = _iapRevenueByCurrency.toMap()
        if (_ilrdRevenueByNetwork.isNotEmpty()) p["ilrd_revenue_by_network"] = _ilrdRevenueByNetwork.toMap()
        if (_purchasedProductIDs.isNotEmpty()) p["purchased_product_ids"] = _purchasedProductIDs.sorted()
        p
    }

    fun toScalarMap(): Map<String, String> = synchronized(this) {
        val m = mutableMapOf<String, String>()
        m["session_count"] = sessionCount.toString()
        // Unlike toDictionary, this total includes the open session.
        m["total_session_time"] = getTotalSessionTimeIncludingCurrent().toString()
        m["average_session_length"] = getAverageSessionLength().toString()
        m["last_session_length"] = lastSessionLength.toString()
        m["iap_transaction_count"] = iapTransactionCount.toString()
        m["total_ilrd_revenue_usd"] = totalILRDRevenueUSD.toString()
        firstSessionDate?.let { m["first_session_date"] = formatISO8601(it) }
        lastSessionDate?.let { m["last_session_date"] = formatISO8601(it) }
        if (currentSessionStartTime != null) m["current_session_length"] = getCurrentSessionDuration().toString()
        m
    }

    fun toJson(): String = synchronized(this) {
        // Private session fields are written too, so fromJson can restore an open or paused
        // session.
        Gson().toJson(this)
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): UserProfileData {
            // Null, empty or unparsable input all yield a fresh empty profile.
            if (json.isNullOrEmpty()) return UserProfileData()
            return try {
                Gson().fromJson(json, UserProfileData::class.java)
            } catch (e: Exception) {
                UserProfileData() /* swallow corrupted SharedPreferences */
            }
        }
    }
}
