package io.privonor.wave

/**
 * Decides whether events and trackers may run, based on the stored consent, the opt-in flag
 * and the remote gating toggles. Also holds actions queued for later.
 */
internal class ConsentGate(
    val config: ConsentStore,
    val preferences: PreferenceStore,
    val settings: GatingConfigManager,
) {
    val pendingActions = ArrayList<() -> Unit>()

    var ready = false

    /** True when the required purpose and vendor consents are present, or GDPR does not apply. */
    var consentGiven: Boolean = checkConsent(config.getConsent())

    /** True unless the stored opt-in flag is explicitly true. */
    var optedOut: Boolean = preferences.isOptedIn() != true

    init {
        // Both flags follow later changes of the TCF keys and of the COPPA setting.
        config.listeners.add({ consentGiven = checkConsent(config.getConsent()) })
        preferences.listeners.add { optedOut = preferences.isOptedIn() != true }
    }

    /**
     * Appends [action] to the pending queue.
     */
    fun enqueue(action: () -> Unit) {
        pendingActions.add(action)
    }

    /**
     * An event passes only if both checks pass. Either consent is given or the TCF data toggle
     * allows it, and either optedOut is true or the COPPA data toggle allows it.
     */
    fun isEventAllowed(eventType: EventType): Boolean {
        val gating = settings.gatingState
        if ((consentGiven || gating.tcfDataToggles.isAllowed(eventType)) &&
            (optedOut || gating.coppaDataToggles.isAllowed(eventType))
        ) {
            return true
        }
        return false
    }

    fun allows(eventType: EventType): Boolean = isEventAllowed(eventType)

    fun isGranted(eventType: EventType): Boolean = isEventAllowed(eventType)

    fun isAllowed(trackerType: EventTrackerType): Boolean = isFeatureAllowed(trackerType)

    fun isFeatureAllowed(trackerType: EventTrackerType): Boolean {
        val gating = settings.gatingState
        // Same two-part rule as isEventAllowed, but it reads the service toggles and takes a
        // tracker type.
        if ((consentGiven || gating.tcfServiceToggles.isAllowed(trackerType)) &&
            (optedOut || gating.coppaServiceToggles.isAllowed(trackerType))
        ) {
            return true
        }
        return false
    }

    companion object {
        /**
         * Requires consent for purpose 1 and vendor 1373, with no publisher restriction
         * of type 0 on purpose 1 that names vendor 1373.
         */
        fun checkConsent(tcfInfo: TcfInfo): Boolean {
            // Only an explicit false skips the checks. A null gdprApplies is treated as applying.
            if (tcfInfo.gdprApplies == false) return true
            // No TC model while GDPR may apply means no consent.
            val tcModel = tcfInfo.tcModel ?: return false
            if (1 !in tcModel.purposesConsent) return false
            if (1373 !in tcModel.vendorConsents) return false
            // A single matching restriction is enough to deny, even when both consents are
            // present.
            return tcModel.publisherRestrictions.none { it.purposeId == 1 && it.restrictionType == 0 && 1373 in it.vendorIds }
        }
    }
}
