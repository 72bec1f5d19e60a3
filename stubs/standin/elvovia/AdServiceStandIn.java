// Stand-in for the ad service the com.elvovia part talks to (ad check, data sync, beacons, resource
// downloads): a loopback HTTP server whose answers are computed from each request.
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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * POST /ad/check: one ad for the requested slot and format: a MOVIE ad (a WAV file of silence as
 * its movie) when the slot id contains "movie", else a picture ad (a solid PNG whose colour comes
 * from the slot id); a custom layout (the ad view, a label on a shape, an HTML note, for a movie a
 * countdown and a replay label shown once completed; a clickable area, for a movie sound and replay areas) for every
 * format, plus a fullscreen layout for the full-screen ones; click and beacon URLs.
 * POST /data/sync: the app's slot settings: the slots in {@link #closedSlots} are not deliverable.
 * GET /resource/&lt;name&gt;: the PNG or WAV the name's extension asks for, else the bytes of the name.
 * POST /beacon[/&lt;adId&gt;], /error_beacon, /log: counted (beacon events in {@link #beaconEvents}), 204.
 * GET /click/&lt;adId&gt;: a landing page.
 * Set the system property "elvovia.ad.server" to {@link #baseUrl()} to point the part at it.
 */
public final class AdServiceStandIn {
    private final HttpServer server;
    /** Requests seen, by path prefix. */
    public final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    /** The "event" of each beacon, in arrival order. */
    public final List<String> beaconEvents = new CopyOnWriteArrayList<>();
    /** Slots the data sync reports as not deliverable. */
    public final Set<String> closedSlots = ConcurrentHashMap.newKeySet();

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
        String key = path.startsWith("/resource/") ? "/resource"
                : path.startsWith("/beacon/") ? "/beacon" : path.startsWith("/click/") ? "/click" : path;
        counts.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
        try {
            if (path.equals("/ad/check")) {
                send(exchange, 200, "application/json", adCheck(new JSONObject(body)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/data/sync")) {
                send(exchange, 200, "application/json", dataSync(new JSONObject(body)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/resource/")) {
                String name = path.substring("/resource/".length());
                if (name.endsWith(".png")) {
                    send(exchange, 200, "image/png", png(name.hashCode() & 0xffffff));
                } else if (name.endsWith(".wav")) {
                    send(exchange, 200, "audio/wav", wav(durationMs(name)));
                } else {
                    send(exchange, 200, "application/octet-stream", name.getBytes(StandardCharsets.UTF_8));
                }
            } else if (key.equals("/beacon") || path.equals("/error_beacon") || path.equals("/log")) {
                if (key.equals("/beacon")) beaconEvents.add(new JSONObject(body).optString("event"));
                send(exchange, 204, null, null);
            } else if (key.equals("/click")) {
                send(exchange, 200, "text/html", ("<p>" + path.substring("/click/".length()) + "</p>").getBytes(StandardCharsets.UTF_8));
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
        String adId = request.getString("requestId") + "-ad";
        boolean movie = slotId.contains("movie");
        String configId = "fc-" + format.toLowerCase();
        JSONArray elements = new JSONArray()
                .put(element("CLOSE_BUTTON", 0, 0, 320, 180, 0))
                .put(element("SHAPE", 0, 0, 40, 20, 1).put("shape", new JSONObject().put("fillColor", "#80000000").put("cornerRadius", 4)))
                .put(element("TEXT", 0, 0, 40, 20, 2).put("text", new JSONObject().put("text", "Ad")
                        .put("textColor", "#FFFFFF").put("fontSize", 12)))
                .put(element("WEB_VIEW", 200, 160, 120, 20, 2).put("web", new JSONObject()
                        .put("html", "<small style='color:#fff'>" + slotId + "</small>")));
        JSONArray touchAreas = new JSONArray().put(element("CLICKABLE_WHOLE", 0, 20, 320, 160, 0));
        if (movie) {
            JSONObject completed = new JSONObject().put("time", new JSONObject().put("type", "COMPLETED"));
            elements.put(element("COUNTDOWN", 280, 0, 40, 40, 3).put("countdown", new JSONObject()
                    .put("textColor", "#FFFFFF").put("remainingColor", "#40FFFFFF")
                    .put("progressColor", "#FFFFFF").put("backgroundColor", "#80000000")));
            elements.put(element("TEXT", 110, 70, 100, 40, 4).put("condition", completed)
                    .put("text", new JSONObject().put("text", "Replay").put("textColor", "#FFFFFF")
                            .put("backgroundColor", "#80000000").put("border", true)));
            touchAreas.put(element("SOUND_TOGGLE", 0, 140, 40, 40, 1));
            touchAreas.put(element("REPLAY", 110, 70, 100, 40, 2).put("condition", completed));
        }
        JSONObject formatConfig = new JSONObject().put("id", configId).put("customLayout",
                new JSONObject().put("width", 320).put("height", 180).put("elements", elements).put("touchAreas", touchAreas));
        String picture = baseUrl() + "/resource/" + slotId + ".png";
        if (!format.equals("CUSTOM_LAYOUT") && !format.equals("NATIVE")) {
            formatConfig.put("fullscreen", new JSONObject().put("contentType", "image").put("contentPath", picture)
                    .put("portraitWidthRatio", 0.25).put("portraitHeightRatio", 0.5625)
                    .put("landscapeWidthRatio", 0.25).put("landscapeHeightRatio", 0.5625).put("alignment", 9));
        }
        JSONObject ad = new JSONObject()
                .put("id", adId)
                .put("creativeType", movie ? "MOVIE" : "NOT_MOVIE")
                .put("formatRefs", new JSONArray().put(new JSONObject().put("slotId", slotId).put("formatConfigId", configId)))
                .put("formatConfigs", new JSONArray().put(formatConfig))
                .put("clickUrl", baseUrl() + "/click/" + adId)
                .put("beaconUrl", baseUrl() + "/beacon/" + adId);
        JSONArray resources = new JSONArray().put(picture);
        if (movie) {
            String media = baseUrl() + "/resource/" + slotId + ".wav";
            resources.put(media);
            ad.put("playerType", "FULL_CACHE_PLAYER").put("movie", media).put("durationMs", durationMs(slotId + ".wav"));
        } else {
            ad.put("image", picture);
        }
        ad.put("resources", resources);
        return new JSONObject().put("ads", new JSONArray().put(ad)).toString();
    }

    private static JSONObject element(String type, int x, int y, int width, int height, int zOrder) throws JSONException {
        return new JSONObject().put("type", type).put("x", x).put("y", y).put("width", width).put("height", height).put("zOrder", zOrder);
    }

    private String dataSync(JSONObject request) throws JSONException {
        JSONArray slots = new JSONArray();
        for (String slot : closedSlots) {
            slots.put(new JSONObject().put("slotId", slot).put("deliverable", false));
        }
        return new JSONObject().put("syncToken", request.getString("appId") + "-" + counts.get("/data/sync"))
                .put("staleThresholdMillis", 300000).put("slots", slots).toString();
    }

    /** One to five seconds, from the name. */
    private static int durationMs(String name) {
        return 1000 * (1 + Math.floorMod(name.hashCode(), 5));
    }

    /** A 32x18 PNG of one colour (8-bit RGB, no filter). */
    static byte[] png(int rgb) throws IOException {
        int width = 32, height = 18;
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A mono 8 kHz 8-bit PCM WAV of silence lasting durationMs. */
    static byte[] wav(int durationMs) {
        int samples = 8 * durationMs;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) b.put((byte) 0x80);
        return b.array();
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
