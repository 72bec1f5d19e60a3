package io.privonor.wave

/** Calls each VAST Error URL once, with the error's macros filled in. */
internal class ErrorReportTask(
    private val parser: VastParser,
    private val type: ErrorType,
    private val urls: Set<String>,
) : () -> Unit {
    override fun invoke() {
        for (url in urls) {
            WaveLogger.instance.trace(LogCategory.VASTProcessing, "Reporting VAST error", "ErrorCode" to type.code, UrlType.INSTANCE to url)
            parser.httpClient.send(url = parser.listener.resolve(url, type), userAgent = null)
        }
    }
}
