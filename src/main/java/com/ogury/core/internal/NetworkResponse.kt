package com.ogury.core.internal

/** One HTTP response; [headers] maps each header name to its values, or is null when none were read. */
class NetworkResponse(
    var statusCode: Int,
    var headers: MutableMap<String, List<String>>?,
    var body: String
) {
    /** A copy with its own header map, so editing the copy's headers leaves this response unchanged. */
    fun copy(): NetworkResponse =
        NetworkResponse(statusCode, headers?.mapValuesTo(LinkedHashMap()) { (_, values) -> values.toList() }, body)
}
