// Stand-in for the remote ad service that com.unity3d talks to (see AdServiceClient): a loopback HTTP
// server answering the protobuf POSTs /v1/initialize, /v1/load, /v1/refresh and /v1/token, and serving each
// ad's page and asset. Every answer is computed from its request. Point the SDK at it with the system property
// unity3d.ads.serviceUrl = url().
package com.unity3d.adservice;

import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import quasavel.v1.AdRequestOuterClass.AdDataRefreshRequest;
import quasavel.v1.AdRequestOuterClass.AdRequest;
import quasavel.v1.AdResponseOuterClass.AdResponse;
import quasavel.v1.CampaignMetadataOuterClass.CampaignAsset;
import quasavel.v1.CampaignMetadataOuterClass.CampaignMetadata;
import quasavel.v1.HeaderBiddingTokenOuterClass.HeaderBiddingToken;
import quasavel.v1.HeaderBiddingTokenOuterClass.HeaderBiddingTokenRequest;
import quasavel.v1.InitializationRequestOuterClass.InitializationRequest;
import quasavel.v1.InitializationResponseOuterClass.InitializationResponse;
import quasavel.v1.NativeConfigurationOuterClass.AdOperationsConfiguration;
import quasavel.v1.NativeConfigurationOuterClass.NativeConfiguration;

public final class AdServiceStandIn {
    private final HttpServer server;

    private AdServiceStandIn(HttpServer server) {
        this.server = server;
    }

    public static AdServiceStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AdServiceStandIn standIn = new AdServiceStandIn(server);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        byte[] answer;
        String type = "application/x-protobuf";
        switch (path) {
            case "/v1/initialize":
                InitializationRequest init = InitializationRequest.parseFrom(body);
                // A host with WorkManager gets a longer token timeout.
                int timeout = init.getQuickCapabilities().getAndroid().getCapabilitiesCount() > 0 ? 1500 : 1000;
                answer = InitializationResponse.newBuilder()
                        .setNativeConfiguration(NativeConfiguration.newBuilder()
                                .setAdOperations(AdOperationsConfiguration.newBuilder().setGetTokenTimeoutMs(timeout)))
                        .build().toByteArray();
                break;
            case "/v1/load":
                AdRequest load = AdRequest.parseFrom(body);
                answer = ad(load.getPlacementId(), load.getOpportunityId()).toByteArray();
                break;
            case "/v1/refresh":
                AdDataRefreshRequest refresh = AdDataRefreshRequest.parseFrom(body);
                answer = ad(refresh.getAdDataRefreshToken().toStringUtf8(), refresh.getOpportunityId()).toByteArray();
                break;
            case "/v1/token":
                // The token names the asking app (its client info) and the time it was given.
                HeaderBiddingTokenRequest token = HeaderBiddingTokenRequest.parseFrom(body);
                long now = System.currentTimeMillis();
                answer = HeaderBiddingToken.newBuilder()
                        .setTokenId(ByteString.copyFrom(sha256(hex(token.getClientInfo().toByteArray()) + now)))
                        .setTimestampMs(now)
                        .build().toByteArray();
                break;
            default:
                if (path.startsWith("/ad/")) {
                    type = "text/html";
                    answer = ("<html><body><script>var d = JSON.parse(adViewer.getLoadData());"
                            + "adViewer.postMessage('{\"eventType\":\"SHOW_STARTED\"}');</script>"
                            + "<button onclick=\"adViewer.postMessage('{&quot;eventType&quot;:&quot;COMPLETED&quot;}')\">"
                            + "Close</button></body></html>").getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/assets/")) {
                    type = "application/octet-stream";
                    answer = sha256(path);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** An ad for the placement: its page, one required asset, and a refresh token naming the placement. */
    private AdResponse ad(String placementId, ByteString opportunityId) {
        String id = hex(opportunityId.toByteArray());
        return AdResponse.newBuilder()
                .setAdData("{\"placement\":\"" + placementId + "\",\"opportunity\":\"" + id + "\"}")
                .setAdDataRefreshToken(ByteString.copyFromUtf8(placementId))
                .setTrackingToken(ByteString.copyFrom(sha256(id)))
                .setWebViewUrl(url() + "ad/" + id + ".html")
                .setImpressionConfiguration("{}")
                .setCampaignMetadata(CampaignMetadata.newBuilder()
                        .setAdDataRefreshDelayMs(30_000)
                        .addAssetsToCache(CampaignAsset.newBuilder()
                                .setUrl(url() + "assets/" + id + ".bin").setPriority(0).setRequired(true)))
                .build();
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
