/*
 * Result of a validated add: stored, or rejected with its validation issues.
 */
package com.ogury.core.internal.interceptor

sealed interface AddOutcome {
    object Added : AddOutcome
    data class Rejected(val issues: List<RequestInterceptorValidator.ValidationIssue>) : AddOutcome
}
