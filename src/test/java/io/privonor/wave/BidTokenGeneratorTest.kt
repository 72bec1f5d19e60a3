package io.privonor.wave

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.util.Base64
import io.privonor.wave.internal.WaveLifecycle
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class BidTokenGeneratorTest {
    // GDPR does not apply here (the CMP's keys live in the app's default preferences)
    private val app: Application = RuntimeEnvironment.getApplication().also {
        it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putInt("IABTCF_gdprApplies", 0).commit()
    }
    // built as ServiceLocator builds them (its services outlive one test's app)
    private val prefs = PreferencesStore(app, JsonCodec(BuiltAdapters()))
    private val choices = PreferenceStore(prefs)
    private val lifecycle = WaveLifecycle()
    private val gate = ConsentGate(ConsentStore(prefs, TokenParser), choices, GatingConfigManager(lifecycle, prefs))
    private val users = UserProfileStore(prefs, gate)
    private val wrappers = LocalUserStore(app)
    private val referrerConfig = InstallReferrerController(lifecycle, prefs)
    private val referrer = InstallReferrerFetcher(app, prefs, referrerConfig, ScheduledExecutor())
    private val generator = BidTokenGenerator(
        TrackingInfoProvider(app, users, SessionManager(gate), prefs, referrer),
        wrappers, ConsentStore(prefs, TokenParser), choices,
        DeviceInfoCollector(DeviceInfoProvider(app, ConnectionProvider(app, ScheduledExecutor())),
            GpsAdIdProvider(app, prefs, lifecycle, gate)),
        DeviceCollector(DeviceDataSource(app), gate, ScheduledExecutor()), lifecycle, prefs, gate)

    private fun token(features: SdkConfigMessage?): AdSessionConfig {
        var token: String? = null
        generator.generateBidToken({ token = it }, System.currentTimeMillis(), features, null)
        val zipped = Base64.decode(token, Base64.URL_SAFE or Base64.NO_WRAP)
        return AdSessionConfig.ADAPTER.decode(GZIPInputStream(zipped.inputStream()).readBytes())
    }

    @Test
    fun tokenIsGzipBase64OfTheRequestWithTheDeviceFeatures() {
        wrappers.addWrapper("unity" to "2.3")
        val features = SdkConfigMessage(timeRange = TimeRange(1L, 2L, ByteString.EMPTY))

        val request = token(features)

        assertEquals(features, request.sdkConfig)
        assertEquals(WrapperInfo("unity", "2.3"), request.stringPair)
        assertEquals("1.11.0", request.sdk.version)
    }

    @Test
    fun advertisingIdIsSentOnlyUnderConsent() {
        prefs.putString("io.privonor.wave.GOOGLE_ADVERTISER_ID", "ad-id")

        choices.isCoppa = false
        assertEquals("ad-id", token(null).bidRequest.body?.sixteenthText)

        // a child user: the id stays out and ad tracking is limited
        choices.isCoppa = true
        val device = token(null).bidRequest.body!!
        assertNull(device.sixteenthText)
        assertEquals(1, device.seventhInteger)
    }

    @Test
    fun theReferrerTimesAreTheReferrersOwn() {
        // Play's referrer service (seconds in its reply), bound as Android would bind it
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.vending"
            @Suppress("DEPRECATION")
            versionCode = 80837300
        })
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "com.android.vending"; name = service.className } })
        shadowOf(app).setComponentNameAndServiceForBindService(service, object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                reply!!.writeNoException()
                reply.writeInt(1)
                Bundle().apply {
                    putLong("referrer_click_timestamp_seconds", 1_700_000_000L)
                    putLong("install_begin_timestamp_seconds", 1_700_000_060L)
                }.writeToParcel(reply, 0)
                return true
            }
        })
        referrer.initialize()
        referrerConfig.listeners.dispatch(AppliedConfig(null, null, null, null, InstallReferrerConfig(true, 5_000L, 0)))
        repeat(500) {
            if (referrer.installReferrerData != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val acquisition = token(null).payload!!
        assertEquals(1_700_000_000_000L, acquisition.startAction!!.milliseconds)
        assertEquals(1_700_000_060_000L, acquisition.endAction!!.milliseconds)
    }
}
