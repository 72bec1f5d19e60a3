package io.privonor.wave

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceClientTest {
   /** The request object: its length slot and the string field's are back-patched with the bytes that follow them. */
   @Test
   fun requestObjectIsBackPatched() {
      val app = RuntimeEnvironment.getApplication()
      val parcel = Parcel.obtain()
      ServiceClient(app).writeHeader(parcel)
      val end = parcel.dataPosition()
      parcel.setDataPosition(0)
      assertEquals(-0x10000 or 20293, parcel.readInt())
      assertEquals(end - 8, parcel.readInt())
      for ((id, value) in listOf(1 to 6, 2 to 300, 3 to 0)) {
         assertEquals((4 shl 16) or id, parcel.readInt())
         assertEquals(value, parcel.readInt())
      }
      assertEquals(-0x10000 or 4, parcel.readInt())
      assertEquals(end - parcel.dataPosition() - 4, parcel.readInt())
      assertEquals(app.packageName, parcel.readString())
      assertEquals(end, parcel.dataPosition())
      parcel.recycle()
   }
}
