package com.elvovia.ad.internal.hub.global

import com.elvovia.ad.internal.DataSyncResponse
import com.elvovia.ad.internal.tracking_data.TcfConsentData

internal interface GlobalDataSyncListener {
    fun onDataSyncResponse(dataSyncResponse: DataSyncResponse)
}

internal interface TcfConsentListener {
    fun onTcfConsentUpdated(tcfConsentData: TcfConsentData)
}

/** Kinds of listeners the hub keeps; the hub's send paths say which of them it reaches. */
internal interface LogListener

internal interface BeaconListener

internal interface SendErrorBeaconListener

internal interface SendRemoteLogListener

internal interface PendingBeaconRemovedListener
