package io.privonor.wave

/**
 * Parses one VAST document off the main thread. The ad goes to [onParsed]; a failure is reported to
 * the VAST Error URLs and goes to [onError].
 */
internal class VastParseTask(
    private val companions: Map<CompanionType, AssetHandle?>,
    private val impressionId: String,
    private val parser: VastParser,
    private val vastXml: String,
    private val onParsed: (VastAd) -> Unit,
    private val onError: (Throwable) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val data = RequestContext(companions)
        val ad = try {
            VastParser.parseVast(parser, vastXml, impressionId, data)
        } catch (error: VastException) {
            WaveLogger.instance.warn(LogCategory.VASTProcessing, error.message.orEmpty(), error, AdIdState.INSTANCE to impressionId)
            parser.reportError(data, error)
            onError(error)
            return
        } catch (error: Exception) {
            WaveLogger.instance.error(LogCategory.VASTProcessing, "VAST processing failed", error, AdIdState.INSTANCE to impressionId)
            onError(error)
            return
        }
        onParsed(ad)
    }
}
