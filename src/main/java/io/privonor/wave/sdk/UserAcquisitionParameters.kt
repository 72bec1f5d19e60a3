package io.privonor.wave.sdk

import java.util.Date

/**
 *
 * This class encapsulates parameters related to user acquisition, such as the network,
 * channel, subId, and installation timestamp. These parameters can be used for tracking
 * user acquisition sources or campaigns.
 *
 * @property network A string representing the network through which the user was acquired.
 * @property channel A string representing the channel through which the user was acquired.
 * @property subId A string used for sub-tracking within a campaign or channel.
 * @property installedAt A date representing when the app was installed.
 */
class UserAcquisitionParameters @JvmOverloads constructor(
    val network: String? = null,
    val channel: String? = null,
    val subId: String? = null,
    val installedAt: Date? = null,
) {
    /**
     * A null install date becomes 0 milliseconds, so zero stands for "not set" rather than the
     * epoch.
     */
    internal val installedAtMilli = installedAt?.time ?: 0L
}
