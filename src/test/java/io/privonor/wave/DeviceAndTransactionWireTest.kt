package io.privonor.wave

import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Test

class DeviceAndTransactionWireTest {
   @Test
   fun deviceFeaturesAndTransactionBatchRoundTripThroughTheirAdapters() {
      val wifi = ClientSettings("net", -60, 72, "aa:bb", true, false, null, ByteString.EMPTY)
      val system = UserProfile(age = 30, app_version = "1.0", coppa_enabled = false, preferred_languages = listOf("de", "en"))
      val features = SdkConfigMessage(userProfile = system, clientSettings = wifi)
      val readFeatures = SdkConfigMessage.ADAPTER.decode(SdkConfigMessage.ADAPTER.encode(features))
      assertEquals(features, readFeatures)
      assertEquals("net", readFeatures.clientSettings!!.title)
      assertEquals(listOf("de", "en"), readFeatures.userProfile!!.preferredLanguages)

      val transaction = AdRequest(
         null, null, "order-1", 0, 499L, 1L, 2L, "EUR", null, null, null, null, null, null, null, 1,
         null, null, null, null, false, null, null, true, "store", emptyList(), ByteString.EMPTY,
      )
      val batch = TransactionBatchMessage(AdInfoMessage(adUnit = "unit"), AppInfo(packageName = "app.host"), transaction_list = listOf(transaction))
      val readBatch = TransactionBatchMessage.ADAPTER.decode(TransactionBatchMessage.ADAPTER.encode(batch))
      assertEquals(batch, readBatch)
      assertEquals(499L, readBatch.transactionList.single().timestamp)
   }
}
