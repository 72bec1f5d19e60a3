package io.privonor.wave

import io.privonor.wave.ad.AdType
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorSinkTest {
   private val config = NetworkConfig(
      BidResponse("auction-1", "<html></html>", null, "creative-1", null, null, 1, "bid-1", "imp-1",
         BidderInfo("bidder", AdNetwork.PRIVONOR), ByteStringBundle(), null, null, null, null, null, emptyList(), null,
         ByteString.EMPTY),
      "session-1", SessionInfo("placement-1", AdOptions.VIDEO_REWARDED), unknownFields = ByteString.EMPTY)

   @Test
   fun eachSinkRecordsOnlyTheFirstOutcomeOfItsLoad() {
      val heard = mutableListOf<Pair<String, AdType>>()
      val registry = SinkRegistry { key, type -> heard += key to type }
      val failing = ErrorSinkAdapter(ErrorSink(registry, "failing", SinkRequest(NetworkEntry(config))))
      val loadError = AdLoadError(null, IllegalStateException("no fill"))
      failing.onError(loadError)
      failing.onComplete()
      val loading = ErrorCallbackForwarder(ErrorSink(registry, "loading", SinkRequest(NetworkEntry(config))))
      loading.onComplete()
      loading.onError(loadError)

      val error = (registry.results["failing"] as ErrorResult).error
      assertEquals(4, error.code)
      assertSame(loadError, error.cause)
      assertTrue(registry.results["loading"] is AdTypeResult)
      assertEquals(listOf("failing" to AdType.VIDEO_REWARDED, "loading" to AdType.VIDEO_REWARDED), heard)
   }
}
