package com.unity3d.ads.core.data.model

import kotlin.time.ComparableTimeMark
import kotlin.time.TimeSource

/**
 * Accumulates asset-caching telemetry: request timing, cache hits and cached sizes of the
 * requests passed through [track].
 *
 * Snapshot fields are null when their inputs haven't arrived yet (e.g. no assets were tracked).
 */
internal class AssetCacheTracker(
    private val timeSource: TimeSource.WithComparableMarks = TimeSource.Monotonic,
) {
    /**
     * Result of fetching a single cached asset.
     *
     * @param fromCache Whether the fetch was served from local cache.
     * @param sizeBytes Asset size in bytes.
     */
    data class CachedAsset(val fromCache: Boolean, val sizeBytes: Long)

    /** Snapshot of the accumulated telemetry. */
    data class Snapshot(
        val cacheHit: Boolean?,
        val cachedAssetSizeBytes: Long?,
        val cachingTimeMs: Long?,
        val mandatoryFilesRequested: Int?,
        val mandatoryFilesCached: Int?
    )

    /**
     * Counts every call to track, so a repeated URL counts again here but only once in
     * requestedUrls.
     */
    private var requestCount = 0
    private var cacheHitCount = 0
    private var firstStart: ComparableTimeMark? = null
    private var lastEnd: ComparableTimeMark? = null

    // Last reported size per URL; negative sizes are not recorded.
    private val sizeBytesByUrl = mutableMapOf<String, Long>()

    // Unique asset URLs that were attempted, including failed fetches.
    private val requestedUrls = mutableSetOf<String>()
    // Unique asset URLs for which a cached asset was reported.
    private val cachedUrls = mutableSetOf<String>()

    /**
     * True only when every tracked call reported fromCache; one failed or uncached call makes it
     * false.
     */
    val cacheHit: Boolean?
        @Synchronized get() = if (requestCount == 0) null else cacheHitCount == requestCount

    /**
     * Sums the latest size per URL, so a URL tracked twice counts once. Null when no non-negative
     * size was recorded.
     */
    val cachedAssetSizeBytes: Long? @Synchronized get() = sizeBytesByUrl.takeIf { it.isNotEmpty() }?.values?.sum()

    val cachingTimeMs: Long?
        @Synchronized get() {
            val firstStart: ComparableTimeMark = this.firstStart ?: return null
            val lastEnd: ComparableTimeMark = this.lastEnd ?: return null
            // Measures from the earliest start to the latest end, so overlapping requests are not
            // double counted. For example, 0–100 ms and 50–300 ms give 300.
            return (lastEnd - firstStart).inWholeMilliseconds
        }

    /**
     * Wraps [request] to record its timing and cache outcome.
     *
     * [request] may return an arbitrary result type [T]; [cachedAsset] extracts the
     * tracker-shaped [CachedAsset] summary from it (or returns null to indicate the asset
     * was not successfully cached, typically on failure). When null, the tracker still
     * counts the attempt but does not include its size or cache-hit outcome in the
     * snapshot aggregation.
     */
    suspend fun <T : Any?> track(
        url: String,
        request: suspend () -> T,
        cachedAsset: (T).() -> CachedAsset?
    ): T {
        // Counted before the request runs so that calls which throw are still included.
        requestStarted(url)
        val start = timeSource.markNow()
        val value = try {
            request()
        } catch (e: Throwable) {
            // Failed calls still widen the timing window. The exception is rethrown unchanged.
            requestFinished(url, start, timeSource.markNow(), cachedAsset = null)
            throw e
        }
        requestFinished(url, start, timeSource.markNow(), cachedAsset(value))
        return value
    }

    @Synchronized
    private fun requestStarted(url: String) {
        requestCount += 1
        requestedUrls.add(url)
    }

    @Synchronized
    private fun requestFinished(url: String, start: ComparableTimeMark, end: ComparableTimeMark, cachedAsset: CachedAsset?) {
        firstStart = firstStart?.let { minOf(it, start) } ?: start
        lastEnd = lastEnd?.let { maxOf(it, end) } ?: end
        if (cachedAsset == null) {
            return
        }
        cachedUrls.add(url)
        if (cachedAsset.fromCache) {
            cacheHitCount += 1
        }
        // A negative size still marks the URL as cached and can count as a hit, but it adds
        // nothing to the size total.
        if (cachedAsset.sizeBytes >= 0) {
            sizeBytesByUrl[url] = cachedAsset.sizeBytes
        }
    }

    @Synchronized
    fun snapshot(): Snapshot {
        // Both file counts stay null until a URL is requested. After that, the cached count may be
        // 0.
        return Snapshot(
            cacheHit = cacheHit,
            cachedAssetSizeBytes = cachedAssetSizeBytes,
            cachingTimeMs = cachingTimeMs,
            mandatoryFilesRequested = requestedUrls.size.takeIf { it > 0 },
            mandatoryFilesCached = cachedUrls.size.takeIf { requestedUrls.isNotEmpty() }
        )
    }

    internal companion object {
        internal const val MANDATORY_PRIORITY = 0
    }
}
