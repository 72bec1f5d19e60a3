/*
 * Drives a GrpcCallWrapper against a MockWebServer and queues gRPC responses. A policy of three
 * attempts must recover from two failures and give up with an IOException after the third. The
 * server URL goes into a system property before each test and is cleared after, so it is in place
 * when send builds the DefaultClientFactory.
 */
package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.wire.GrpcCall;
import com.squareup.wire.GrpcMethod;
import com.squareup.wire.ProtoAdapter;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrpcRetryTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        // gRPC needs HTTP/2, and prior knowledge lets client and server speak it in cleartext
        // without negotiation.
        server.setProtocols(Arrays.asList(Protocol.H2_PRIOR_KNOWLEDGE));
        server.start();
        System.setProperty(DefaultClientFactory.SERVER_URL_KEY, server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(DefaultClientFactory.SERVER_URL_KEY);
        server.shutdown();
    }

    /**
     * grpc-status 0 in the trailers reports success for the single empty frame.
     */
    private static MockResponse ok() {
        // one empty gRPC frame: not compressed, length 0
        return new MockResponse().setHeader("content-type", "application/grpc")
                .setBody(new Buffer().write(new byte[5])).setTrailers(Headers.of("grpc-status", "0"));
    }

    /**
     * The body has no frames, and grpc-status 14 is UNAVAILABLE, the status these tests expect the
     * wrapper to retry.
     */
    private static MockResponse unavailable() {
        return new MockResponse().setHeader("content-type", "application/grpc").setBody(new Buffer())
                .setTrailers(Headers.of("grpc-status", "14"));
    }

    /** Sends one call through GrpcCallWrapper with the policy (3, 10 ms, FixedBackoff); returns the response or error. */
    private Object send() throws Exception {
        DefaultClientFactory factory = new DefaultClientFactory(org.robolectric.RuntimeEnvironment.getApplication());
        GrpcCall call = CallFactory.withHeaders(factory.client.newCall(
                new GrpcMethod<>("/inspect.service.v1.InspectService/LogEvent", ProtoAdapter.STRING, ProtoAdapter.EMPTY)),
                java.util.Collections.singletonMap("x-privonor-ua", "Android/11100200"));
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> result = new AtomicReference<>();
        // Either callback counts down the latch. Attempts are spaced by the 10 ms fixed backoff,
        // and at most three are made.
        new GrpcCallWrapper("event", call, new GrpcCallConfig(3, 10L, FixedBackoff.INSTANCE)).enqueue(
                r -> { result.set(r); done.countDown(); return Unit.INSTANCE; },
                e -> { result.set(e); done.countDown(); return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void twoFailuresThenSuccessIsRetried() throws Exception {
        server.enqueue(unavailable());
        server.enqueue(unavailable());
        server.enqueue(ok());
        // The empty frame decodes to Unit through ProtoAdapter.EMPTY, and three requests show that
        // both failures were retried.
        assertEquals(Unit.INSTANCE, send());
        assertEquals(3, server.getRequestCount());
        // takeRequest returns the earliest request, so the custom header is checked on the first
        // attempt.
        assertEquals("Android/11100200", server.takeRequest().getHeader("x-privonor-ua"));
    }

    @Test
    public void failingPastTheCountFails() throws Exception {
        // Four responses are queued but only three are consumed, because the attempt count stops
        // the wrapper before the fourth.
        for (int i = 0; i < 4; i++) server.enqueue(unavailable());
        Object result = send();
        assertTrue(String.valueOf(result), result instanceof java.io.IOException);
        assertEquals(3, server.getRequestCount());
    }
}
