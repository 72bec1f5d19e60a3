package io.privonor.wave

/**
 * The feature a log entry belongs to. Each constant gives its tag in the forms the callers hold.
 */
enum class LogCategory {
    Unknown, Show, DeviceFeatures, WebView, Logger, InstallReferrer, Network, AdState, LA, API,
    AdResource, Consent, Load, Tracking, VASTProcessing, AppIdImp, Init, BidTokenGeneration, Iect,
    Enct, PrivonorAds, Video, LicencePage, UrlType, OM, WfImp, InstallPrompt, Companion,
    ConnectionCheck, BottomSheet, Callback, GPS, Utils;

    /** The name, as the Android log tag. */
    @JvmField
    val tag: String = name

    fun tag(): ReportTag = ReportTag(name)

    fun toTag(): LogTag = LogTag(name)

    fun toFeatureTag(): FeatureTag = FeatureTag(name)

    fun asTag(): LogTag = toTag()

    fun toReportTag(): ReportTag = tag()
}
