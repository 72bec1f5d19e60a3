package io.privonor.wave

import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AdResponseMapperTest {
   private fun response(markup: String, uiOptions: ConfigResponse? = null): NetworkConfig {
      val bid = BidResponse("auction-1", markup, null, "creative-1", null, null, 1, "bid-1", "imp-1",
         BidderInfo("bidder", AdNetwork.PRIVONOR), ByteStringBundle(), null, null, null, null, null, emptyList(), null,
         ByteString.EMPTY)
      return NetworkConfig(bid, "session-1", SessionInfo("placement-1", AdOptions.VIDEO_REWARDED), extras = uiOptions,
         unknownFields = ByteString.EMPTY)
   }

   @Test
   fun markupWithoutACompleteVastDocumentIsMraid() {
      assertTrue(response("<VAST version=\"4.0\"><Ad></Ad>").isMraid())
      assertTrue(response("<html><body>ad</body></html>").isMraid())
      assertFalse(response("<VAST version=\"4.0\"><Ad></Ad></VAST>").isMraid())
   }

   @Test
   fun responseCarriedInLoadExtrasDecodesAndItsButtonsGetMillisAndDefaults() {
      val ui = ConfigResponse(ConfigPayload(
         deviceInfo = ConsentEnvelope(SkipButtonType.CLOSE, 2, null, ByteString.EMPTY),
         locationInfo = DeviceInfoMessage(null, null, "https://click", "track-1", null, ByteString.EMPTY),
      ))
      val request = NetworkAdRequest(mapOf("extra-ad-response" to String(response("<html/>", ui).encode(), Charsets.ISO_8859_1)))

      val config = request.parseAdResponse()!!.getConfig()!!

      assertEquals(CloseType.CLOSE, config.item.detailConfig!!.closeType)
      assertEquals(2000L, config.item.detailConfig!!.timeoutMillis)
      assertEquals(3000L, config.item.click!!.delayMillis)
      assertEquals(5000L, config.item.click!!.timeoutMillis)
      assertEquals("session-1", config.item.click!!.trackingId.sessionId)
      assertNull(NetworkAdRequest(mapOf("extra-ad-response" to "not a response")).parseAdResponse())
   }
}
