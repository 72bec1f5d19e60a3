/*
 * Drives AdRefresh through its broadcast flow and checks what happens to the data of a deferred ad
 * player. The helper builds one ad object holding a DeferredAdPlayer and registers it in an
 * AdRepository. It stubs Refresh to answer with data derived from the refresh token, and stubs
 * CacheFile to report every asset as fetched. It then emits an unrelated event followed by an
 * AD_REFRESH event. The tests read the ad's refresh state, the player's current ad and the last
 * diagnostic event, and whether commitToShow was called before the broadcast decides which outcome
 * appears.
 */
package com.unity3d.ads.core.domain

import com.google.protobuf.ByteString
import com.unity3d.ads.adplayer.DeferredAdPlayer
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdRefreshState
import com.unity3d.ads.core.data.model.CacheResult
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quasavel.v1.AdResponseOuterClass.AdResponse
import quasavel.v1.CampaignMetadataOuterClass.CampaignAsset
import quasavel.v1.CampaignMetadataOuterClass.CampaignMetadata

@RunWith(RobolectricTestRunner::class)
class AdRefreshTest {
    /**
     * Every response built here has one required asset and a refresh delay of 1000 ms, and its
     * token is stored as UTF-8 bytes so the Refresh stub can read it back as text.
     */
    private fun ad(data: String, token: String) = AdResponse.newBuilder()
        .setAdData(data)
        .setAdDataRefreshToken(ByteString.copyFromUtf8(token))
        .setCampaignMetadata(
            CampaignMetadata.newBuilder().setAdDataRefreshDelayMs(1000)
                .addAssetsToCache(CampaignAsset.newBuilder().setUrl("http://127.0.0.1/a").setRequired(true))
        ).build()

    /**
     * Returns the ad object and the diagnostics repository once both broadcasts have been
     * processed inside the caller's TestScope.
     */
    private fun TestScope.refreshOnBroadcast(commitToShow: Boolean): Pair<AdObject, DiagnosticEventRepository> {
        val adObject = AdObject("offers", ByteString.copyFromUtf8("opp"), this)
        val player = DeferredAdPlayer(ad("old", "token1"), this).also { adObject.adPlayer = it }
        if (commitToShow) player.commitToShow()
        val repository = AdRepository().apply { addAd(adObject) }
        val diagnostics = DiagnosticEventRepository()
        val send = SendDiagnosticEvent(GetDiagnosticEventRequest(), diagnostics)
        val refresh = object : Refresh {
            // Echoes the incoming token into the new ad data, so "new for token1" proves the
            // refresh was sent the old ad's token, and hands out token2 as the next one.
            override suspend fun invoke(opportunityId: ByteString, adDataRefreshToken: ByteString) =
                ad("new for " + adDataRefreshToken.toStringUtf8(), "token2")
        }
        val cacheFile = object : CacheFile {
            override suspend fun invoke(url: String, adObject: AdObject, filename: String?, priority: Int, required: Boolean) =
                CacheResult.Success(File(url), fromCache = false)
        }
        // tryEmit never suspends; the extra buffer holds both events for the collector instead of
        // failing when the collector has not resumed yet.
        val broadcasts = MutableSharedFlow<String>(extraBufferCapacity = 8)
        AdRefresh(backgroundScope, repository, CacheAssets(cacheFile, send), refresh, send, broadcasts).startRequestObserver()
        // Lets the observer subscribe before anything is emitted, because a shared flow without
        // replay keeps no value emitted before a subscriber exists.
        runCurrent()
        // An event of another type passes through the same flow first, and the tests check the
        // state left after both events.
        broadcasts.tryEmit("{\"eventType\":\"OTHER\"}")
        broadcasts.tryEmit("{\"eventType\":\"AD_REFRESH\"}")
        runCurrent() // the collector runs in backgroundScope, which advanceUntilIdle does not wait for
        // Then runs the remaining queued work on the test scheduler before the results are read.
        advanceUntilIdle()
        return adObject to diagnostics
    }

    @Test
    fun anAdRefreshMessageRefreshesADeferredAd() = runTest {
        val (adObject, diagnostics) = refreshOnBroadcast(commitToShow = false)
        // An uncommitted player takes the refreshed response, and the same state name becomes the
        // reason tag of the last diagnostic event.
        assertEquals(AdRefreshState.REUSE_RELOADED, adObject.adRefreshState)
        val current = (adObject.adPlayer as DeferredAdPlayer).getCurrentAd()!!
        assertEquals("new for token1", current.adData)
        assertEquals("token2", current.adDataRefreshToken.toStringUtf8())
        assertEquals("REUSE_RELOADED", diagnostics.getDiagnosticEvents().last().stringTagsMap["reason"])
    }

    @Test
    fun anAdCommittedToShowKeepsItsData() = runTest {
        // Once the player is committed to show, the refresh only marks REUSE_DURING_RELOAD and the
        // player keeps serving the "old" data.
        val (adObject, _) = refreshOnBroadcast(commitToShow = true)
        assertEquals(AdRefreshState.REUSE_DURING_RELOAD, adObject.adRefreshState)
        assertEquals("old", (adObject.adPlayer as DeferredAdPlayer).getCurrentAd()!!.adData)
    }
}
