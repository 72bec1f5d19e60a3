/*
 * Checks that when no Firebase app instance id can be fetched, which is the case in this test
 * environment, FirebaseParams adds no key, while a non-null id such as "abc" is written under
 * firebase_app_instance_id.
 */
package com.galdelia.android.utils

import com.galdelia.android.params.FirebaseParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FirebaseAppInstanceIdProviderTest {

    @Test
    fun withoutFirebaseTheIdIsLeftOutOfTheParams() {
        val id = FirebaseAppInstanceIdProvider().fetchAppInstanceId(RuntimeEnvironment.getApplication())
        assertNull(id)
        assertEquals(emptyMap<String, Any>(), FirebaseParams(id).fillParams(HashMap()))
        assertEquals(mapOf("firebase_app_instance_id" to "abc"), FirebaseParams("abc").fillParams(HashMap()))
    }
}
