package io.privonor.wave

/** One impression of the al network's waterfall, as [AlImpressionParser] reads it. */
data class AlImpression(
   val placement: String?,
   val instanceId: String?,
   val impressionType: String?,
   val creativeId: String?,
   val campaignId: String?,
   val revenue: Double?,
   val timestamp: Long,
   val wfModel: String?,
   val wfEcpm: Long?,
)

/** The pattern whose first group is the target app in an ad's string form; its text is hidden. */
object TargetPatternFactory {
   @JvmStatic
   fun getPattern(): Regex = Regex(TextConstants.decodeText(ByteArray(0)))
}

/**
 * Whether the ad logger rules let [field] be collected for [network]: a rule that collects the
 * field allows it by its header (all but the listed, only the listed, none). Without such a rule
 * nothing is collected.
 */
fun List<NetworkDataRule>?.isPlacementAllowed(network: String?, field: DataField): Boolean =
   this.orEmpty().any { rule ->
      field in rule.fields && when (rule.header) {
         NetworkHeaderType.EXCLUDE_LISTED -> rule.networks.none { it == network }
         NetworkHeaderType.INCLUDE_ONLY_LISTED -> rule.networks.any { it == network }
         NetworkHeaderType.EXCLUDE_ALL, NetworkHeaderType.UNSPECIFIED -> false
      }
   }
