/*
 * Turns a fetched ad and its slot settings into a ready AdContext, and keeps the newest synced
 * data from the global event hub. startAdLoad checks the slot against the ad's format references
 * and configs, resolves the movie player type, registers the ad's resources in the local cache
 * collection and builds the context. It then queues an auxiliary cache download and runs a cache
 * check. Only that check's completion hands the context to createCallback. Every failed check goes
 * to failureCallback and returns early.
 */
package com.elvovia.ad.internal.context

import com.elvovia.ad.AdSlotConfig
import com.elvovia.ad.CreativeType
import com.elvovia.ad.FiveAdConfig
import com.elvovia.ad.internal.AdCheckErrorCode
import com.elvovia.ad.internal.AdViewFactory
import com.elvovia.ad.internal.DataSyncResponse
import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.ad.Ad
import com.elvovia.ad.internal.ad.AdPlayerType
import com.elvovia.ad.internal.beacon.MoviePlayerType
import com.elvovia.ad.internal.cache.LocalCacheFileCollection
import com.elvovia.ad.internal.http.auxcache.AuxiliaryResourceCacheDownloadManager
import com.elvovia.ad.internal.http.auxcache.AuxiliaryResourceCacheTask
import com.elvovia.ad.internal.hub.global.GlobalDataSyncListener
import com.elvovia.ad.internal.hub.global.GlobalEventHub
import com.elvovia.ad.internal.time.Clock
import com.elvovia.ad.internal.util.DetailedResult
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

internal class AdContextManager(
    private val appConfig: FiveAdConfig,
    private val localCacheFiles: LocalCacheFileCollection,
    private val clock: Clock,
    private val auxCacheDownloadManager: AuxiliaryResourceCacheDownloadManager,
    private val globalEventHub: GlobalEventHub,
    private val userPrefs: AdViewFactory
) : GlobalDataSyncListener {

    companion object {
        /**
         * NOT_MOVIE maps straight across. MOVIE uses the full cache player only when ad.playerType
         * is FULL_CACHE_PLAYER; any other player type streams. Any other creative type fails with
         * UNEXPECTED_CREATIVE_TYPE and a null value.
         */
        private fun resolvePlayerType(ad: Ad): DetailedResult<MoviePlayerType> =
            when (ad.creativeType) {
                CreativeType.NOT_MOVIE -> DetailedResult(true, null, MoviePlayerType.NOT_MOVIE)
                CreativeType.MOVIE ->
                    DetailedResult(
                        true,
                        null,
                        if (ad.playerType == AdPlayerType.FULL_CACHE_PLAYER) MoviePlayerType.FULL_CACHE_PLAYER
                        else MoviePlayerType.STREAMING_PLAYER
                    )
                else ->
                    DetailedResult(
                        false,
                        DetailedError(
                            AdCheckErrorCode.LOAD_AD_ERROR_UNEXPECTED_CREATIVE_TYPE,
                            "CreativeType: ${ad.creativeType.value}"
                        ),
                        null
                    )
            }
    }

    /**
     * Null until the first sync response arrives; each response replaces the whole value, so
     * readers on any thread see only the latest one.
     */
    val syncedData = AtomicReference<SyncData?>()

    /**
     * Each call draws a fresh random UUID, so two contexts for the same slot never share an id;
     * mediation info stays null here, unlike createContextFromSlot.
     */
    fun createContext(slotId: String): LoadContext =
        LoadContext(
            UUID.randomUUID().toString(),
            appConfig.appId,
            slotId,
            null
        )

    fun createContextFromSlot(adSlotConfig: AdSlotConfig): LoadContext =
        LoadContext(
            UUID.randomUUID().toString(),
            appConfig.appId,
            adSlotConfig.slotId,
            adSlotConfig.mediationInfo
        )

    fun startAdLoad(
        ad: Ad,
        requestId: String?,
        slotSignal: AdConfig,
        adFormat: AdFormat,
        createCallback: AdCreateCallback,
        failureCallback: AdFailureCallback
    ) {
        val slotId = slotSignal.loadContext.slotId
        // findLast means that when several references share the slot id, the last one wins. A null
        // slotId or no match fails with FAIL_TO_GET_CONFIG_FROM_AD_TOKEN.
        val adFormatRef =
            slotId?.let { id -> ad.formatRefs.findLast { it.slotId == id } } ?: return failureCallback.onFailure(
                DetailedError(AdCheckErrorCode.LOAD_AD_ERROR_FAIL_TO_GET_CONFIG_FROM_AD_TOKEN)
            )
        // Takes the first config whose id matches the reference; a dangling formatConfigId fails
        // with the same error code as a missing slot.
        val formatConfig = ad.formatConfigs.firstOrNull { it.id == adFormatRef.formatConfigId } ?: return failureCallback.onFailure(
            DetailedError(AdCheckErrorCode.LOAD_AD_ERROR_FAIL_TO_GET_CONFIG_FROM_AD_TOKEN)
        )
        // Check the ad format is compatible with the ad format config:
        // the first two formats need a custom layout config, the other two a fullscreen config.
        when (adFormat.ordinal) {
            0, 1 ->
                if (formatConfig.customLayoutConfig == null) {
                    return failureCallback.onFailure(
                        DetailedError(
                            AdCheckErrorCode.LOAD_AD_ERROR_FAIL_TO_GET_CUSTOM_LAYOUT_CONFIG
                        )
                    )
                }
            2, 3 ->
                if (formatConfig.fullscreenConfig == null) {
                    return failureCallback.onFailure(
                        DetailedError(
                            AdCheckErrorCode.LOAD_AD_ERROR_FAIL_TO_GET_FULLSCREEN_CONFIG
                        )
                    )
                }
            else -> throw NoWhenBranchMatchedException()
        }
        // Example: a MOVIE ad with a player type other than FULL_CACHE_PLAYER passes here with
        // STREAMING_PLAYER.
        val result = resolvePlayerType(ad)
        if (!result.isSuccess) {
            return failureCallback.onFailure(result.error)
        }
        // Every success branch of resolvePlayerType sets a non-null value, so this dereference
        // follows from the check above.
        val moviePlayerType = result.value!!

        // The same file set goes into both the AdContext and the cache check, so it has to exist
        // before either is built.
        val localCacheFileSet = localCacheFiles.add(ad.resources)!!
        val adContext =
            AdContext(
                ad,
                requestId,
                slotSignal,
                formatConfig,
                adFormat,
                localCacheFileSet,
                userPrefs,
                moviePlayerType
            )

        val auxCacheTask = AuxiliaryResourceCacheTask(auxCacheDownloadManager, adContext)
        // Posted without waiting; the download runs apart from the cache check below, and its
        // outcome has no effect on which callback fires.
        auxCacheDownloadManager.post(auxCacheTask)

        val checkCacheTask =
            CheckCacheTask(
                clock,
                ad.resources,
                localCacheFileSet,
                onCompleteCallback = { createCallback.onCreated(adContext) },
                onFailureCallback = { detailedError -> failureCallback.onFailure(detailedError) }
            )
        // Only onCompleteCallback hands the AdContext out, so a caller never receives a context
        // whose cache check failed.
        checkCacheTask.runOnCurrentThread()
    }

    override fun onDataSyncResponse(dataSyncResponse: DataSyncResponse) {
        // Overwrites any earlier data; the last response to arrive wins.
        syncedData.set(dataSyncResponse.syncData)
    }
}
