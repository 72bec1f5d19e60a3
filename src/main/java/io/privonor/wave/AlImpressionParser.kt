/*
 * Reads al impression data through reflected members held in ReflectionCache. extractResponseList
 * turns an ad object into its list of network responses, and parseImpressions pairs each JSON
 * impression with the response at the same index to build AlImpression entries. getAppIdFromAd
 * goes from a static wrapper field to the current ad and asks it for the app id, falling back to
 * extractTargetFromString. Reflection errors and missing objects are logged with the al version
 * and become null or a skipped entry rather than an exception.
 */
package io.privonor.wave

import org.json.JSONArray

internal class AlImpressionParser(
    private val impressionSource: ActivityLifecycleTracker,
    private val adListener: AdConfigHolder,
) : AlImpressionSource {

    /**
     * The pattern is built on first use, so a failure in the factory happens inside
     * extractTargetFromString's try block and is logged there.
     */
    private val targetPattern = lazy { TargetPatternFactory.getPattern() }

        /**
         * Returns the first capture group of the first match in the ad's string form, or null when
         * nothing matches; a pattern with no group makes get(1) throw, which the catch turns into
         * null.
         */
        fun extractTargetFromString(ad: Any): String? {
            return try {
                targetPattern.value.find(ad.toString())?.groupValues?.get(1)
            } catch (e: Throwable) {
                WaveLogger.error(
                    LogCategory.Logger,
                    LogCategory.LA,
                    LogCategory.AppIdImp,
                    "Failed to get target from toString fallback",
                    e,
                    "alVersion" to ReflectionCache.alVersion.value
                )
                null
            }
        }

        /**
         * Returns null without logging for any network name other than the al one. Otherwise the
         * wrapper is read as a static field, the ad is read from that wrapper, and the string
         * lookup runs on the ad.
         */
        fun getAppIdFromAd(ecpmSdkName: String?): String? {
            if (ecpmSdkName != TextConstants.alNetworkName) return null

            val wrapperField = ReflectionCache.wrapperField.value
            val adRefField = ReflectionCache.adField.value
            if (wrapperField == null || adRefField == null) {
                // When both fields are missing, only the wrapper is reported.
                val reason = if (wrapperField == null) "al wrapper field not resolved" else "al ad field not resolved"
                WaveLogger.warn(
                    LogCategory.Logger,
                    LogCategory.LA,
                    LogCategory.AppIdImp,
                    reason,
                    "alVersion" to ReflectionCache.alVersion.value
                )
                return null
            }

            return try {
                val wrapper = wrapperField.get(null)
                if (wrapper == null) {
                    WaveLogger.warn(
                        LogCategory.Logger,
                        LogCategory.LA,
                        LogCategory.AppIdImp,
                        "al wrapper null at impression event",
                        "alVersion" to ReflectionCache.alVersion.value
                    )
                    return null
                }
                val ad = adRefField.get(wrapper)
                if (ad == null) {
                    WaveLogger.warn(
                        LogCategory.Logger,
                        LogCategory.LA,
                        LogCategory.AppIdImp,
                        "al ad null at impression event",
                        "alVersion" to ReflectionCache.alVersion.value
                    )
                    return null
                }

                // An unresolved lookup method leaves appId null, which takes the same fallback as
                // a missing or empty value.
                val appId = (ReflectionCache.getStringMethod.value)?.invoke(
                    ad, TextConstants.appIdKey, ""
                ) as? String
                // Fall back to parsing the ad's string form when no app id is exposed
                if (appId.isNullOrEmpty()) {
                    extractTargetFromString(ad)
                } else {
                    appId
                }

            } catch (e: Throwable) {
                WaveLogger.error(
                    LogCategory.Logger,
                    LogCategory.LA,
                    LogCategory.AppIdImp,
                    "Failed to get appId during al impression event",
                    e,
                    "alVersion" to ReflectionCache.alVersion.value
                )
                null
            }
        }

        /**
         * Builds one AlImpression per readable JSON entry. The i-th waterfall response supplies
         * model and ecpm for the i-th impression, so both lists must share order. An entry that
         * throws is logged with its index and dropped: with three entries where the second is not
         * an object, the result holds two, and the third still uses response 2.
         */
        fun parseImpressions(
            impressionArray: JSONArray,
            wfList: List<*>?,
            adPlacements: List<NetworkDataRule>?,
        ) = ArrayList<AlImpression>().apply {
            for (i in 0 until impressionArray.length()) {
                val entry: AlImpression? = try {
                    val impItem = impressionArray.getJSONObject(i)
                    val placement = impItem.optString(TextConstants.placementKey).takeIf { it.isNotEmpty() }

                    // A missing list or a short one leaves model and ecpm null for this entry.
                    val wf = wfList?.getOrNull(i)
                    val wfModel = wf?.let { (ReflectionCache.responseNameMethod.value)?.invoke(it)?.toString() }
                    // A return value that is not a Long gives a null ecpm instead of a cast error.
                    val wfEcpm = wf?.let { (ReflectionCache.responseNumberMethod.value)?.invoke(it) as? Long }

                    // A missing key reads as empty, which takeIf maps to null; creative and
                    // campaign ids are also dropped when the placement rules deny field BR or BC
                    // for this placement.
                    val creativeId = impItem.optString(TextConstants.creativeIdKey)
                        .takeIf { it.isNotEmpty() && adPlacements.isPlacementAllowed(placement, DataField.BR) }

                    val campaignId = impItem.optString(TextConstants.campaignIdKey)
                        .takeIf { it.isNotEmpty() && adPlacements.isPlacementAllowed(placement, DataField.BC) }

                    val instanceId = impItem.optString(TextConstants.instanceIdKey).takeIf { it.isNotEmpty() }

                    val impressionType = impItem.optString(TextConstants.impressionTypeKey).takeIf { it.isNotEmpty() }

                    val content = impItem.optJSONObject(TextConstants.revenueKey)
                    // optDouble yields NaN for a missing or non-numeric value, which becomes null
                    // here.
                    val revenue = content?.optDouble(TextConstants.revenueValueKey)?.takeUnless { it.isNaN() }

                    // A missing timestamp reads as 0.
                    val timestamp = impItem.optLong(TextConstants.timestampKey)

                    AlImpression(
                        placement,
                        instanceId,
                        impressionType,
                        creativeId,
                        campaignId,
                        revenue,
                        timestamp,
                        wfModel,
                        wfEcpm
                    )
                } catch (e: Throwable) {
                    WaveLogger.error(
                        LogCategory.Logger,
                        LogCategory.LA,
                        "Failed to get index " + i + " wf during al impression event",
                        e,
                        "alVersion" to ReflectionCache.alVersion.value
                    )
                    null
                }

                entry?.let(::add)
            }
        }

        /**
         * Calls the waterfall method on the ad, then the network responses method on its result.
         * An unresolved waterfall method throws at !! and is logged, and a result that is not a
         * List gives null.
         */
        fun extractResponseList(adObject: Any?): List<*>? =
            try {
                val network = (ReflectionCache.waterfallMethod.value)!!.invoke(adObject)
                val details = if (network != null) (ReflectionCache.networkResponsesMethod.value)?.invoke(network) else null
                details as? List<*>
            } catch (e: Throwable) {
                WaveLogger.error(
                    LogCategory.Logger,
                    LogCategory.LA,
                    LogCategory.WfImp,
                    "Failed to get network response during al impression event",
                    e,
                    "alVersion" to ReflectionCache.alVersion.value
                )
                null
            }
    
}
