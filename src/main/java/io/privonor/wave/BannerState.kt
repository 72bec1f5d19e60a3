package io.privonor.wave

import android.app.Activity
import android.view.View

/**
 * One step of a banner placement's state machine in [BannerManager]. [isRefresh] is true when the
 * step belongs to an automatic refresh rather than the first load.
 */
sealed class BannerState(
    @JvmField val activity: Activity,
    @JvmField val isRefresh: Boolean,
)

/** The placement is known; loading starts next. */
class BannerCreated(activity: Activity) : BannerState(activity, false)

/** The ad request is out. */
class BannerLoading(activity: Activity, isRefresh: Boolean) : BannerState(activity, isRefresh)

/** The response arrived and the network's adapter renders [ad] from [loadConfig]. */
class BannerPreparing(
    activity: Activity,
    @JvmField val ad: AdData,
    @JvmField val loadConfig: BannerNetworkAdRequest,
    isRefresh: Boolean,
) : BannerState(activity, isRefresh)

/** The ad's [view] is rendered and can be shown. */
class BannerReady(
    activity: Activity,
    @JvmField val ad: AdData,
    @JvmField val view: View,
    isRefresh: Boolean,
) : BannerState(activity, isRefresh)

/** Loading failed with [error]; [config] is the response, when one arrived. */
class BannerFailed(
    activity: Activity,
    @JvmField val message: String,
    @JvmField val error: InjectionException,
    isRefresh: Boolean,
    @JvmField val config: NetworkConfig?,
) : BannerState(activity, isRefresh)
