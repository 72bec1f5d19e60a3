package io.privonor.wave

/**
 * The ad logger config in the form the SDK applies: whether clicks and impressions are logged,
 * and which data each rule collects for which networks.
 */
class AdLoggerState(
   @JvmField val clicks: Boolean,
   @JvmField val impressions: Boolean,
   @JvmField val rules: List<NetworkDataRule>,
)

/** One collection rule: the [fields] collected, and the [networks] the [header] includes or excludes. */
class NetworkDataRule(
   @JvmField val fields: Set<DataField>,
   @JvmField val header: NetworkHeaderType,
   @JvmField val networks: Set<Any>,
)

/** A data field an ad logger rule collects. */
enum class DataField { UNSPECIFIED, BR, BC, MC }

/** How a rule's network list applies: exclude the listed, include only the listed, or exclude all. */
enum class NetworkHeaderType { UNSPECIFIED, EXCLUDE_LISTED, INCLUDE_ONLY_LISTED, EXCLUDE_ALL }
