// Stand-in for the ad services the io/privonor part talks to (ad service, event tracker, inspect
// and external events, error reports, VAST and creative files): two loopback listeners, one
// speaking gRPC over cleartext HTTP/2 (prior knowledge, on OkHttp's HTTP/2 connection), one plain
// HTTP/1.1 (the JDK's server). Every answer is computed from the request it gets. It is not the
// real service: it keeps no state beyond the requests it has seen.
package standin.privonor

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.privonor.wave.BidResponse
import io.privonor.wave.AdLoggerRule
import io.privonor.wave.AdNetwork
import io.privonor.wave.AdOptions
import io.privonor.wave.ApiFramework
import io.privonor.wave.AuctionConfigMessage
import io.privonor.wave.AuctionFormat
import io.privonor.wave.BidType
import io.privonor.wave.BidderInfo
import io.privonor.wave.ByteStringBundle
import io.privonor.wave.Config
import io.privonor.wave.ConfigDataField
import io.privonor.wave.ConfigNetworkHeaderType
import io.privonor.wave.DefaultClientFactory
import io.privonor.wave.EventCollectionConfig
import io.privonor.wave.LanguageFilter
import io.privonor.wave.SentryLogsConfig
import io.privonor.wave.LogSettings
import io.privonor.wave.NetworkConfig
import io.privonor.wave.NetworkList
import io.privonor.wave.RequestBundle
import io.privonor.wave.ServerLogLevel
import io.privonor.wave.SessionInfo
import io.privonor.wave.StringValueMessage
import io.privonor.wave.ToggleState
import okhttp3.Headers
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.http2.Header
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okio.Buffer
import okio.ByteString
import okio.GzipSource
import okio.buffer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList

/**
 * gRPC ([grpcUrl], cleartext HTTP/2 with prior knowledge):
 * `/event_tracker.service.v1.EventTrackerService/Notify`, `/inspect.service.v1.InspectService/LogEvent`
 * and `/external_events.service.v3.ExternalEventsService/LogEvent` answer Empty,
 * `/config.service.v1.ConfigService/GetConfig` the Config of [config], `/ssp.service.v1.SSPService/GetAdm`
 * the ad of its token ([ad]; NOT_FOUND for an unknown token); an unreadable request answers
 * INVALID_ARGUMENT, any other method UNIMPLEMENTED. Each call is kept in [calls].
 *
 * HTTP/1.1 ([httpUrl]): `GET /vast/<adUnitId>` a VAST inline ad with an HTML end card (`?wrap=N`: N
 * wrapper levels in front of it; `?media=none`: no media file; `?kind=audio`: an audio ad), `GET /media/<name>.mp4` its media
 * file, `GET /html/<adUnitId>` an HTML creative, `GET /pixel/...` and `GET /error?...` tracking and
 * error pixels (204), `POST /frontend-error/v0/sentry/stacktraces/<hash>` `{"Enabled":true,"Timeout":..}`.
 * Each request is kept in [httpRequests].
 *
 * [start] points the SDK at it: the system properties `io.privonor.wave.serverUrl` (gRPC) and
 * `io.privonor.wave.baseUrl` (error reports); [stop] clears them.
 */
class PrivonorStandIn {
   /** One gRPC call seen: its path, headers and request message bytes. */
   class Call(@JvmField val path: String, @JvmField val headers: Headers, @JvmField val message: ByteString)

   /** One HTTP request seen: method, path with query, body. */
   class HttpRequest(@JvmField val method: String, @JvmField val target: String, @JvmField val body: String)

   @JvmField val calls: MutableList<Call> = CopyOnWriteArrayList()
   @JvmField val httpRequests: MutableList<HttpRequest> = CopyOnWriteArrayList()

   /** The server log levels the config's log section turns off. */
   @Volatile @JvmField var disabledLogLevels: List<ServerLogLevel> = listOf(ServerLogLevel.LOG_LEVEL_TRACE, ServerLogLevel.LOG_LEVEL_DEBUG)

   /** The device-feature collection timeout (ms) the config's feature-collection section sets (room for a loaded machine). */
   @Volatile @JvmField var featureCollectionTimeoutMs: Long = 10_000L

