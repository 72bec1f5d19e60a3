/*
 * Caches the IAB consent values: syncPrivacyInfo reads them from preferences and stores them, and
 * getPrivacyInfo returns that copy without touching disk. Every field is null until the first
 * sync.
 */
package io.adn.sdk.internal.data.repository

import android.content.Context
import io.adn.sdk.internal.domain.model.privacy.PrivacyInfo
import io.adn.sdk.internal.domain.repository.PrivacyRepository

private const val KEY_US_PRIVACY = "IABUSPrivacy_String"
private const val KEY_GDPR_APPLIES = "IABTCF_gdprApplies"
private const val KEY_TC_STRING = "IABTCF_TCString"
private const val KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"

/**
 * Reads the IAB consent keys (TCF v2 and US privacy) from the app's default shared preferences,
 * where consent platforms write them.
 */
internal class PrivacyRepositoryImpl(private val context: Context) : PrivacyRepository {

    /**
     * Volatile so a sync on one thread is seen by readers on other threads; the whole object is
     * replaced and never changed in place.
     */
    @Volatile
    private var privacyInfo: PrivacyInfo = PrivacyInfo(null, null, null, null)

    override fun getPrivacyInfo(): PrivacyInfo = privacyInfo

    override fun syncPrivacyInfo(): PrivacyInfo {
        // packageName + "_preferences" is the file name of the app's default shared preferences.
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        // The value is stored as an int: 1 means true, any other stored value means false, and a
        // missing key stays null so that "unknown" is kept apart from "no".
        val gdprApplies = if (prefs.contains(KEY_GDPR_APPLIES)) prefs.getInt(KEY_GDPR_APPLIES, 0) == 1 else null
        return PrivacyInfo(
            usPrivacyString = prefs.getString(KEY_US_PRIVACY, null),
            gdprApplies = gdprApplies,
            tcfConsentString = prefs.getString(KEY_TC_STRING, null),
            tcfPurposeConsents = prefs.getString(KEY_PURPOSE_CONSENTS, null),
        ).also { privacyInfo = it }
    }
}
