/*
 * Tests that UrlHeaderInjector.applyRemoteConfig asks the invoker registered under "net" for a
 * rewritten URL and headers. When the invoker returns a map with "url" and "header", the returned
 * URL replaces the original and the headers are copied into the RequestBuilder. With no invoker,
 * or an empty "url", the original URL comes back and no headers are set.
 */
package com.bytedance.sdk.openadsdk.urlhook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.network.request.RequestBuilder;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlHeaderInjectorTest {

    @After
    public void unregister() {
        // Registering null clears the "net" invoker, so a hook set in one test does not reach the
        // next.
        InvokerRegistry.register("net", null);
    }

    @Test
    public void registeredNetInvokerRewritesUrlAndAddsHeaders() {
        InvokerRegistry.register("net", new AbstractInvoker() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T invoke(int type, Object... args) {
                return (T) Map.of("url", args[0] + "?via=hook", "header", Map.of("X-Hook", "on"));
            }
        });
        RequestBuilder request = new RequestBuilder();
        assertEquals("https://a.test/x?via=hook", UrlHeaderInjector.applyRemoteConfig(request, "https://a.test/x"));
        assertEquals(Map.of("X-Hook", "on"), request.getHeaders());
    }

    @Test
    public void withoutInvokerOrWithEmptyUrlTheUrlStays() {
        RequestBuilder request = new RequestBuilder();
        assertEquals("https://a.test/x", UrlHeaderInjector.applyRemoteConfig(request, "https://a.test/x"));
        InvokerRegistry.register("net", new AbstractInvoker() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T invoke(int type, Object... args) {
                // The map has no "header" entry, and the empty "url" is expected to leave the
                // original URL in place.
                return (T) Map.of("url", "");
            }
        });
        assertEquals("https://a.test/x", UrlHeaderInjector.applyRemoteConfig(request, "https://a.test/x"));
        assertTrue(request.getHeaders().isEmpty());
    }
}