   /** The TTL (ms) the error report endpoint answers. */
   @Volatile @JvmField var errorReportTimeoutMs: Long = 3_600_000L

   private val grpc = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
   private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
   private val connections = CopyOnWriteArrayList<Http2Connection>()

   fun grpcUrl(): String = "http://127.0.0.1:${grpc.localPort}/"

   fun httpUrl(): String = "http://127.0.0.1:${http.address.port}"

   /** The gRPC calls seen on [path]. */
   fun calls(path: String): List<Call> = calls.filter { it.path == path }

   /** The event formats the event tracker was told (each Notify request read with its adapter). */
   fun notifiedFormats(): List<AuctionFormat> = calls(NOTIFY).map { AuctionConfigMessage.ADAPTER.decode(it.message).format }

   /** The HTTP requests seen whose target starts with [prefix]. */
   fun httpRequests(prefix: String): List<HttpRequest> = httpRequests.filter { it.target.startsWith(prefix) }

   fun start(): PrivonorStandIn {
      val accept = Thread({
         while (!grpc.isClosed) {
            val socket = try { grpc.accept() } catch (e: java.io.IOException) { break }
            try {
               val connection = Http2Connection.Builder(false, TaskRunner.INSTANCE).socket(socket)
                  .listener(object : Http2Connection.Listener() {
                     override fun onStream(stream: Http2Stream) = answerGrpc(stream)
                  }).build()
               connections.add(connection)
               connection.start()
            } catch (e: java.io.IOException) {
               socket.close()
            }
         }
      }, "privonor-standin-grpc")
      accept.isDaemon = true
      accept.start()
      http.createContext("/") { answerHttp(it) }
      http.start()
      System.setProperty(DefaultClientFactory.SERVER_URL_KEY, grpcUrl())
      System.setProperty(BASE_URL_KEY, httpUrl())
      return this
   }

   fun stop() {
      System.clearProperty(DefaultClientFactory.SERVER_URL_KEY)
      System.clearProperty(BASE_URL_KEY)
      grpc.close()
      connections.forEach { it.close() }
      http.stop(0)
   }

   private fun answerGrpc(stream: Http2Stream) {
      val headers = stream.takeHeaders()
      val path = headers[":path"] ?: ""
      val message = unframe(Buffer().apply { writeAll(stream.getSource()) })
      calls.add(Call(path, headers, message))
      val (status, answer) = try {
         when (path) {
            CONFIG -> 0 to Config.ADAPTER.encodeByteString(config(LanguageFilter.ADAPTER.decode(message)))
            GET_ADM -> ad(StringValueMessage.ADAPTER.decode(message).value)
               ?.let { 0 to NetworkConfig.ADAPTER.encodeByteString(it) } ?: (5 to null)
            NOTIFY, INSPECT, EXTERNAL -> 0 to ByteString.EMPTY
            else -> 12 to null
         }
      } catch (e: java.io.IOException) {
         3 to null
      } catch (e: IllegalStateException) {
         // a required field is missing
         3 to null
      }
      if (answer == null) {
         // A trailers-only answer: the status goes in the headers and the stream ends there.
         stream.writeHeaders(listOf(Header(":status", "200"), Header("content-type", "application/grpc"),
            Header("grpc-status", status.toString()), Header("grpc-message", "$path: status $status from the stand-in")), true, true)
         return
      }
      stream.writeHeaders(listOf(Header(":status", "200"), Header("content-type", "application/grpc")), false, true)
      stream.enqueueTrailers(Headers.headersOf("grpc-status", "0"))
      stream.getSink().buffer().use { it.writeByte(0).writeInt(answer.size).write(answer) }
   }

