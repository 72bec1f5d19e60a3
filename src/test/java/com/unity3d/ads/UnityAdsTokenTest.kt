package com.unity3d.ads

import android.os.Looper
import com.google.protobuf.ByteString
import com.unity3d.services.core.network.AdServiceClient
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quasavel.v1.HeaderBiddingTokenOuterClass.HeaderBiddingToken
import quasavel.v1.HeaderBiddingTokenOuterClass.HeaderBiddingTokenRequest
import quasavel.v1.InitializationResponseOuterClass.InitializationResponse
import quasavel.v1.NativeConfigurationOuterClass.AdOperationsConfiguration
import quasavel.v1.NativeConfigurationOuterClass.AdOperationsConfigurationOverrides
import quasavel.v1.NativeConfigurationOuterClass.NativeConfiguration
import quasavel.v1.mediationOverrides
import quasavel.v1.nativeConfigurationOverrides

@RunWith(RobolectricTestRunner::class)
class UnityAdsTokenTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(AdServiceClient.URL_PROPERTY)
    }

    private fun <T> await(queue: LinkedBlockingQueue<T>): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            queue.poll(10, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("timed out")
    }

    /** The service takes 1 s to give a token: within the base 5 s timeout, past AdMob's 300 ms override. */
    @Test
    fun aTokenComesBackWithinTheTimeoutAndAnOverdueOneEndsAtIt() {
        val token = { request: RecordedRequest ->
            HeaderBiddingToken.newBuilder()
                .setTokenId(ByteString.copyFromUtf8(HeaderBiddingTokenRequest.parseFrom(request.body.readByteArray()).clientInfo.bundleId))
                .build()
        }
        val configuration = NativeConfiguration.newBuilder()
            .setAdOperations(AdOperationsConfiguration.newBuilder().setGetTokenTimeoutMs(5000))
            .setMediationOverrides(mediationOverrides {
                admob = nativeConfigurationOverrides {
                    adOperations = AdOperationsConfigurationOverrides.newBuilder().setGetTokenTimeoutMs(300).build()
                }
            })
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/v1/initialize" -> MockResponse().setBody(Buffer().write(
                    InitializationResponse.newBuilder().setNativeConfiguration(configuration).build().toByteArray()))
                "/v1/token" -> MockResponse().setBody(Buffer().write(token(request).toByteArray())).setHeadersDelay(1, TimeUnit.SECONDS)
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        System.setProperty(AdServiceClient.URL_PROPERTY, server.url("/").toString())
        val initialized = LinkedBlockingQueue<Any>()
        UnityAds.initialize(RuntimeEnvironment.getApplication()) { initialized.add(it ?: "ok") }
        assertEquals("ok", await(initialized))

        val tokens = LinkedBlockingQueue<Pair<String, String?>>()
        UnityAds.getToken { tokens.add("base" to it) }
        UnityAds.getToken(MediationInfo("AdMob")) { tokens.add("admob" to it) }
        val expected = HeaderBiddingToken.newBuilder().setTokenId(ByteString.copyFromUtf8(RuntimeEnvironment.getApplication().packageName)).build()
        assertEquals("admob" to null, await(tokens))
        assertEquals("base" to "2:" + Base64.getEncoder().encodeToString(expected.toByteArray()), await(tokens))
    }
}
