/*
 * Adds the app instance id under firebase_app_instance_id to the given map when it is neither null
 * nor empty, returning that same map.
 */
package com.galdelia.android.params

import com.galdelia.android.params.base.AParamProvider

internal class FirebaseParams(val appInstanceId: String?) : AParamProvider() {

    override fun fillParams(map: HashMap<String, Any>): MutableMap<String, Any> {
        // Include Firebase App Instance ID if available
        if (!appInstanceId.isNullOrEmpty()) {
            map["firebase_app_instance_id"] = appInstanceId
        }
        return map
    }
}
