package io.privonor.wave

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebAdControllerTest {
   private class Host : WebAdControllerCallback {
      var outcome: AdOutcome? = null
      override fun onShow(webView: WebView?) {}
      override fun onOpen(url: String?) {}
      override fun onResult(outcome: AdOutcome?) { this.outcome = outcome }
      override fun getPresenter(): View.OnTouchListener? = null
   }

   private val app = RuntimeEnvironment.getApplication()

   @Test
   fun anOutcomeTearsDownTheLoadedPageAndLaterLoadsAreIgnored() {
      val controller = WebAdController(app, null, arrayOf())
      val host = Host()
      controller.adListener = host
      val frame = FrameLayout(app)
      controller.load(frame, "file:///cache/privonor_prompt.html")
      val page = (controller.state as ReadyState).webView
      assertEquals("file:///cache/privonor_prompt.html", shadowOf(page).lastLoadedUrl)
      assertSame(frame, page.parent)

      controller.setResult(AdOutcome.CLOSED)
      assertSame(AdOutcome.CLOSED, host.outcome)
      assertNull(page.parent)

      controller.load(frame, "file:///cache/other.html")
      assertEquals(0, frame.childCount)
   }
}
