package com.ogury.core.internal

import com.ogury.core.internal.network.NetworkRequest

/**
 * Hook on the SDK's HTTP traffic: [onRequest] sees each request before it is sent and returns the
 * request to send; [onResponse] sees each response and returns the response handed to the caller.
 */
interface NetworkInterceptor {
    fun onRequest(request: NetworkRequest): NetworkRequest
    fun onResponse(request: NetworkRequest, response: NetworkResponse): NetworkResponse
}
