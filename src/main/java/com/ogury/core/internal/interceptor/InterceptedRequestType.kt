/*
 * Request categories used as the first key in the interceptor registry.
 */
package com.ogury.core.internal.interceptor

enum class InterceptedRequestType {
    AD_CONFIGURATION,
    AD_SYNC,
    AD_MONITORING,
    TRACKS,
    PRECACHING_LOGS,
    AD_HISTORY
}
