// Stand-in for the ad service's reporting endpoints (a remote server in production), for AnalyticsClient:
// a loopback HTTP server taking POST /metrics (one Sdk.SDKMetric) and POST /errors (one Sdk.SDKError).
// Each body is parsed and logged; the answer is 200, or 400 for a body that does not parse, 405 for
// another method and 404 for another path.
package com.vungle.ads.service;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vungle.ads.internal.protos.Sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class AdServiceStandIn {
    private static final String TAG = "AdServiceStandIn";

    private AdServiceStandIn() {}

    /** Starts the service on the loopback address and a free port; returns its base URL. */
    public static String start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AdServiceStandIn::handle);
            server.start();
            InetSocketAddress address = server.getAddress();
            return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status;
        String path = exchange.getRequestURI().getPath();
        try (InputStream body = exchange.getRequestBody()) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
            } else if (path.equals("/metrics")) {
                Sdk.SDKMetric metric = Sdk.SDKMetric.parseFrom(body);
                Log.i(TAG, "metric " + metric.getType() + " value=" + metric.getValue() + " meta=" + metric.getMeta());
                status = 200;
            } else if (path.equals("/errors")) {
                Sdk.SDKError error = Sdk.SDKError.parseFrom(body);
                Log.i(TAG, "error " + error.getReason() + " message=" + error.getMessage());
                status = 200;
            } else {
                status = 404;
            }
        } catch (InvalidProtocolBufferException e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
