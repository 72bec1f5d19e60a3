package io.privonor.wave

import android.net.Uri

/** The VAST macros [VastTracker] fills into tracking URLs, by their token. */
enum class MacroType(@JvmField val token: String) {
    CACHEBUSTING("[CACHEBUSTING]"),
    TIMESTAMP("[TIMESTAMP]"),
    APPBUNDLE("[APPBUNDLE]"),
    OMIDPARTNER("[OMIDPARTNER]"),
    ADSERVINGID("[ADSERVINGID]"),
    PLAYERSIZE("[PLAYERSIZE]"),
    CLICKPOS("[CLICKPOS]"),
    UNIVERSALADID("[UNIVERSALADID]"),
    ADPLAYHEAD("[ADPLAYHEAD]"),
    TRANSACTIONID("[TRANSACTIONID]"),
    ;

    companion object {
        @JvmField
        val values: List<MacroType> = entries
    }
}

/** What macro values are read from ([app]'s package) and how they are written into a URL. */
class MacroContext(@JvmField val app: MetaDataReader) {
    /** Percent-encodes a macro value. */
    fun encode(value: String): String = Uri.encode(value)
}

/** The SDK as tracking macros name it; [prefix] goes before the ad serving id. */
class SdkIdentity(@JvmField val prefix: String) {
    companion object {
        @JvmField
        val current = SdkIdentity("Examplevendor")
    }
}
