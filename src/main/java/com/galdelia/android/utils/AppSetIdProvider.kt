package com.galdelia.android.utils

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Reads the App Set ID through reflection, so the GMS AppSet library
 * is only used when it is present at runtime.
 *
 * If the library is missing or the lookup fails, the ID and scope stay null.
 */
internal class AppSetIdProvider(context: Context?) {
    /**
     * The App Set ID, or null if unavailable.
     */
    var appSetId: String? = null
        private set

    /**
     * The scope of the App Set ID: "app" or "developer", or null if unavailable.
     */
    var scope: String? = null
        private set

    init {
        if (context != null) {
            try {
                Log.d("GaldeliaSDK", "AppSetIdProvider: Initializing...")
                // Probes for the AppSet library first; if it is absent this throws
                // ClassNotFoundException and no reflection below runs.
                Class.forName("com.google.android.gms.appset.AppSet")
                Log.d("GaldeliaSDK", "AppSetIdProvider: AppSet class found, fetching ID...")
                // Blocks the constructing thread for up to two seconds while waiting for the task
                // callback.
                fetchAppSetId(context)
                Log.d("GaldeliaSDK", "AppSetIdProvider: Completed. ID=$appSetId, Scope=$scope")
            } catch (e: ClassNotFoundException) {
                Log.d("GaldeliaSDK", "AppSetIdProvider: AppSet library not available (ClassNotFoundException)")
            } catch (e: NoClassDefFoundError) {
                Log.d("GaldeliaSDK", "AppSetIdProvider: AppSet classes not found at runtime (NoClassDefFoundError)")
            } catch (e: Exception) {
                Log.d("GaldeliaSDK", "AppSet ID not available: " + e.message)
            }
        } else {
            Log.d("GaldeliaSDK", "AppSetIdProvider: Context is null, skipping initialization")
        }
    }

    /**
     * Fetches the App Set ID using reflection.
     */
    private fun fetchAppSetId(context: Context?) {
        try {
            // Get AppSet.getClient(context)
            val appSetClass = Class.forName("com.google.android.gms.appset.AppSet")
            val getClientMethod = appSetClass.getMethod("getClient", Context::class.java)
            // getClient is static, so the receiver is null; a null client leaves the ID and scope
            // null.
            val client = getClientMethod.invoke(null, context) ?: return

            // Get client.getAppSetIdInfo()
            val getAppSetIdInfoMethod = client.javaClass.getMethod("getAppSetIdInfo")
            val task = getAppSetIdInfoMethod.invoke(client) ?: return

            // Counted down once by whichever listener fires. On failure, result stays null.
            val latch = CountDownLatch(1)
            // One-element array so the proxy lambdas can hand the value back to this frame.
            val result = arrayOfNulls<Any>(1)

            val successListener = Proxy.newProxyInstance(
                AppSetIdProvider::class.java.classLoader,
                arrayOf<Class<*>>(OnSuccessListener::class.java)
            ) { proxy: Any?, method: Method, args: Array<Any?>? ->
                if ("onSuccess" == method.name) {
                    result[0] = args?.get(0)
                    latch.countDown()
                }
                null
            }

            val failureListener = Proxy.newProxyInstance(
                AppSetIdProvider::class.java.classLoader,
                arrayOf<Class<*>>(OnFailureListener::class.java)
            ) { proxy: Any?, method: Method, args: Array<Any?>? ->
                if ("onFailure" == method.name) {
                    Log.d("GaldeliaSDK", "AppSet ID fetch failed: ${args?.get(0)}")
                    latch.countDown()
                }
                null
            }

            // task.addOnSuccessListener(successListener), resolved on the public Task type: the
            // runtime task class is not public, so its methods cannot be invoked through it.
            val taskClass = Class.forName("com.google.android.gms.tasks.Task")
            val addOnSuccessListenerMethod = taskClass.getMethod(
                "addOnSuccessListener",
                OnSuccessListener::class.java
            )
            // addOnSuccessListener returns a task, and the failure listener is added to that
            // returned object.
            var taskResult = addOnSuccessListenerMethod.invoke(task, successListener)

            // taskResult.addOnFailureListener(failureListener)
            val addOnFailureListenerMethod = taskClass.getMethod(
                "addOnFailureListener",
                OnFailureListener::class.java
            )
            addOnFailureListenerMethod.invoke(taskResult, failureListener)

            // Wait up to two seconds for the result
            if (!latch.await(2, TimeUnit.SECONDS)) {
                // A callback that arrives after the timeout only writes into result, which is no
                // longer read.
                Log.d("GaldeliaSDK", "AppSetIdProvider: Timeout waiting for AppSet ID callback (2 seconds)")
                return
            }

            // Covers onSuccess being called with no argument.
            if (result[0] == null) {
                Log.d("GaldeliaSDK", "AppSetIdProvider: Callback completed but result is null")
                return
            }

            Log.d("GaldeliaSDK", "AppSetIdProvider: Callback completed successfully")
            parseAppSetIdInfo(result[0]!!)

        } catch (e: Exception) {
            Log.d("GaldeliaSDK", "Error fetching AppSet ID: " + e.javaClass.simpleName + " - " + e.message)
        }
    }

    /**
     * Parses the AppSetIdInfo object to extract ID and scope.
     */
    private fun parseAppSetIdInfo(appSetIdInfo: Any) {
        try {
            val appSetIdInfoClass = appSetIdInfo.javaClass

            // Get ID
            val getIdMethod = appSetIdInfoClass.getMethod("getId")
            // Both methods are resolved before either is invoked, so if getScope is missing,
            // appSetId is also left unset.
            val getScopeMethod = appSetIdInfoClass.getMethod("getScope")
            val id = getIdMethod.invoke(appSetIdInfo) as String?
            appSetId = id

            // Get scope
            val scopeValue = getScopeMethod.invoke(appSetIdInfo) as Int

            // Compare against AppSetIdInfo.SCOPE_APP; anything else is the developer scope
            val appSetIdInfoClazz = Class.forName("com.google.android.gms.appset.AppSetIdInfo")
            val scopeAppField = appSetIdInfoClazz.getField("SCOPE_APP")
            // The SCOPE_APP value is read from the library at runtime rather than fixed here.
            this.scope = if (scopeValue == scopeAppField.getInt(null)) "app" else "developer"

            Log.d("GaldeliaSDK", "AppSet ID retrieved successfully")

        } catch (e: Exception) {
            Log.d("GaldeliaSDK", "Error parsing AppSet ID: " + e.message)
        }
    }
}
