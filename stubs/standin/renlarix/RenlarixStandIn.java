// Stand-in for the com.renlarix part's servers: the telemetry service the redirect counters go to, and
// the ad server of a VPAID creative script; a loopback HTTP server whose answers are computed from each request.
package standin.renlarix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * POST /telemetry: a JSON array of telemetry logs; each is parsed (type, name, value, tags, timestamp) and
 * kept, and the answer gives the number taken and the value summed per metric name. A log that does not
 * parse makes it 400.
 * GET /vpaid/&lt;name&gt;.js?duration=&lt;seconds&gt;&amp;click=&lt;url&gt;: a VPAID 2.0 creative script (window.getVPAIDAd)
 * named &lt;name&gt; that plays for the given seconds, firing impression, start, the quartiles, complete and
 * stop, and a click-through to the given URL on a tap.
 * Point the part at it with the system property "renlarix.telemetry.url" = {@link #telemetryUrl()}; the
 * host uses {@link #vpaidScriptUrl} as the VAST media file.
 */
public final class RenlarixStandIn {
    private final HttpServer server;
    private final BlockingQueue<JSONObject> logs = new LinkedBlockingQueue<>();

    public RenlarixStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public String telemetryUrl() {
        return baseUrl() + "/telemetry";
    }

    public String vpaidScriptUrl(String name, int durationSeconds, String clickUrl) {
        return baseUrl() + "/vpaid/" + name + ".js?duration=" + durationSeconds + "&click="
                + java.net.URLEncoder.encode(clickUrl, StandardCharsets.UTF_8);
    }

    /** The next telemetry log taken, or null after the timeout. */
    public JSONObject nextLog(long timeoutMillis) throws InterruptedException {
        return logs.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/telemetry") && exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json", telemetry(new JSONArray(body)));
            } else if (path.startsWith("/vpaid/") && path.endsWith(".js")) {
                String query = exchange.getRequestURI().getRawQuery();
                String name = path.substring("/vpaid/".length(), path.length() - ".js".length());
                send(exchange, 200, "application/javascript",
                        vpaidScript(name, Integer.parseInt(param(query, "duration", "15")), param(query, "click", "")));
            } else {
                send(exchange, 404, "text/plain", "no " + path);
            }
        } catch (JSONException | NumberFormatException e) {
            send(exchange, 400, "text/plain", e.toString());
        }
    }

    private String telemetry(JSONArray batch) throws JSONException {
        JSONObject counters = new JSONObject();
        for (int i = 0; i < batch.length(); i++) {
            JSONObject log = batch.getJSONObject(i);
            String name = log.getString("name");
            long value = log.getLong("value");
            log.getString("type");
            log.getJSONObject("tags");
            log.getLong("timestamp");
            counters.put(name, counters.optLong(name) + value);
            logs.add(log);
        }
        return new JSONObject().put("accepted", batch.length()).put("counters", counters).toString();
    }

    private static String param(String query, String key, String fallback) {
        if (query == null) return fallback;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return fallback;
    }

    private static String vpaidScript(String name, int durationSeconds, String clickUrl) {
        return "window.getVPAIDAd = function () {\n"
                + "  var name = " + JSONObject.quote(name) + ", duration = " + durationSeconds + ", click = " + JSONObject.quote(clickUrl) + ";\n"
                + "  var subs = {}, timers = [], volume = 1, remaining = duration, stopped = false, slot = null, size = [0, 0];\n"
                + "  function fire(event) {\n"
                + "    var args = Array.prototype.slice.call(arguments, 1);\n"
                + "    (subs[event] || []).slice().forEach(function (f) { f.apply(null, args); });\n"
                + "  }\n"
                + "  function stop() {\n"
                + "    if (stopped) return;\n"
                + "    stopped = true;\n"
                + "    timers.forEach(clearTimeout);\n"
                + "    fire(\"AdStopped\");\n"
                + "  }\n"
                + "  return {\n"
                + "    handshakeVersion: function () { return \"2.0\"; },\n"
                + "    initAd: function (width, height, viewMode, bitrate, creative, environment) {\n"
                + "      size = [width, height];\n"
                + "      slot = environment && environment.slot;\n"
                + "      fire(\"AdLoaded\");\n"
                + "    },\n"
                + "    startAd: function () {\n"
                + "      if (slot) slot.addEventListener(\"click\", function () { fire(\"AdClickThru\", click, name, true); });\n"
                + "      fire(\"AdStarted\");\n"
                + "      fire(\"AdImpression\");\n"
                + "      fire(\"AdVideoStart\");\n"
                + "      [\"AdVideoFirstQuartile\", \"AdVideoMidpoint\", \"AdVideoThirdQuartile\", \"AdVideoComplete\"].forEach(function (event, i) {\n"
                + "        timers.push(setTimeout(function () {\n"
                + "          remaining = duration * (3 - i) / 4;\n"
                + "          fire(event);\n"
                + "          if (i === 3) stop();\n"
                + "        }, duration * 250 * (i + 1)));\n"
                + "      });\n"
                + "    },\n"
                + "    stopAd: stop,\n"
                + "    skipAd: function () { fire(\"AdSkipped\"); stop(); },\n"
                + "    pauseAd: function () { fire(\"AdPaused\"); },\n"
                + "    resumeAd: function () { fire(\"AdPlaying\"); },\n"
                + "    resizeAd: function (width, height) { size = [width, height]; fire(\"AdSizeChange\"); },\n"
                + "    expandAd: function () {},\n"
                + "    collapseAd: function () {},\n"
                + "    subscribe: function (f, event) { (subs[event] = subs[event] || []).push(f); },\n"
                + "    unsubscribe: function (f, event) { subs[event] = (subs[event] || []).filter(function (g) { return g !== f; }); },\n"
                + "    getAdLinear: function () { return true; },\n"
                + "    getAdWidth: function () { return size[0]; },\n"
                + "    getAdHeight: function () { return size[1]; },\n"
                + "    getAdExpanded: function () { return false; },\n"
                + "    getAdSkippableState: function () { return false; },\n"
                + "    getAdRemainingTime: function () { return remaining; },\n"
                + "    getAdDuration: function () { return duration; },\n"
                + "    getAdVolume: function () { return volume; },\n"
                + "    setAdVolume: function (v) { volume = v; fire(\"AdVolumeChange\"); },\n"
                + "    getAdCompanions: function () { return \"\"; },\n"
                + "    getAdIcons: function () { return false; }\n"
                + "  };\n"
                + "};\n";
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
