package io.privonor.wave

/**
 * The privacy choices the app sets through the public API (user consent, COPPA, do-not-sell),
 * kept in the SDK's preferences. An unset choice is null. Listeners hear each change.
 */
class PreferenceStore(private val store: PreferencesStore) {
    @JvmField var primaryConsentFlag: Boolean? = read(KEY_CONSENT)
    @JvmField var secondaryConsentFlag: Boolean? = read(KEY_COPPA)
    @JvmField var tertiaryConsentFlag: Boolean? = read(KEY_DO_NOT_SELL)
    @JvmField val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    var hasUserConsent: Boolean?
        get() = primaryConsentFlag
        set(value) { primaryConsentFlag = value; write(KEY_CONSENT, value) }

    var isCoppa: Boolean?
        get() = secondaryConsentFlag
        set(value) { secondaryConsentFlag = value; write(KEY_COPPA, value) }

    var doNotSell: Boolean?
        get() = tertiaryConsentFlag
        set(value) { tertiaryConsentFlag = value; write(KEY_DO_NOT_SELL, value) }

    /** True when the app marked its user as a child (COPPA). */
    fun isOptedIn(): Boolean? = isCoppa

    private fun read(key: String): Boolean? = if (store.hasKey(key)) store.getBoolean(key) else null

    private fun write(key: String, value: Boolean?) {
        if (value == null) store.remove(key) else store.putBoolean(key, value)
        listeners.forEach { it() }
    }

    companion object {
        const val KEY_CONSENT = "io.privonor.wave.HAS_USER_CONSENT"
        const val KEY_COPPA = "io.privonor.wave.IS_COPPA"
        const val KEY_DO_NOT_SELL = "io.privonor.wave.DO_NOT_SELL"
    }
}
