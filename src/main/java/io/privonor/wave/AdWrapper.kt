package io.privonor.wave

/** A loaded ad with whether its video was played and cached, for the event requests. */
class AdWrapper(
    @JvmField val response: AdData,
    @JvmField val primaryFlag: Boolean?,
    @JvmField val secondaryFlag: Boolean?,
)
