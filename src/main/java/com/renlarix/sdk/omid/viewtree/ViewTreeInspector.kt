/*
 * A check runs every second on the main-thread handler. Each check walks up from rootView and
 * gathers the shown siblings that come after the ad's branch at every level and overlap its
 * visible rect. The listener fires only when the list differs from the last one by list equality,
 * meaning the same views in the same order. Start removes any pending check before posting, so
 * repeated starts keep a single chain. Stop removes the pending check.
 */
package com.renlarix.sdk.omid.viewtree

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.renlarix.sdk.concurrency.globalHandler
import com.renlarix.sdk.exception.handleExceptions

/**
 * Polls the window's view tree for views drawn above [rootView] that cover part of it, and
 * reports the list to [changeListener] each time it changes.
 */
class ViewTreeInspector(
    private val rootView: View,
    private val changeListener: ObstructionsChangeListener,
) {
    fun interface ObstructionsChangeListener {
        fun onChanged(obstructions: List<View>?)
    }

    /**
     * Starts as null, so the first check always reports, even an empty list.
     */
    private var lastReported: List<View>? = null
    private val check = object : Runnable {
        override fun run() {
            handleExceptions {
                val obstructions = findObstructions()
                if (obstructions != lastReported) {
                    lastReported = obstructions
                    changeListener.onChanged(obstructions)
                }
            }
            // Rescheduling sits outside handleExceptions, so a failing check does not end the
            // polling.
            globalHandler.postDelayed(this, CHECK_INTERVAL_MS)
        }
    }

    fun startObstructionsChecking() {
        globalHandler.removeCallbacks(check)
        globalHandler.post(check)
    }

    fun stopObstructionsChecking() {
        globalHandler.removeCallbacks(check)
    }

    /** Visible views drawn after the ad's branch in each ancestor whose bounds meet the ad's. */
    private fun findObstructions(): List<View> {
        val adRect = Rect()
        // A hidden or fully clipped ad has no obstructions.
        if (!rootView.isShown || !rootView.getGlobalVisibleRect(adRect)) return emptyList()
        val result = mutableListOf<View>()
        var branch: View = rootView
        var parent = branch.parent
        while (parent is ViewGroup) {
            // With children [A, ad, B, C], only B and C are checked, since they come later in the
            // child order.
            for (i in parent.indexOfChild(branch) + 1 until parent.childCount) {
                val sibling = parent.getChildAt(i)
                val rect = Rect()
                if (sibling.isShown && sibling.getGlobalVisibleRect(rect) && Rect.intersects(rect, adRect)) {
                    result += sibling
                }
            }
            // The walk climbs until the parent is no longer a ViewGroup, which is the top of the
            // window's tree.
            branch = parent
            parent = branch.parent
        }
        return result
    }

    private companion object {
        const val CHECK_INTERVAL_MS = 1_000L
    }
}
