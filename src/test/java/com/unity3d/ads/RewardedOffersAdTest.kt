package com.unity3d.ads

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.protobuf.MessageLite
import com.unity3d.ads.adplayer.DeferredAdPlayer
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdObjectState
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.IntentCreation
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.extensions.toByteString
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.di.get
import com.unity3d.services.core.network.AdServiceClient
import com.unity3d.services.core.properties.ClientProperties
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quasavel.v1.AdRequestOuterClass.AdRequest
import quasavel.v1.AdResponseOuterClass.AdResponse
import quasavel.v1.CampaignMetadataOuterClass.CampaignAsset
import quasavel.v1.CampaignMetadataOuterClass.CampaignMetadata
import quasavel.v1.ErrorOuterClass.PublicErrorCode
import quasavel.v1.InitializationResponseOuterClass.InitializationResponse

@RunWith(RobolectricTestRunner::class)
class RewardedOffersAdTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(AdServiceClient.URL_PROPERTY)
    }

    /** The ad service: the loaded ad's data names its placement; the asset is served unless [assetStatus] says otherwise. */
    private fun startServer(assetStatus: Int = 200) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/v1/initialize" -> proto(InitializationResponse.getDefaultInstance())
                "/v1/load" -> proto(
                    AdResponse.newBuilder()
                        .setAdData("ad for " + AdRequest.parseFrom(request.body.readByteArray()).placementId)
                        .setWebViewUrl(server.url("/ad.html").toString())
                        .setCampaignMetadata(
                            CampaignMetadata.newBuilder().addAssetsToCache(
                                CampaignAsset.newBuilder().setUrl(server.url("/asset.bin").toString()).setRequired(true)
                            )
                        ).build()
                )
                "/asset.bin" -> MockResponse().setResponseCode(assetStatus).setBody("asset")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        System.setProperty(AdServiceClient.URL_PROPERTY, server.url("/").toString())
    }

    private fun proto(message: MessageLite) = MockResponse().setBody(Buffer().write(message.toByteArray()))

    private fun <T> await(queue: LinkedBlockingQueue<T>): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            queue.poll(10, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("timed out")
    }

    private fun initAndLoad(): Pair<RewardedOffersAd?, UnityAdsError?> {
        val initialized = LinkedBlockingQueue<Any>()
        UnityAds.initialize(app) { initialized.add(it ?: "ok") }
        assertEquals("ok", await(initialized))
        val loaded = LinkedBlockingQueue<Pair<RewardedOffersAd?, UnityAdsError?>>()
        RewardedOffersAd.load(LoadConfiguration("offers")) { ad, error -> loaded.add(ad to error) }
        return await(loaded)
    }

    @Test
    fun loadsThenShowsAnAdWithTheListenerCallsInOrder() {
        startServer()
        val (ad, error) = initAndLoad()
        assertNull(error)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = LinkedBlockingQueue<String>()
        ad!!.show(activity, ShowConfiguration("coins"), object : RewardedOffersShowListener {
            override fun onStarted(ad: RewardedOffersAd) { calls.add("started") }
            override fun onClicked(ad: RewardedOffersAd) { calls.add("clicked") }
            override fun onCompleted(ad: RewardedOffersAd, state: ShowFinishState) { calls.add("completed $state") }
            override fun onFailed(ad: RewardedOffersAd, error: UnityAdsError) { calls.add("failed ${error.code}") }
        })
        shadowOf(Looper.getMainLooper()).idle()
        val container = (ad.adObject.adPlayer as DeferredAdPlayer).createdWebViewContainer!!
        assertEquals(server.url("/ad.html").toString(), shadowOf(container.webView).lastLoadedUrl)
        assertEquals("ad for offers", org.json.JSONObject(container.getLoadData()).getString("adData"))
        listOf("SHOW_STARTED", "CLICKED", "REWARDED", "COMPLETED").forEach { container.postMessage("{\"eventType\":\"$it\"}") }
        assertEquals(listOf("started", "clicked", "completed COMPLETED"), List(3) { await(calls) })
        assertEquals(AdObjectState.SHOWN, ad.adObject.state.value)
    }

    @Test
    fun theShownPagesOpenUrlRequestStartsTheViewIntentWithItsFlagsAndIsAnswered() {
        startServer()
        val ad = initAndLoad().first!!
        ad.show(Robolectric.buildActivity(Activity::class.java).setup().get())
        shadowOf(Looper.getMainLooper()).idle()
        val container = (ad.adObject.adPlayer as DeferredAdPlayer).createdWebViewContainer!!
        val offer = "https://localhost/offer"
        shadowOf(app.packageManager).addResolveInfoForIntent(IntentCreation.DEFAULT(offer, null, Intent.ACTION_VIEW, null),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "app.browser"; name = "Browser" } })
        val flags = "[{\"value\":${Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER},\"minSdk\":30}]"
        shadowOf(app).clearNextStartedActivities()
        for ((url, opened) in listOf(offer to true, "unknown://offer" to false)) {
            container.postMessage("{\"eventType\":\"OPEN_URL\",\"url\":\"$url\",\"flags\":$flags}")
            shadowOf(Looper.getMainLooper()).idle()
            val answer = shadowOf(container.webView).lastEvaluatedJavascript.substringAfter("'openUrlResult', {detail: ").dropLast(3)
            assertEquals(url to opened, JSONObject(answer).let { it.getString("url") to it.getBoolean("opened") })
        }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to offer, started.action to started.dataString)
        assertEquals(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER or Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aRequiredAssetThatFailsToCacheFailsTheLoad() {
        startServer(assetStatus = 500)
        val (ad, error) = initAndLoad()
        assertNull(ad)
        assertEquals(PublicErrorCode.PUBLIC_ERROR_CODE_LOAD_INTERNAL.number, error!!.code)
        val diagnostics = ServiceProvider.getRegistry().get<DiagnosticEventRepository>().getDiagnosticEvents()
        assertEquals("NETWORK_ERROR", diagnostics.last { it.customEventType == "native_asset_cache_failure_time" }.stringTagsMap["reason_debug"])
    }

    @Test
    fun loadWithoutInitFailsAtOnceAndInitWithoutContextReportsIt() {
        ClientProperties.setApplicationContext(null)
        var loadError: UnityAdsError? = null
        RewardedOffersAd.load(LoadConfiguration("offers")) { _, error -> loadError = error }
        assertEquals(PublicErrorCode.PUBLIC_ERROR_CODE_LOAD_NOT_INITIALIZED.number, loadError?.code)

        var initError: UnityAdsError? = null
        UnityAds.initialize(null) { initError = it }
        assertEquals(PublicErrorCode.PUBLIC_ERROR_CODE_INIT_MISSING_CONTEXT.number, initError?.code)
        val event = ServiceProvider.getRegistry().get<DiagnosticEventRepository>().getDiagnosticEvents().last()
        assertEquals("context_null", event.stringTagsMap["reason"])
        assertEquals("true", event.stringTagsMap["new_api"])
    }

    @Test
    fun theExpiryListenerIsCalledOnce() {
        val scope = CoroutineScope(Dispatchers.Main)
        val adObject = AdObject("offers", UUID.randomUUID().toByteString(), scope)
        adObject.adPlayer = DeferredAdPlayer(AdResponse.getDefaultInstance(), scope)
        val ad = RewardedOffersAd(adObject, SafeCallbackInvoke())
        var expiries = 0
        ad.onAdExpired = AdExpiredListener { expiries++ }
        listOf(AdObjectState.EXPIRED, AdObjectState.LOADED, AdObjectState.EXPIRED).forEach {
            adObject.state.value = it
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, expiries)
    }
}
