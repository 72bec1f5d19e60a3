package com.elvovia.ad

import android.app.Activity
import android.os.Bundle
import com.elvovia.ad.internal.ShownAd

/**
 * Shows a full-screen format of a [FiveAdAd] (declared in the app's manifest); it finishes when
 * started without one.
 */
class FiveAdActivity : Activity() {
    private var shown: ShownAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ad = intent.getStringExtra(EXTRA_AD)?.let { FiveAdAd.pending.remove(it) }
        if (ad == null) {
            finish()
            return
        }
        shown = ad.show(this, true).also { setContentView(it.layoutView) }
    }

    override fun onDestroy() {
        shown?.finish()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_AD = "com.elvovia.ad.AD"
    }
}
