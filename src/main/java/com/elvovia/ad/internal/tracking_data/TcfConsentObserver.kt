/*
 * Reads the consent string and the GDPR-applies flag under the standard IAB TCF keys and forwards
 * the pair to each listener in the hub's tcfConsentListeners, but only when it differs from the
 * last pair seen. The lock guards only the compare-and-store of the cached data; listeners are
 * called outside it, with the new data rather than the shared field.
 */
package com.elvovia.ad.internal.tracking_data

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.elvovia.ad.internal.hub.global.GlobalEventHub

/**
 * Watches the TCF consent keys in the default shared preferences and tells the hub's consent
 * listeners when they change.
 */
internal class TcfConsentObserver(private val context: Context, private val globalHub: GlobalEventHub) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val lock = Any()

    private var consentData: TcfConsentData? = null

    fun updateConsentData() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key yields null rather than a default, so an absent value stays
        // distinguishable from a stored one in TcfConsentData.
        val tcString =
            if (preferences.contains(TCF_STRING_KEY)) preferences.getString(TCF_STRING_KEY, "")
            else null
        val gdprApplies =
            if (preferences.contains(TCF_GDPR_APPLIES_KEY))
                preferences.getInt(TCF_GDPR_APPLIES_KEY, 0)
            else null

        val newData = TcfConsentData(gdprApplies, tcString)
        synchronized(lock) {
            // An equal pair returns early, so repeated change events carrying the same values
            // notify nobody; this depends on how TcfConsentData defines equality.
            if (newData == consentData) {
                return
            } else {
                consentData = newData
            }
        }
        for (listener in globalHub.tcfConsentListeners) {
            listener.onTcfConsentUpdated(newData)
        }
    }

    final override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A null key is let through because Android reports a null key when the preferences are
        // cleared, which can remove both consent values.
        if (key == null || key == TCF_STRING_KEY || key == TCF_GDPR_APPLIES_KEY) {
            updateConsentData()
        }
    }

    companion object {
        const val TCF_STRING_KEY = "IABTCF_TCString"
        const val TCF_GDPR_APPLIES_KEY = "IABTCF_gdprApplies"
    }
}
