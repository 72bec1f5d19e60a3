/*
 * Mutable state of one ad, kept in AdRepository under its opportunityId; state is a flow that
 * starts at LOADED.
 */
package com.unity3d.ads.core.data.model

import android.app.Activity
import com.google.protobuf.ByteString
import com.unity3d.ads.ShowConfiguration
import com.unity3d.ads.adplayer.AdPlayer
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** One loaded ad: its placement, opportunity id, player and the scope its work runs in. */
class AdObject(
    val placementId: String,
    val opportunityId: ByteString,
    val adScope: CoroutineScope,
    var adPlayer: AdPlayer? = null,
) {
    val state = MutableStateFlow(AdObjectState.LOADED)

    @Volatile
    var showConfiguration: ShowConfiguration? = null

    @Volatile
    var playerServerId: String? = null

    /**
     * AndroidHandleOpenUrl opens URLs from this activity when asked to; because it is held weakly,
     * it may already be gone.
     */
    @Volatile
    var activity: WeakReference<Activity>? = null

    @Volatile
    var adRefreshState: AdRefreshState? = null
}
