/*
 * Robolectric tests of PrivonorInfoActivity. With EXTRA_URL it must load that exact URL into the
 * WebView of its layout, which is read back through the shadow's lastLoadedUrl. Without the extra
 * it must finish during setup.
 */
package io.privonor.wave.ui.info

import android.content.Intent
import android.webkit.WebView
import io.privonor.wave.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivonorInfoActivityTest {
    private val url = "https://legal.example/sdk/android-library-licenses.html"

    @Test
    fun loadsTheUrlOfItsExtraInItsLayoutsWebView() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PrivonorInfoActivity::class.java)
            .putExtra(PrivonorInfoActivity.EXTRA_URL, url)
        val activity = Robolectric.buildActivity(PrivonorInfoActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.info_webview)!!
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun finishesWithoutAUrl() {
        // No intent extras here, so setup() runs the activity with no URL.
        val activity = Robolectric.buildActivity(PrivonorInfoActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
