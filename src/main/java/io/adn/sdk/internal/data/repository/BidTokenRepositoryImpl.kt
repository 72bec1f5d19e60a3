/*
 * Builds the bid token: one JSON object with the placement, SDK, app, device, session, test mode
 * and consent values, then passed through toBase64. Most values are read fresh on each call.
 * Privacy comes from getPrivacyInfo, which in PrivacyRepositoryImpl returns what syncPrivacyInfo
 * last read, so syncPrivacyInfo must run first for consent values to appear.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.BuildConfig
import io.adn.sdk.internal.common.utils.toBase64
import io.adn.sdk.internal.data.api.local.AppInfoDataSource
import io.adn.sdk.internal.data.api.local.SystemInfoDataSource
import io.adn.sdk.internal.domain.repository.BidTokenRepository
import io.adn.sdk.internal.domain.repository.PrivacyRepository
import io.adn.sdk.internal.domain.repository.SdkConfigRepository
import io.adn.sdk.internal.domain.repository.SdkSessionRepository
import io.adn.sdk.publisher.AdnAdPlacement
import org.json.JSONObject

internal class BidTokenRepositoryImpl(
    private val appInfoDataSource: AppInfoDataSource,
    private val systemInfoDataSource: SystemInfoDataSource,
    private val sdkSessionRepository: SdkSessionRepository,
    private val privacyRepository: PrivacyRepository,
    private val sdkConfigRepository: SdkConfigRepository,
) : BidTokenRepository {

    override fun getBidToken(placement: AdnAdPlacement): String {
        val privacy = privacyRepository.getPrivacyInfo()
        // org.json's put removes the key when the value is null, so an unset us_privacy,
        // gdpr_applies or gdpr_consent is left out of the token instead of being sent as null.
        return JSONObject()
            .put("placement", placement.value)
            .put("sdk_version", BuildConfig.SDK_VERSION)
            .put("app_bundle_id", appInfoDataSource.getAppBundleId())
            .put("app_version", appInfoDataSource.getAppVersion())
            .put("os_type", "android")
            .put("os_version", systemInfoDataSource.getOsVersion())
            .put("device_model", systemInfoDataSource.getModel())
            .put("session_id", sdkSessionRepository.sessionId)
            .put("test_mode", sdkConfigRepository.isTestMode)
            .put("us_privacy", privacy.usPrivacyString)
            .put("gdpr_applies", privacy.gdprApplies)
            .put("gdpr_consent", privacy.tcfConsentString)
            .toBase64()
    }
}
