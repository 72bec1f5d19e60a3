/*
 * Opens a new Play install referrer connection on each getInstallReferrer call, turns its callback
 * into a suspend result and ends the connection once setup finishes. The referrer is parsed as a
 * query string to find ADN_CALLBACK_PARAM. A non-OK setup code or a disconnect reaches the caller
 * as an IOException.
 */
package io.adn.sdk.internal.data.repository

import android.content.Context
import android.net.Uri
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import io.adn.sdk.internal.domain.model.ad.AttributionSource
import io.adn.sdk.internal.domain.repository.InstallReferrerRepository
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Referrer parameter that carries an ADN campaign's attribution callback URL. */
private const val ADN_CALLBACK_PARAM = "adn_callback_url"

/**
 * Reads the Play install referrer. A referrer (a query string) with [ADN_CALLBACK_PARAM] is an ADN
 * install; anything else is [AttributionSource.Other].
 */
internal class InstallReferrerRepositoryImpl(private val context: Context) : InstallReferrerRepository {

    override suspend fun getInstallReferrer(): AttributionSource {
        val referrer = readReferrer()
        // The referrer gets a fixed https prefix so Uri can parse it as a query; e.g.
        // "utm_source=x&adn_callback_url=abc" gives "abc", and an empty referrer or one without
        // the key gives null.
        val callbackUrl = Uri.parse("https://referrer/?$referrer").getQueryParameter(ADN_CALLBACK_PARAM)
        // An empty value counts as absent, so "adn_callback_url=" with nothing after it gives
        // Other.
        return if (callbackUrl.isNullOrEmpty()) AttributionSource.Other else AttributionSource.Adn(callbackUrl)
    }

    private suspend fun readReferrer(): String = suspendCancellableCoroutine { continuation ->
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // The referrer is read before endConnection, while still connected; a non-OK code
                // becomes an IOException that carries the code.
                val result = runCatching {
                    if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                        throw IOException("Install referrer unavailable ($responseCode)")
                    }
                    // A null referrer from the service becomes "", which leads to Other.
                    client.installReferrer.installReferrer.orEmpty()
                }
                // Ending the connection is best effort, and its failure must not hide the result.
                runCatching { client.endConnection() }
                // isActive prevents a resume after cancellation or after the disconnect callback
                // has already resumed; a second resume would throw IllegalStateException.
                if (continuation.isActive) {
                    result.fold({ continuation.resume(it) }, { continuation.resumeWithException(it) })
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
                // A disconnect before setup finishes fails the call, and the connection is not
                // retried.
                if (continuation.isActive) continuation.resumeWithException(IOException("Install referrer disconnected"))
            }
        })
    }
}
