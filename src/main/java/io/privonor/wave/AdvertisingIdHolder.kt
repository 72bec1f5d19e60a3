package io.privonor.wave

/**
 * The platform whose advertising id the device reports, with the last id received for it
 * ([adId], null until the provider has one).
 */
enum class AdvertisingIdHolder {
    ANDROID;

    @Volatile
    var adId: String? = null

    companion object {
        @JvmStatic
        fun current(): AdvertisingIdHolder = ANDROID
    }
}
