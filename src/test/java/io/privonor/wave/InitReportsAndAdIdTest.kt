package io.privonor.wave

import io.privonor.wave.dsp.ads.PrivonorAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.privonor.PrivonorStandIn

/** What the init sets going, against the stand-in: error reports and the ad id refresh. */
@RunWith(RobolectricTestRunner::class)
class InitReportsAndAdIdTest {
   private lateinit var standIn: PrivonorStandIn

   @Before
   fun initialize() {
      standIn = PrivonorStandIn().start()
      // the init flags are process-wide: a fresh init, which fetches this stand-in's config
      InitState.started.set(false)
      InitState.ready.set(false)
      var initialized = false
      PrivonorAds.initialize(RuntimeEnvironment.getApplication(), "app-key") { initialized = true }
      waitFor { initialized }
      // GDPR does not apply (the CMP's key in the preferences the SDK watches) and the user is no child
      ServiceLocator.tcfConsentStore.preferences.edit().putInt("IABTCF_gdprApplies", 0).commit()
      PrivonorAds.setCOPPA(false)
      waitFor { ServiceLocator.consentStore.isCoppa == false }
   }

   @After
   fun stopStandIn() {
      standIn.stop()
   }

   @Test
   fun aLoggedErrorReachesTheErrorEndpointOnceAndAWarningNot() {
      val id = "report-" + System.nanoTime()
      val reported = { standIn.httpRequests("/frontend-error/v0/sentry/stacktraces/").filter { it.body.contains(id) } }
      val error = IllegalStateException(id)
      WaveLogger.error(LogCategory.Init, "Failed $id", error)
      waitFor { reported().isNotEmpty() }
      // the answer is kept under the error's hash: a repeat within its TTL is not sent
      val hash = reported().single().target.substringAfterLast('/')
      waitFor { ServiceLocator.preferencesStore.hasKey("io.privonor.wave.SENTRY_HASH_$hash") }
      WaveLogger.error(LogCategory.Init, "Failed $id", error)
      WaveLogger.warn(LogCategory.Init, "Warned $id", IllegalArgumentException(id))
      val marker = "marker-$id"
      WaveLogger.error(LogCategory.Init, marker, IllegalStateException(marker))
      waitFor { reported().any { it.body.contains(marker) } }
      Thread.sleep(200)
      assertEquals(2, reported().size)
   }

   @Test
   fun enablingConsentRefreshesTheAdvertisingId() {
      // a child user: no advertising id
      PrivonorAds.setCOPPA(true)
      waitFor { ServiceLocator.consentStore.isCoppa == true }
      ServiceLocator.preferencesStore.putString("io.privonor.wave.GOOGLE_ADVERTISER_ID", "cached-ad-id")
      ServiceLocator.lifecycle.adIdState.update(null)

      PrivonorAds.setCOPPA(false)
      // the refresh asks Play services for the id (not on this machine) and publishes the cached one
      waitFor { ServiceLocator.lifecycle.adIdState.value == "cached-ad-id" }
   }
}
