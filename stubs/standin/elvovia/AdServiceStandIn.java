// Stand-in for the ad service the com.elvovia part talks to (ad check, beacons, resource downloads):
// a loopback HTTP server whose answers are computed from each request.
package standin.elvovia;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * POST /ad/check: one ad for the requested slot and format (a custom layout for the first two
 * formats, a fullscreen layout for the others) whose resource is /resource/&lt;slotId&gt;.
 * GET /resource/&lt;name&gt;: the bytes of the name. POST /beacon, /error_beacon, /log: counted, 204.
 * Set the system property "elvovia.ad.server" to {@link #baseUrl()} to point the part at it.
 */
public final class AdServiceStandIn {
    private final HttpServer server;
    /** Requests seen, by path prefix. */
    public final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    public AdServiceStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        String key = path.startsWith("/resource/") ? "/resource" : path;
        counts.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
        try {
            if (path.equals("/ad/check")) {
                send(exchange, 200, "application/json", adCheck(new JSONObject(body)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/resource/")) {
                send(exchange, 200, "application/octet-stream",
                        path.substring("/resource/".length()).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/beacon") || path.equals("/error_beacon") || path.equals("/log")) {
                send(exchange, 204, null, null);
            } else {
                send(exchange, 404, null, null);
            }
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private String adCheck(JSONObject request) throws JSONException {
        String slotId = request.getString("slotId");
        String format = request.getString("format");
        boolean customLayout = format.equals("CUSTOM_LAYOUT") || format.equals("NATIVE");
        String configId = "fc-" + format.toLowerCase();
        JSONObject formatConfig = new JSONObject().put("id", configId);
        if (customLayout) {
            formatConfig.put("customLayout", new JSONObject().put("width", 320).put("height", 180)
                    .put("elements", new JSONArray())
                    .put("touchAreas", new JSONArray().put(new JSONObject().put("x", 0).put("y", 0)
                            .put("width", 320).put("height", 180).put("zOrder", 0).put("type", "CLICKABLE_WHOLE"))));
        } else {
            formatConfig.put("fullscreen", new JSONObject().put("contentType", "image")
                    .put("contentPath", baseUrl() + "/resource/" + slotId));
        }
        JSONObject ad = new JSONObject()
                .put("id", request.getString("requestId") + "-ad")
                .put("creativeType", "NOT_MOVIE")
                .put("formatRefs", new JSONArray().put(new JSONObject().put("slotId", slotId).put("formatConfigId", configId)))
                .put("formatConfigs", new JSONArray().put(formatConfig))
                .put("resources", new JSONArray().put(baseUrl() + "/resource/" + slotId));
        return new JSONObject().put("ads", new JSONArray().put(ad)).toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
