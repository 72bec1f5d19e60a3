/*
 * Asks Firebase Analytics for its app instance ID through reflection, so nothing is needed at
 * compile time beyond the Tasks listener types. The call chain is
 * FirebaseAnalytics.getInstance(context), then getAppInstanceId() for a Task, then a proxy
 * OnCompleteListener attached to that Task. The return value only says whether the listener was
 * attached; the ID arrives later through onResult.
 */
package com.galdelia.android.utils

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Callers must hold this concrete type, since the interface declares no request method.
 */
internal class ReflectionFirebaseAppInstanceIdClient : FirebaseAppInstanceIdClient {
    fun requestAppInstanceId(
        context: Context,
        onResult: (String?) -> Unit,
    ): Boolean {
        return try {
            val firebaseAnalyticsClass = Class.forName("com.google.firebase.analytics.FirebaseAnalytics")
            val getInstanceMethod =
                firebaseAnalyticsClass.getMethod("getInstance", Context::class.java)
            // A null instance or task returns false with no listener attached, so the caller does
            // not wait.
            val firebaseAnalytics = getInstanceMethod.invoke(null, context) ?: return false

            val getAppInstanceIdMethod = firebaseAnalyticsClass.getMethod("getAppInstanceId")
            val task = getAppInstanceIdMethod.invoke(firebaseAnalytics) ?: return false

            // Task methods are looked up on the Task type itself instead of the runtime class of
            // the returned object.
            val taskClass = Class.forName("com.google.android.gms.tasks.Task")
            val listener =
                Proxy.newProxyInstance(
                    ReflectionFirebaseAppInstanceIdClient::class.java.classLoader,
                    arrayOf<Class<*>>(OnCompleteListener::class.java),
                ) { _, method: Method, args: Array<Any?>? ->
                    if ("onComplete" == method.name) {
                        // onComplete receives the finished task as its only argument.
                        val completeTask = args?.get(0)
                        val result =
                            try {
                                if (completeTask != null) {
                                    // A missing or non-Boolean reply counts as not successful.
                                    val isSuccessful =
                                        taskClass
                                            .getMethod("isSuccessful")
                                            .invoke(completeTask) as? Boolean
                                            ?: false

                                    if (isSuccessful) {
                                        // getResult is read only after a successful check; a
                                        // result that is not a String becomes null.
                                        taskClass
                                            .getMethod("getResult")
                                            .invoke(completeTask) as? String
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                            } catch (e: Throwable) {
                                // A reflection error inside the callback becomes null, so onResult
                                // still runs for this completion.
                                null
                            }

                        // Called once for each onComplete, whether the task succeeded or not.
                        onResult(result)
                    }
                    // Every proxied call, onComplete included, returns null.
                    null
                }

            // Once this call returns without throwing, true is reported even though the ID is not
            // known yet.
            taskClass.getMethod("addOnCompleteListener", OnCompleteListener::class.java)
                .invoke(task, listener)
            true
        } catch (e: Throwable) {
            // Any failure, such as the Firebase Analytics class being absent, is logged by
            // exception class name and reported as false.
            Log.d(
                "GaldeliaSDK",
                "FirebaseAppInstanceIdProvider: Firebase Analytics not available (" +
                    e.javaClass.simpleName +
                    ")",
            )
            false
        }
    }
}
