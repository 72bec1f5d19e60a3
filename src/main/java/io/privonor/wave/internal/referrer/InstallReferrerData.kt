package io.privonor.wave.internal.referrer

import io.privonor.wave.JsonModel

/** What the Play install referrer service told about this install; times in milliseconds. */
@JsonModel
class InstallReferrerData(
    @JvmField val referrer: String? = null,
    @JvmField val clickTime: Long? = null,
    @JvmField val installBeginTime: Long? = null,
    @JvmField val instantExperienceLaunched: Boolean? = null
)
