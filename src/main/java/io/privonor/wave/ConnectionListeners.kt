package io.privonor.wave

import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

/*
 * ConnectionProvider's lazily built telephony pieces. Both listeners hand display-info changes
 * (the 5G override) to ConnectionProvider.onDisplayInfoChanged.
 */

/** The display-info callback of API 31 and up. */
@RequiresApi(31)
class TelephonyCallbackListener(private val provider: ConnectionProvider) :
    TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
    override fun onDisplayInfoChanged(info: TelephonyDisplayInfo) =
        ConnectionProvider.onDisplayInfoChanged(provider, info)
}

/** The display-info listener of API 30. */
@Suppress("DEPRECATION")
class PhoneStateListenerImpl(private val provider: ConnectionProvider) : PhoneStateListener() {
    override fun onDisplayInfoChanged(info: TelephonyDisplayInfo) {
        ConnectionProvider.onDisplayInfoChanged(provider, info)
    }
}

/** The telephony service, or null where there is none. */
class TelephonyManagerInitializer(private val provider: ConnectionProvider) : () -> TelephonyManager? {
    override fun invoke(): TelephonyManager? = provider.context.getSystemService("phone") as? TelephonyManager
}

/** Null below API 31, where the callback type does not exist. */
class TelephonyCallbackInitializer(private val provider: ConnectionProvider) : () -> Any? {
    override fun invoke(): Any? = if (Build.VERSION.SDK_INT >= 31) TelephonyCallbackListener(provider) else null
}

/** Used on API 30 only. */
class PhoneStateListenerInitializer(private val provider: ConnectionProvider) : () -> Any? {
    override fun invoke(): Any? = PhoneStateListenerImpl(provider)
}
