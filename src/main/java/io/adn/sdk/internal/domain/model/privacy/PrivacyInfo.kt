package io.adn.sdk.internal.domain.model.privacy

/**
 * Consent strings read from the IAB keys a consent platform writes to the default preferences.
 */
internal data class PrivacyInfo(
    val usPrivacyString: String?,
    val gdprApplies: Boolean?,
    val tcfConsentString: String?,
    val tcfPurposeConsents: String?,
) {
    /** CCPA opt-out: third character of the US privacy string is 'Y'. */
    val doNotSell: Boolean?
        get() = usPrivacyString?.getOrNull(2)?.let { it == 'Y' }
}
