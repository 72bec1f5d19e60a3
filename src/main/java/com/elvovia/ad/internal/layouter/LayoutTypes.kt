package com.elvovia.ad.internal.layouter

import android.util.Size
import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutElement
import com.elvovia.ad.internal.ad.fullscreen.FullscreenAdLayout
import java.util.concurrent.CopyOnWriteArrayList

/** Playback and screen state that layout conditions are checked against; times are in ms. */
data class LayoutState(
    val isCompleted: Boolean,
    val position: Int,
    val isSoundOn: Boolean,
    val isFullScreen: Boolean,
    val durationMs: Int,
    val remainingMs: Int,
    val progress: Float
)

fun interface LayoutUpdateListener {
    fun updateState(state: LayoutState)
}

/** A part of the layout that follows the state held by a [LayoutCallback]. */
interface LayoutListener : LayoutUpdateListener

/** Holds the current [LayoutState] and passes each new one to its listeners. */
class LayoutCallback(initialState: LayoutState) {
    val listeners: MutableCollection<LayoutUpdateListener> = CopyOnWriteArrayList()

    @Volatile
    var state: LayoutState = initialState
        private set

    fun update(newState: LayoutState) {
        state = newState
        for (listener in listeners) {
            listener.updateState(newState)
        }
    }
}

class LayoutConfigProvider(
    val contentSize: Size?,
    val autoPlay: Boolean,
    val fullscreenLayout: FullscreenAdLayout?
)

interface LayoutEventHandler {
    fun onClose()
    fun onFullScreen()
    fun onPause()
    fun onReplay()
}

interface AdLayouter {
    fun playInFullScreen()
    fun onPause()
    fun onResume()
    fun onVideoStarted()
    fun onMediaEvent(e: DetailedError)
}

/** Back to front. */
class ZOrderComparator : Comparator<CustomLayoutElement> {
    override fun compare(a: CustomLayoutElement, b: CustomLayoutElement): Int = a.zOrder.compareTo(b.zOrder)
}
