package com.unity3d.ads.adplayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

interface AdPlayer {
    val scope: CoroutineScope
    val webViewContainer: WebViewContainer

    companion object {
        /** Every message an ad page posts, as its JSON text. */
        val broadcastEventChannel = MutableSharedFlow<String>(extraBufferCapacity = 64)
    }
}
