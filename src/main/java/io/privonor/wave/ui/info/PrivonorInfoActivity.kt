package io.privonor.wave.ui.info

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import io.privonor.wave.R

/**
 * Shows a legal page (licences or privacy policy) whose address comes in the "EXTRA_URL" extra;
 * without it there is nothing to show and the activity finishes.
 */
class PrivonorInfoActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        if (url == null) {
            finish()
            return
        }
        setContentView(R.layout.privonor_ads_activity_info)
        findViewById<WebView>(R.id.info_webview)!!.apply {
            // Links on the page open inside this view rather than in another app.
            webViewClient = WebViewClient()
            loadUrl(url)
        }
    }

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
    }
}
