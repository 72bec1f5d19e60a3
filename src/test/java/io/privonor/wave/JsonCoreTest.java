/*
 * Exercises the JSON layer through adapters from BuiltAdapters and the JsonCodec wrapper. Models
 * must round-trip to exact strings, missing fields must take model defaults, errors must carry
 * their JSON path, and numbers must be coerced or rejected. Annotated method pairs must be able to
 * serve a custom type, including inside lists. assertError runs a call and requires a
 * JsonDataError with exactly the given message.
 */
package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.privonor.wave.log.sentry.model.SentryBreadcrumbValue;
import io.privonor.wave.log.sentry.model.SentryBreadcrumbs;
import io.privonor.wave.mediation.adapter.config.AdapterConfig;
import io.privonor.wave.mediation.adapter.config.AdaptersConfigWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class JsonCoreTest {
    /**
     * JUnit creates an instance per test method, so each test gets its own adapter set.
     */
    private final BuiltAdapters adapters = new BuiltAdapters();

    @Test
    public void sentryBreadcrumbsRoundTripThroughGeneratedAdapters() {
        Map<String, Object> data = new LinkedHashMap<>();
        // The quote and newline check string escaping, and the expected JSON holds them as
        // backslash escapes.
        data.put("screen", "main \"home\"\n");
        // This is a Double because untyped numbers decode as Double, and the decoded map must
        // equal this one.
        data.put("count", 3.0);
        SentryBreadcrumbs crumbs = new SentryBreadcrumbs(Collections.singletonList(
                new SentryBreadcrumbValue(1700000000L, "navigation", "ui", "opened", data, SentryLevel.warning)));
        JsonAdapter<SentryBreadcrumbs> adapter = adapters.adapter(SentryBreadcrumbs.class);

        String json = adapter.toJson(crumbs);
        // Fields follow the model's order. The long timestamp is written without a decimal point,
        // while the map's double keeps 3.0.
        assertEquals("{\"values\":[{\"timestamp\":1700000000,\"type\":\"navigation\",\"category\":\"ui\","
                + "\"message\":\"opened\",\"data\":{\"screen\":\"main \\\"home\\\"\\n\",\"count\":3.0},"
                + "\"level\":\"warning\"}]}", json);

        SentryBreadcrumbValue back = adapter.fromJson(json).values.get(0);
        assertEquals(1700000000L, back.timestamp);
        assertEquals(data, back.data);
        assertEquals(SentryLevel.warning, back.level);
        // Without timestamp and data the model's defaults are used.
        SentryBreadcrumbValue defaults = adapter.fromJson(
                "{\"values\":[{\"type\":\"t\",\"category\":\"c\",\"message\":\"m\",\"level\":\"info\",\"extra\":[1,{\"a\":null}]}]}")
                .values.get(0);
        // The unknown extra field, which holds a nested array and a null, is skipped without
        // error.
        assertEquals(Collections.emptyMap(), defaults.data);
        // Only a lower bound is checked for the defaulted timestamp.
        assertTrue(defaults.timestamp > 1700000000L);
    }

    @Test
    public void adapterConfigRoundTripsAndDefaultsTimeout() {
        AdaptersConfigWrapper wrapper = new AdaptersConfigWrapper(Arrays.asList(
                new AdapterConfig(AdNetworkType.META, "app-1", null, 2500L),
                new AdapterConfig(AdNetworkType.VUNGLE, null, "{\"k\":1}", 300L)));
        JsonCodec codec = new JsonCodec(adapters);

        String json = JsonCodec.toJson(codec, wrapper);
        // Null fields are left out, so the first config has no extra and the second no appId. The
        // extra string is escaped as JSON inside JSON.
        assertEquals("{\"configs\":[{\"manifest\":\"META\",\"appId\":\"app-1\",\"timeout\":2500},"
                + "{\"manifest\":\"VUNGLE\",\"extra\":\"{\\\"k\\\":1}\",\"timeout\":300}]}", json);
        AdaptersConfigWrapper back = JsonCodec.fromJson(codec, AdaptersConfigWrapper.class, json);
        assertEquals(AdNetworkType.VUNGLE, back.configs.get(1).manifest);
        assertEquals("{\"k\":1}", back.configs.get(1).extra);
        assertNull(back.configs.get(1).appId);

        // A config with only the enum field decodes with a timeout of 10000, the model default.
        AdapterConfig defaulted = JsonCodec.fromJson(codec, AdaptersConfigWrapper.class,
                "{\"configs\":[{\"manifest\":\"PANGLE\"}]}").configs.get(0);
        assertEquals(10_000L, defaulted.timeout);
        // The codec answers null where the adapter fails.
        assertNull(JsonCodec.fromJson(codec, AdaptersConfigWrapper.class, "{\"configs\":[{}]}"));
    }

    @Test
    public void requiredFieldsReportTheirPath() {
        JsonAdapter<AdaptersConfigWrapper> adapter = adapters.adapter(AdaptersConfigWrapper.class);
        // Each message ends with the path of the failure, such as $ for the root or
        // $.configs[0].manifest for a field of the first element. Note that the enum message uses
        // "at path" while these use "at".
        assertError("Required value 'configs' missing at $", () -> adapter.fromJson("{\"other\":[]}"));
        assertError("Non-null value 'manifest' was null at $.configs[0].manifest",
                () -> adapter.fromJson("{\"configs\":[{\"timeout\":5,\"manifest\":null}]}"));
        // An unknown enum name is rejected, and the message lists the allowed names in declaration
        // order.
        assertError("Expected one of [PRIVONOR, MINTEGRAL, VUNGLE, META, PANGLE] but was NOPE at path $.configs[0].manifest",
                () -> adapter.fromJson("{\"configs\":[{\"manifest\":\"NOPE\"}]}"));
    }

    @Test
    public void numbersAndMalformedInputAreChecked() {
        JsonAdapter<Long> longs = adapters.adapter(long.class);
        // A long adapter accepts a whole value in exponent notation and a number inside quotes.
        assertEquals(Long.valueOf(1000L), longs.fromJson("1e3"));
        assertEquals(Long.valueOf(42L), longs.fromJson("\"42\""));
        // A fractional long, or a byte outside -128..127, is an error rather than being truncated.
        assertError("Expected a long but was 1.5 at path $", () -> longs.fromJson("1.5"));
        assertError("Expected a byte but was 300 at path $", () -> adapters.adapter(byte.class).fromJson("300"));
        // The missing comma between members is reported as an unterminated object at the path of
        // the last member read.
        assertError("Unterminated object at path $.a",
                () -> adapters.adapter(Object.class).fromJson("{\"a\":1 \"b\":2}"));
        // Untyped decoding yields lists, Double for numbers, null and maps.
        assertEquals(Arrays.asList("x", 2.0, null, Collections.singletonMap("k", true)),
                adapters.adapter(Object.class).fromJson("[\"x\", 2, null, {\"k\": true}]"));
    }

    /**
     * Value type with no JSON adapter of its own, so SizeMethods supplies one.
     */
    static final class Size {
        final int width;
        final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * toJson writes a Size as width and height joined by x, and fromJson splits that back, so
     * "640x480" gives width 640 and height 480.
     */
    static final class SizeMethods {
        @ToJsonAnnotation
        String toJson(Size size) {
            return size.width + "x" + size.height;
        }

        @FromJsonAnnotation
        Size fromJson(String text) {
            // For "wide" there is no x, so there is one part, and parseInt fails on it with
            // NumberFormatException before parts[1] is reached.
            String[] parts = text.split("x");
            return new Size(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        }
    }

    @Test
    public void methodAdaptersServeTheirTypeInsideCollections() {
        // The List<Size> adapter uses the method pair for each element.
        BuiltAdapters built = new AdapterBuilder().addAdapter(new SizeMethods()).build();
        JsonAdapter<java.util.List<Size>> sizes = built.adapter(Types.parameterizedType(java.util.List.class, Size.class));

        // toJson would throw on a null Size, so the null element is written by the surrounding
        // list adapter.
        assertEquals("[\"3x4\",null]", sizes.toJson(Arrays.asList(new Size(3, 4), null)));
        java.util.List<Size> back = sizes.fromJson("[\"640x480\",null]");
        assertEquals(480, back.get(0).height);
        assertNull(back.get(1));
        // A failure inside the method is reported with the reader's path.
        try {
            sizes.fromJson("[\"1x2\",\"wide\"]");
            fail();
        } catch (JsonDataError e) {
            // Only the prefix of the element path is checked, after the exception's class and
            // message.
            assertTrue(e.getMessage(), e.getMessage().contains("NumberFormatException: For input string: \"wide\" at $["));
        }
    }

    /**
     * Fails unless the call throws a JsonDataError. The AssertionError from fail is not caught
     * here, so it ends the test.
     */
    private static void assertError(String message, Runnable call) {
        try {
            call.run();
            fail("expected " + message);
        } catch (JsonDataError e) {
            assertEquals(message, e.getMessage());
        }
    }
}
