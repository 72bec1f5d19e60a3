// Stand-in for the ADN ad service (remote config, bidder, diagnostics and publisher-signals collectors),
// served on this machine's loopback. It answers the JSON the SDK reads, computed from each request:
//   GET  /v1/init?app_bundle_id=..&sdk_version=..  -> {de,bte,tee,sid,eid,pte,ptsu,ncn}
//   GET  /scripts/playable-bridge.js              -> a bridge script forwarding to ADNPlayableAnalytics
//   POST /rtb/adn/bid {placement, token}          -> {id, campaign_id, adm}; a request without a token gets
//                                                    an empty body (no bid)
//   GET  /assets/<name>                           -> the bytes of <name>
//   GET  /omid/<os>/<version>/<file>.js           -> an OMID JS naming the os and version of its path
//   POST /sdk, /sdk-signals (JSON arrays)         -> {"received":<events in the request>}
// Point the SDK at it with System.setProperty("io.adn.sdk.endpoint", standIn.url()). received(path) lists the
// request bodies that came to a path, in arrival order.
package io.adn.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdnAdServiceStandIn {
    private final HttpServer server;
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    private AdnAdServiceStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port. */
    public static AdnAdServiceStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AdnAdServiceStandIn standIn = new AdnAdServiceStandIn(server);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String host = exchange.getRequestHeaders().getFirst("Host");
        received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(body);
        try {
            if (path.equals("/v1/init")) {
                JSONObject config = new JSONObject()
                        .put("de", true).put("bte", true).put("tee", true).put("sid", 300)
                        .put("eid", query.get("app_bundle_id") + "@" + query.get("sdk_version"))
                        .put("pte", true)
                        .put("ptsu", "http://" + host + "/scripts/playable-bridge.js?v=" + query.get("sdk_version"))
                        .put("ncn", new JSONArray().put("com.nefta.sdk.NeftaPlugin"));
                reply(exchange, 200, "application/json", config.toString());
            } else if (path.equals("/scripts/playable-bridge.js")) {
                reply(exchange, 200, "text/javascript", "// playable bridge " + query.get("v") + "\n"
                        + "window.adnPlayable={track:function(n){window.ADNPlayableAnalytics&&ADNPlayableAnalytics.track(n);}};");
            } else if (path.equals("/rtb/adn/bid")) {
                reply(exchange, 200, "application/json", bid(new JSONObject(body), host));
            } else if (path.matches("/omid/[^/]+/[^/]+/[^/]+\\.js")) {
                String[] parts = path.split("/");
                reply(exchange, 200, "text/javascript", "// OMID JS stand-in, " + parts[2] + " " + parts[3] + "\n"
                        + "window.omidVersion=\"" + parts[3] + "\";");
            } else if (path.startsWith("/assets/")) {
                reply(exchange, 200, "application/octet-stream", path.substring("/assets/".length()));
            } else if (path.equals("/sdk") || path.equals("/sdk-signals")) {
                int received = new JSONArray(body).length();
                reply(exchange, 200, "application/json", new JSONObject().put("received", received).toString());
            } else {
                reply(exchange, 404, "text/plain", "");
            }
        } catch (JSONException e) {
            reply(exchange, 400, "text/plain", e.getMessage());
        }
    }

    private static String bid(JSONObject request, String host) throws JSONException {
        String placement = request.optString("placement");
        if (request.optString("token").isEmpty()) return "";
        String adm;
        if (placement.equals("native")) {
            adm = new JSONObject()
                    .put("title", "Stand-in " + placement)
                    .put("cta", "Install")
                    .put("assets", new JSONArray().put(new JSONObject()
                            .put("id", "icon").put("type", "image").put("url", "http://" + host + "/assets/icon.png")))
                    .toString();
        } else {
            adm = "<html><head><script src=\"mraid.js\"></script></head><body>" + placement + "</body></html>";
        }
        return new JSONObject()
                .put("id", UUID.randomUUID().toString())
                .put("campaign_id", "standin-" + placement)
                .put("adm", adm)
                .toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
