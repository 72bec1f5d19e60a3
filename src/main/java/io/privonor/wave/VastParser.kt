/*
 * Turns a VAST XML string into a VastAd, following Wrapper ads through nested downloads until an
 * InLine ad is reached. parseAdChain parses one document and records its VAST-level and ad-level
 * error URLs in the shared RequestContext. It then picks one ad and either returns a reader over
 * its InLine element, or prepends the Wrapper to data.chain, downloads the wrapped tag URI and
 * calls itself with retryCount one higher. parseVast starts that chain at retryCount 0 and builds
 * media file providers, creatives, tracking events and metadata from the result. reportError
 * chooses which collected URL set goes into an ErrorReportTask posted to the main thread.
 */
package io.privonor.wave

import java.io.IOException
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.InputSource
import io.privonor.wave.XmlNodeUtils.getAttributeValue
import io.privonor.wave.XmlNodeUtils.getChildByName
import io.privonor.wave.XmlNodeUtils.getChildText

/**
 * selector splits lists into a main and a second entry in parseVast, and httpClient fetches
 * wrapper tag URIs in parseAdChain.
 */
internal class VastParser(
    val selector: Partitioner,
    val httpClient: EventSender,
    val listener: MacroTemplates,
) {

    /**
     * Built once on first use and reused by every parse, including each recursive wrapper level.
     * Validation, namespaces, external entities, external DTD loading and XInclude are all
     * switched off.
     */
    private val documentBuilder by lazy {
        val factory = DocumentBuilderFactory.newInstance().apply {
            isValidating = false
            isNamespaceAware = false
            setFeature("http://xml.org/sax/features/validation", false)
            setFeature("http://xml.org/sax/features/namespaces", false)
            setFeature("http://xml.org/sax/features/external-general-entities", false)
            setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            // With DOCTYPE declarations disallowed, any document that contains one fails to parse
            // and reaches the caller as XmlParseException.
            setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
            setFeature("http://apache.org/xml/features/xinclude/fixup-base-uris", false)
            setFeature("http://apache.org/xml/features/xinclude/fixup-language", false)
            setFeature("http://apache.org/xml/features/xinclude", false)
        }
        factory.newDocumentBuilder()
    }

    @Throws(
        NoAdException::class,
        XmlParseException::class,
        WrapperLimitException::class,
        WrapperAdMissingException::class,
        NoWrapperException::class,
        InlineNoCreativeException::class,
        NoVastAdException::class,
        NoLinearAdException::class,
        WrapperFailureException::class,
    )
    /**
     * The RequestContext is mutated at every level: vastErrors is replaced, errorUrls and chain
     * grow, and the same object is passed into the recursive call.
     */
    fun parseAdChain(vastXmlString: String, impressionId: String, data: RequestContext, retryCount: Int): ParseResult {

        // The root document is parsed with 0 and each followed wrapper adds 1. A root plus five
        // nested wrappers parse at counts 0 to 5, and a sixth wrapper's download is fetched but
        // then rejected here at count 6.
        if (retryCount > 5) {
            throw WrapperLimitException
        }

        // Any failure, including a malformed document or a disallowed DOCTYPE, is rethrown as
        // XmlParseException with the original exception as its cause.
        fun parseVastXml(vastXmlString: String): Document {
            try {
                // Leading whitespace is removed because an XML declaration that does not start the
                // input is rejected by the parser.
                val vastXmlString = vastXmlString.trimIndent().trim()
                val doc = documentBuilder.parse(InputSource(StringReader(vastXmlString)))
                // normalize merges adjacent text nodes, so later text reads return one string per
                // element.
                doc.documentElement.normalize()
                return doc
            } catch (exception: Exception) {
                throw XmlParseException(exception)
            }
        }

        val doc = parseVastXml(vastXmlString)

        // Assigned rather than merged, so after recursion vastErrors holds only the VAST/Error
        // URLs of the innermost document parsed. Blank values are not filtered out here.
        val vastErrors = XmlNodeUtils.evaluateExpression(doc, "VAST/Error")
        data.vastErrors = vastErrors.mapNotNull { node ->
            XmlNodeUtils.getTextContent(node)
        }.toSet()
        val ads = XmlNodeUtils.evaluateExpression(doc, "VAST/Ad")
        // A document without Ad elements is NoVastAdException at the root, but
        // WrapperAdMissingException once reached through a wrapper.
        if (ads.isEmpty()) {
            if (retryCount > 0) {
                throw WrapperAdMissingException
            } else {
                throw NoVastAdException
            }
        }
        // Error URLs of every Ad, from both InLine and Wrapper children, are collected with blanks
        // dropped and duplicates merged. They are added to errorUrls before an ad is chosen.
        val adErrors = ads
            .flatMap { ad ->
                val inLineErrors = XmlNodeUtils.evaluateExpression(ad, "InLine/Error")
                    .mapNotNull { node ->
                        XmlNodeUtils.getTextContent(node)?.takeIf { it.isNotBlank() }
                    }
                val wrapperErrors = XmlNodeUtils.evaluateExpression(ad, "Wrapper/Error")
                    .mapNotNull { node ->
                        XmlNodeUtils.getTextContent(node)?.takeIf { it.isNotBlank() }
                    }
                inLineErrors + wrapperErrors
            }
            .toSet()
        data.errorUrls.addAll(adErrors)


        // Ads carrying a sequence attribute are dropped. If every ad has one, NoAdException is
        // thrown even though Ad elements exist.
        val filteredAds = ads.filter { ad ->
            val sequence = ad.getAttributeValue("sequence")
            sequence == null
        }
        if (filteredAds.isEmpty()) throw NoAdException
        val adsFilteredAdType = filteredAds
            .filter { ad ->
                val adType = ad.getAttributeValue("adType").let {
                    // A missing or unrecognised adType counts as VIDEO, so an Ad without the
                    // attribute is kept while adType="audio" or "hybrid" is excluded.
                    when (it) {
                        "audio" -> VastAdType.AUDIO
                        "hybrid" -> VastAdType.HYBRID
                        else -> VastAdType.VIDEO
                    }
                }
                adType != VastAdType.AUDIO && adType != VastAdType.HYBRID
            }
            .takeIf { it.isNotEmpty() } ?: throw NoLinearAdException
        // The first surviving ad in document order is the one used; all others are ignored.
        val ad = adsFilteredAdType.first()
        val inLineErrors = XmlNodeUtils.evaluateExpression(ad, "InLine/Error")
            .mapNotNull { node ->
                XmlNodeUtils.getTextContent(node)?.takeIf { it.isNotBlank() }
            }

        val wrapperErrors = XmlNodeUtils.evaluateExpression(ad, "Wrapper/Error")
            .mapNotNull { node ->
                XmlNodeUtils.getTextContent(node)?.takeIf { it.isNotBlank() }
            }

        // Only the error URLs of the selected ad are kept from this document
        val selectedAdErrors = (inLineErrors + wrapperErrors).toSet()
        // Example: ads A with error URL a1 and B with b1 give adErrors {a1, b1}. When A is
        // selected, b1 is removed again and a1 stays.
        val otherAdErrors = adErrors - selectedAdErrors
        data.errorUrls.removeAll(otherAdErrors)

        // InLine is checked before Wrapper, so an Ad holding both is treated as inline and no
        // download happens.
        val inLineNode = ad.getChildByName("InLine")
        if (inLineNode != null) {
            val reader = XmlNodeReader(inLineNode)
            // A reader whose firstValue is null is treated as an inline ad with no usable
            // creative.
            if (null == reader.firstValue.value) {
                throw InlineNoCreativeException
            }
            // data.chain holds every wrapper seen on the way down, the deepest first, because each
            // one is inserted at index 0.
            return ParseResult(data.chain, reader)
        }

        val wrapperNode = ad.getChildByName("Wrapper")
        if (wrapperNode != null) {
            // The wrapper is prepended before its tag URI is checked, so a wrapper that then fails
            // is still in the chain.
            data.chain.add(element = DomNodeWrapper(wrapperNode), index = 0)
            // A Wrapper without a VASTAdTagURI fails with no cause attached.
            val tagUri = wrapperNode.getChildText("VASTAdTagURI")
                ?: throw WrapperFailureException(null)

            WaveLogger.instance.trace(
                LogCategory.VASTProcessing,
                "Downloading wrapped vast",
                AdIdState.INSTANCE to impressionId,
                UrlType.INSTANCE to tagUri,
            )

            // A non-successful response or missing body becomes an IOException. That and any
            // exception from execute surface as WrapperFailureException carrying the cause.
            val responseStr = try {
                httpClient.execute(tagUri, null)
                    .takeIf { it.isSuccessful }
                    ?.body
                    ?.string()
                    ?: throw IOException("Unsuccessful response received.")
            } catch (exception: Exception) {
                throw WrapperFailureException(exception)
            }

            WaveLogger.instance.trace(
                LogCategory.VASTProcessing,
                "Successfully Downloaded wrapped vast",
                AdIdState.INSTANCE to impressionId,
                UrlType.INSTANCE to tagUri,
            )
            // The same RequestContext goes down the chain, so error URLs kept from selected ads at
            // earlier levels remain when the inner document adds its own.
            return parseAdChain(responseStr, impressionId, data, retryCount + 1)

        } else {
            // Reached when the selected Ad has neither InLine nor Wrapper. The exception type
            // depends on whether this document came from a wrapper.
            if (retryCount > 0) {
                throw WrapperAdMissingException
            } else {
                throw NoWrapperException
            }
        }
    }

    /**
     * Most error types report to the ad-level errorUrls, while schema validation and
     * no-ad-after-wrapper errors report to the document-level VAST/Error URLs. The when has no
     * else branch, so a new ErrorType value must be placed in one of the branches.
     */
    fun reportError(data: RequestContext, error: VastException) {
        val urls: Set<String> = when (error.type) {
            ErrorType.XML_PARSING_ERROR,
            ErrorType.UNEXPECTED_AD_TYPE,
            ErrorType.EXPECTED_DIFFERENT_LINEARITY,
            ErrorType.EXPECTED_DIFFERENT_DURATION,
            ErrorType.WRAPPER_TIMEOUT,
            ErrorType.WRAPPER_LIMIT_REACHED,
            ErrorType.MEDIA_FILE_NOT_FOUND,
            ErrorType.MEDIA_FILE_DISPLAY_ERROR,
            ErrorType.UNDEFINED_VAST_ERROR,
            ErrorType.GENERAL_COMPANION_ERROR,
            ErrorType.COMPANION_DISPLAY_ERROR,
            -> data.errorUrls

            ErrorType.SCHEMA_VALIDATION_ERROR,
            ErrorType.NO_AD_RESPONSE_AFTER_WRAPPER,
            -> data.vastErrors
        }

        ErrorReportTask(this, error.type, urls).also(MainThreadPoster::post)
    }

    companion object {

        @JvmStatic
        @Throws(
            NoAdException::class,
            XmlParseException::class,
            WrapperLimitException::class,
            WrapperAdMissingException::class,
            NoWrapperException::class,
            InlineNoCreativeException::class,
            EmptySequenceException::class,
            NoVastAdException::class,
            NoLinearAdException::class,
            WrapperFailureException::class,
        )
        /**
         * Errors in the duration check and the concurrent creative cases are reported and logged
         * without stopping, while every failure listed in Throws ends the parse.
         */
        fun parseVast(
            parser: VastParser,
            vastXmlString: String,
            impressionId: String,
            data: RequestContext,
        ): VastAd {
            val parse = parser.parseAdChain(vastXmlString = vastXmlString, impressionId = impressionId, data = data, retryCount = 0)
            // An empty thirdValue list ends parsing before any media file or creative is built.
            if (parse.reader.thirdValue.value.isEmpty()) {
                throw EmptySequenceException
            }

            // A duration that parses to exactly 0 reports MediaNotFoundError and logs a warning,
            // but parsing continues. A null at any step of the chain skips the check.
            parse.reader.firstValue.value
                ?.duration
                ?.value
                ?.let(TimeUtils::parseDuration)
                ?.takeIf { it == 0L }
                ?.also {
                    MediaNotFoundError.also { parser.reportError(data, it) }.also { error ->
                        WaveLogger.instance.warn(
                            LogCategory.VASTProcessing,
                            errorCause = error,
                            message = error.message.orEmpty(),
                        )
                    }
                }

            // The partitioner returns a main and a second entry. Each becomes a BitmapProvider
            // only if it is a MediaFile, otherwise that slot is null, and both share the MEDIA
            // companion.
            val mediaFileRefs = parse.reader.thirdValue.value.let(parser.selector::partition)
                .let { (main, ref) ->
                    AdPair(
                        (main as? MediaFile)?.let { mef ->
                            BitmapProvider(
                                impressionId = impressionId,
                                mediaFile = mef.url,
                                adCompanion = data.companions[CompanionType.MEDIA],
                            )
                        },
                        (ref as? MediaFile)?.let { ref ->
                            BitmapProvider(
                                impressionId = impressionId,
                                mediaFile = ref.url,
                                adCompanion = data.companions[CompanionType.MEDIA],
                            )
                        },
                    )
                }

            // Each partitioned entry that is a LinearAd becomes a creative unless its mode is
            // CONCURRENT. In that case ConcurrentWrapperError is reported and logged, and the slot
            // is null.
            var extendedAd = parse.candidates.value
                .let(parser.selector::partition)
                .let { (main, fixture) ->
                    AdPair(
                        (main as? LinearAd)?.let {
                            if (CreativeMode.CONCURRENT != it.mode.value) {
                                it.createCreative(impressionId, data, parse.linearAds.value)
                            } else {
                                AbstractConfigError.ConcurrentWrapperError.also { parser.reportError(data, it) }.also {
                                    WaveLogger.instance.warn(
                                        LogCategory.VASTProcessing,
                                        errorCause = it,
                                        message = it.message.orEmpty(),
                                    )
                                }
                                null
                            }
                        },
                        (fixture as? LinearAd)?.let {
                            if (CreativeMode.CONCURRENT != it.mode.value) {
                                it.createCreative(impressionId, data, parse.linearAds.value)
                            } else {
                                AbstractConfigError.ConcurrentWrapperError.also { parser.reportError(data, it) }.also {
                                    WaveLogger.instance.warn(
                                        LogCategory.VASTProcessing,
                                        errorCause = it,
                                        message = it.message.orEmpty(),
                                    )
                                }
                                null
                            }
                        },
                    )
                }

            // Tracking nodes whose event name matches no ReadOnlyKey are dropped by
            // parseTrackingEvents.
            val events =
                ParameterMapBuilder().parseTrackingEvents(parse.trackingNodes.value).build()

            val metadata = VastMetadata(
                adId = parse.reader.secondValue.value,
                metadataTags = parse.metadataTags.value,
            )

            // errorUrls is the context's set as left by the whole wrapper chain, after each
            // level's trimming to its selected ad.
            return VastAd(
                events = events,
                mediaFileRefs = mediaFileRefs,
                adUrls = parse.adUrls.value,
                metadata = metadata,
                adCreative = extendedAd,
                errorUrls = data.errorUrls,
                omidResources = parse.resources.value.map {
                    VastVerificationScript(url = it.url, type = it.type, parameters = it.parameters)
                },
                apiFramework = parse.apiFramework.value,
                trackingEvents = parse.trackingEvents.value.map {
                    NameValue(key = it.name, value = it.value)
                },
            )
        }


        /**
         * The creative's media is the one with the lowest rank. The result is null whenever no
         * media file with a non-null URL exists, because every format branch starts from fileUrl.
         */
        private fun LinearAd.createCreative(
            impressionId: String,
            data: RequestContext,
            linearAds: List<LinearAd>,
        ): AbstractConfig? {

            val mediaFile = creatives
                .value
                .minByOrNull { it.info.rank }

            val skipUrls = mutableSetOf<String>()
            val fileUrl = mediaFile?.url
            // Example: a media file whose url is null gives format HTML, but fileUrl is null too,
            // so the HTML branch returns null.
            val format = if (mediaFile != null && fileUrl != null) mediaFile.info.format else CompanionFormat.HTML

            // skipUrls collects the tracking URLs of every LinearAd passed in plus this ad's own,
            // with duplicates merged by the set.
            linearAds.forEach {
                skipUrls.addAll(it.trackingUrls.value)
            }

            // The companion is looked up by the media file's format and is null when there is no
            // media file or no companion of that type in data.companions.
            val companion: AssetHandle? = mediaFile?.let {
                when (it.info.format) {
                    CompanionFormat.HTML -> CompanionType.COMPANION_HTML
                    CompanionFormat.STATIC -> CompanionType.COMPANION_STATIC
                    CompanionFormat.IFRAME -> CompanionType.COMPANION_IFRAME
                }
            }?.let { type ->
                data.companions[type]
            }
            val params = adParameters.value

            skipUrls.addAll(trackingUrls.value)
            // This ad's tracking nodes are parsed first, then each LinearAd's, all into one
            // builder, so events from the whole list are merged into a single map.
            val events = ParameterMapBuilder()
                .parseTrackingEvents(trackingNodes.value)
                .also {
                    linearAds.forEach { linearAd ->
                        it.parseTrackingEvents(linearAd.trackingNodes.value)
                    }
                }
                .build()

            return when (format) {
                CompanionFormat.STATIC -> fileUrl?.let {
                    StaticCompanion(
                        url = it,
                        impressionId = impressionId,
                        adCompanion = companion,
                    )
                }?.let {
                    AdDataExtended(
                        mediaContent = it,
                        events = events,
                        adParameters = params,
                        skipUrls = skipUrls,
                        size = size,
                        clickThrough = clickThrough.value,
                    )
                }

                // HTML and IFRAME content fall back to an empty AssetHandle when no companion is
                // found, while STATIC passes a possibly null companion.
                CompanionFormat.HTML -> fileUrl?.let {
                    HtmlRefreshHandler(
                        it,
                        impressionId,
                        companion ?: AssetHandle(),
                    )
                }?.let {
                    HtmlCompanionAd(
                        mediaContent = it,
                        events = events,
                        adParameters = params,
                        skipUrls = skipUrls,
                        size = size,
                        clickThrough = clickThrough.value,
                    )
                }

                CompanionFormat.IFRAME -> fileUrl?.let {
                    HtmlRefreshHandler(it, impressionId, companion ?: AssetHandle())
                }?.let {
                    CustomSpec(
                        mediaContent = it,
                        events = events,
                        adParameters = params,
                        skipUrls = skipUrls,
                        size = size,
                        clickThrough = clickThrough.value,
                    )
                }
            }
        }

        /**
         * A node needs both an event attribute and text content, or it is skipped. The event name
         * must match a ReadOnlyKey name exactly, so unknown or differently cased events are
         * ignored. Returns the same builder so calls can be chained.
         */
        private fun ParameterMapBuilder.parseTrackingEvents(trackingEvents: List<Node>): ParameterMapBuilder {
            for (trackingEventNode in trackingEvents) {
                val event = trackingEventNode.getAttributeValue("event") ?: continue
                val value = XmlNodeUtils.getTextContent(trackingEventNode) ?: continue
                ReadOnlyKey.all.firstOrNull { it.name == event }?.let { key ->
                    this.map.addAllToSet(key, value)
                }
            }
            return this
        }
    }
}
