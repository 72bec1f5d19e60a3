package io.privonor.wave

import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivonorWebViewClientTest {
   private class Host : AdContainerCallback {
      var opened: String? = null
      var closed = false
      var shown: WebView? = null
      override fun onOpen(url: String?) { opened = url }
      override fun onClose() { closed = true }
      override fun onShow(webView: WebView?) { shown = webView }
      override fun onFailure(error: MraidError?) {}
      override fun getTouchListener(): View.OnTouchListener? = null
   }

   private val app = RuntimeEnvironment.getApplication()
   private val host = Host()
   private val container = AdContainer(app, "placement-1", AdViewType.MRAID,
      HtmlRefreshHandler("<html></html>", "placement-1", AssetHandle()), Size(1080, 1920), null, arrayOf())
   private val webView = WebViewFactory.create(app, container.listener)

   @Before
   fun showThePage() {
      container.show(FrameLayout(app), host)
      container.state = WebAdState(webView, "Loaded")
   }

   @Test
   fun theCloseUrlClosesTheAdAndCompletesTheCall() {
      assertTrue(container.listener.shouldOverrideUrlLoading(webView, "mraid://close"))
      assertTrue(host.closed)
      assertEquals("javascript:privonorBridge.nativeCallComplete(\"close\")", shadowOf(webView).lastLoadedUrl)
   }

   @Test
   fun anOpenUrlHandsItsTargetToTheHostToLaunch() {
      container.listener.shouldOverrideUrlLoading(webView, "mraid://open?url=" + Uri.encode("https://shop.example/item?id=7"))
      assertEquals("https://shop.example/item?id=7", host.opened)
      assertFalse(host.closed)
   }

   @Test
   fun aLoadingPageGetsTheBridgeAndIsShownOnceItHasFinishedLoading() {
      container.state = LoadingState.instance
      WebViewLoader(container, "/cache/privonor_html_ad.html").invoke()
      val page = (container.state as OnScreenAdState).webView
      assertEquals("file:///cache/privonor_html_ad.html", shadowOf(page).lastLoadedUrl)
      assertTrue(shadowOf(page).getJavascriptInterface("Privonor") is JsBridgeWrapper)
      assertEquals(View.INVISIBLE, page.visibility)

      container.listener.onPageFinished(page, "file:///cache/privonor_html_ad.html")
      assertEquals(View.VISIBLE, page.visibility)
      assertSame(page, host.shown)
   }
}
