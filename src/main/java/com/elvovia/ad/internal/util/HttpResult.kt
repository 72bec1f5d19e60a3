/*
 * The outcome of an HTTP call: either the response or the error, so a when over it is exhaustive.
 */
package com.elvovia.ad.internal.util

import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.http.HttpResponse

sealed class HttpResult

class SuccessResult(val value: HttpResponse) : HttpResult()

class FailureResult(val error: DetailedError) : HttpResult()
