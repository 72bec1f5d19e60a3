package io.privonor.wave

/** An iframe end card; [AbstractConfig.isRegular] is false for it. */
class CustomSpec(
    events: ReadOnlyMap,
    adParameters: String?,
    skipUrls: Set<String>,
) : AbstractConfig(events, adParameters, LinkedHashSet(skipUrls))
