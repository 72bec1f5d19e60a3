/*
 * Second registry key, after request type, under which interceptors are filed.
 */
package com.ogury.core.internal.interceptor

enum class InterceptorLocation {
    OUTGOING,
    INCOMING
}
