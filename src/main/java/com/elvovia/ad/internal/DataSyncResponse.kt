/*
 * Pairs a sync's media config with its sync data, which may be null.
 */
package com.elvovia.ad.internal

import com.elvovia.ad.internal.context.SyncData
import com.elvovia.ad.internal.media_config.MediaConfig

class DataSyncResponse(val mediaConfig: MediaConfig, val syncData: SyncData?)
