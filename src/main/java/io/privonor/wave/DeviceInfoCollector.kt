package io.privonor.wave

import android.os.Build
import java.util.Locale

/**
 * Builds the OpenRTB device message of the bid token and the ad requests from [DeviceInfoProvider];
 * the advertising id comes from [GpsAdIdProvider], which gives it only under IDFA consent.
 */
class DeviceInfoCollector(
    private val deviceInfo: DeviceInfoProvider,
    private val adIdProvider: GpsAdIdProvider,
) {
    /**
     * [fetchAdId] asks Play services when no id is cached; [screenSize] (the ad's own screen size) replaces
     * the measured one.
     */
    @JvmOverloads
    fun collectDeviceInfo(fetchAdId: Boolean = false, screenSize: Size? = null): ExtendedRecordMessage {
        val size = screenSize ?: deviceInfo.screenSize
        val adId = GpsAdIdProvider.fetchAdId(adIdProvider, fetchAdId, 0)
        val connection = deviceInfo.connectionType
        return ExtendedRecordMessage(
            firstText = deviceInfo.userAgent,
            eighthText = deviceInfo.carrierName,
            ninthText = Locale.getDefault().language,
            tenthText = DeviceInfoProvider.getManufacturer(),
            eleventhText = Build.MODEL,
            twelfthText = AdvertisingIdHolder.current().name.lowercase(),
            thirteenthText = Build.VERSION.RELEASE,
            secondInteger = size.width,
            thirdInteger = size.height,
            fourthInteger = DeviceInfoProvider.getDensityDpi(),
            doubleValue = deviceInfo.context.resources.displayMetrics.density.toDouble(),
            stateKind = when (connection) {
                is WifiConnection -> ConnectionKind.WIFI
                is Ethernet -> ConnectionKind.ETHERNET
                is MobileNetworkType -> when (connection.generation) {
                    NetworkGeneration.TWO -> ConnectionKind.CELL_2G
                    NetworkGeneration.THREE -> ConnectionKind.CELL_3G
                    NetworkGeneration.FOUR -> ConnectionKind.CELL_4G
                    NetworkGeneration.FIVE -> ConnectionKind.CELL_5G
                    else -> ConnectionKind.CELL_UNKNOWN
                }
                else -> ConnectionKind.CONNECTION_UNKNOWN
            },
            kindValue = if (deviceInfo.isTablet) DeviceType.TABLET else DeviceType.HIGHEND_PHONE,
            sixteenthText = adId,
            // Ad tracking is limited when no advertising id may be sent.
            seventhInteger = if (adId == null) 1 else 0,
            nineteenthText = deviceInfo.mccMnc,
        )
    }
}