   private fun answerHttp(exchange: HttpExchange) {
      val uri: URI = exchange.requestURI
      val path = uri.rawPath
      val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
      httpRequests.add(HttpRequest(exchange.requestMethod, uri.toString(), body))
      val query = (uri.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
         .associate { it.substringBefore('=') to it.substringAfter('=', "") }
      val get = exchange.requestMethod == "GET"
      when {
         get && path.startsWith("/vast/") -> {
            val adUnitId = path.removePrefix("/vast/")
            val wrap = query["wrap"]?.toIntOrNull() ?: 0
            send(exchange, 200, "application/xml",
               if (wrap > 0) wrapper(adUnitId, wrap, query) else inline(adUnitId, query["media"], query["kind"]))
         }
         get && path.startsWith("/media/") -> send(exchange, 200, "video/mp4", MEDIA)
         get && path.startsWith("/html/") -> send(exchange, 200, "text/html", html(path.removePrefix("/html/")))
         get && (path.startsWith("/pixel/") || path == "/error") -> send(exchange, 204, null, null)
         exchange.requestMethod == "POST" && path.startsWith("/frontend-error/v0/sentry/stacktraces/") ->
            send(exchange, 200, "application/json", "{\"Enabled\":true,\"Timeout\":$errorReportTimeoutMs}")
         else -> send(exchange, 404, null, null)
      }
   }

   /** A wrapper whose ad tag is the same ad with one level less. */
   private fun wrapper(adUnitId: String, wrap: Int, query: Map<String, String>): String {
      val next = "${httpUrl()}/vast/$adUnitId?" + (query + ("wrap" to "${wrap - 1}")).entries.joinToString("&") { "${it.key}=${it.value}" }
      return """<VAST version="4.0"><Ad id="$adUnitId-w$wrap"><Wrapper>""" +
         """<AdSystem>stand-in</AdSystem><VASTAdTagURI><![CDATA[$next]]></VASTAdTagURI>""" +
         """<Error><![CDATA[${httpUrl()}/error?ad=$adUnitId-w$wrap&code=[ERRORCODE]]]></Error>""" +
         """<Impression><![CDATA[${httpUrl()}/pixel/impression/$adUnitId-w$wrap]]></Impression>""" +
         """</Wrapper></Ad></VAST>"""
   }

   /** An inline linear ad of 5 s whose media file is served here, with an HTML end card that clicks through to `/html/<adUnitId>-endcard`. */
   private fun inline(adUnitId: String, media: String?, kind: String?): String {
      val base = httpUrl()
      val tracking = listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete").joinToString("") {
         """<Tracking event="$it"><![CDATA[$base/pixel/$it/$adUnitId]]></Tracking>"""
      }
      val type = if (kind == "audio") "audio/mpeg" else "video/mp4"
      val files = if (media == "none") "" else
         """<MediaFile delivery="progressive" type="$type" width="320" height="480"><![CDATA[$base/media/$adUnitId.mp4]]></MediaFile>"""
      return """<VAST version="4.0"><Ad id="$adUnitId"><InLine>""" +
         """<AdSystem>stand-in</AdSystem><AdTitle>$adUnitId</AdTitle>""" +
         """<Impression><![CDATA[$base/pixel/impression/$adUnitId]]></Impression>""" +
         """<Error><![CDATA[$base/error?ad=$adUnitId&code=[ERRORCODE]]]></Error>""" +
         """<Creatives><Creative id="$adUnitId-c"><Linear><Duration>00:00:05</Duration>""" +
         """<TrackingEvents>$tracking</TrackingEvents>""" +
         """<VideoClicks><ClickThrough><![CDATA[$base/html/$adUnitId]]></ClickThrough>""" +
         """<ClickTracking><![CDATA[$base/pixel/click/$adUnitId]]></ClickTracking></VideoClicks>""" +
         """<MediaFiles>$files</MediaFiles></Linear></Creative>""" +
         """<Creative id="$adUnitId-e"><CompanionAds><Companion width="320" height="480">""" +
         """<HTMLResource><![CDATA[${html("$adUnitId-endcard")}]]></HTMLResource>""" +
         """<CompanionClickThrough><![CDATA[$base/html/$adUnitId-endcard]]></CompanionClickThrough>""" +
         """</Companion></CompanionAds></Creative></Creatives></InLine></Ad></VAST>"""
   }

   /**
    * The SDK config for [request]: server logs without [disabledLogLevels], error reports of ERROR
    * and CRITICAL, the ad logger on impressions and clicks, collecting BR of the network named "stand-in", device-feature
    * collection on (field 1, "collection disabled", false) within [featureCollectionTimeoutMs], a 5 s timeout. Every
    * call gets the same sections; the request is read so a malformed one fails.
    */
   fun config(request: LanguageFilter): Config = Config(
      placement = RequestBundle(LogSettings(false, disabledLogLevels), null,
         SentryLogsConfig(listOf(ServerLogLevel.LOG_LEVEL_ERROR, ServerLogLevel.LOG_LEVEL_CRITICAL)), ByteString.EMPTY),
      network = EventCollectionConfig(listOf(AdLoggerRule.IMPRESSION, AdLoggerRule.CLICK), listOf(
         NetworkList(listOf(ConfigDataField.BR), ConfigNetworkHeaderType.INCLUDE_ONLY_LISTED, listOf("stand-in")))),
      session = ToggleState(false, featureCollectionTimeoutMs),
      timeoutMillis = 5_000L,
   )

   /**
    * The ad (GetAdm's RequestAdResponse) for an ad token `<kind>-<name>`: `rewarded-` and
    * `interstitial-` a VAST wrapper of `/vast/<token>`, `banner-` and `mraid-` the HTML creative of
    * `/html/<token>` as markup (`mraid-` and `-measured` ones with OMID among their APIs); null (NOT_FOUND) for any other token.
    */
   fun ad(token: String): NetworkConfig? {
      val placement = when (token.substringBefore('-', "")) {
         "rewarded" -> AdOptions.VIDEO_REWARDED
         "interstitial", "mraid" -> AdOptions.VIDEO_INTERSTITIAL
         "banner" -> AdOptions.BANNER
         else -> return null
      }
      val vast = token.startsWith("rewarded-") || token.startsWith("interstitial-")
      val markup = if (vast) wrapper(token, 1, emptyMap()) else html(token)
      val banner = placement == AdOptions.BANNER
      val bid = BidResponse("bid-$token", markup, null, "session-$token", null, if (vast) BidType.VAST_4_0_WRAPPER else null, 1,
         "bid-$token", "imp-$token", BidderInfo("stand-in", AdNetwork.PRIVONOR), ByteStringBundle(), null, null, null,
         if (banner) 320 else null, if (banner) 50 else null,
         if (token.startsWith("mraid-") || token.endsWith("-measured")) listOf(ApiFramework.OMID_1) else emptyList(), null,
         ByteString.EMPTY)
      return NetworkConfig(bid, "request-$token", SessionInfo(token, placement), unknownFields = ByteString.EMPTY)
   }

   private fun html(adUnitId: String): String =
      """<!DOCTYPE html><html><head><script src="mraid.js"></script></head>""" +
         """<body style="margin:0;background:#3060c0"><div id="ad">$adUnitId</div></body></html>"""


   companion object {
      const val CONFIG = "/config.service.v1.ConfigService/GetConfig"
      const val GET_ADM = "/ssp.service.v1.SSPService/GetAdm"
      const val NOTIFY = "/event_tracker.service.v1.EventTrackerService/Notify"
      const val INSPECT = "/inspect.service.v1.InspectService/LogEvent"
      const val EXTERNAL = "/external_events.service.v3.ExternalEventsService/LogEvent"

      /** The setting the error reporter's base URL is read from (see ServerEnvironment). */
      const val BASE_URL_KEY = "io.privonor.wave.baseUrl"

      /** The media file: an MP4 file-type box, enough for a download, not a playable video. */
      private val MEDIA = byteArrayOf(0, 0, 0, 24) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 2, 0) +
         "isommp41".toByteArray()

      /** The message of one gRPC frame (1 byte compressed flag, 4 bytes length), gunzipped when compressed. */
      private fun unframe(body: Buffer): ByteString {
         if (body.size < 5) return ByteString.EMPTY
         val compressed = body.readByte().toInt() == 1
         val message = body.readByteString(body.readInt().toLong())
         return if (compressed) GzipSource(Buffer().write(message)).buffer().readByteString() else message
      }

      private fun send(exchange: HttpExchange, code: Int, type: String?, body: Any?) {
         val bytes = when (body) {
            is String -> body.toByteArray()
            is ByteArray -> body
            else -> null
         }
         if (type != null) exchange.responseHeaders.set("Content-Type", type)
         exchange.sendResponseHeaders(code, if (bytes == null || bytes.isEmpty()) -1 else bytes.size.toLong())
         exchange.responseBody.use { if (bytes != null) it.write(bytes) }
      }
   }
}
