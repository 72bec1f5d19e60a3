/*
 * Round-trips protobuf messages through their Wire ADAPTER objects and checks the decoding rules.
 * Optional fields stay null, and an unknown enum number is kept so that re-encoding gives the same
 * bytes. A message missing a required field fails with IllegalStateException. Each message takes a
 * trailing ByteString of unknown-field data, given here as ByteString.EMPTY.
 */
package io.privonor.wave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import okio.ByteString;

import org.junit.Test;

public class WireMessagesTest {
    @Test
    public void payloadWithTimestampsRoundTripsThroughGivenAdapters() throws IOException {
        Timestamp start = new Timestamp(1_700_000_000_123L, 3600, ByteString.EMPTY);
        Timestamp end = new Timestamp(1_700_000_060_000L, null, ByteString.EMPTY);
        AdPayload sent = new AdPayload("t", null, "https://click", null, null, null, "v.mp4", start, end, true, ByteString.EMPTY);

        // encode followed by decode must give an equal object, so every set field and every null
        // survives the trip.
        AdPayload read = AdPayload.ADAPTER.decode(AdPayload.ADAPTER.encode(sent));

        assertEquals(sent, read);
        assertEquals(1_700_000_000_123L, read.startAction.milliseconds);
        assertEquals(Integer.valueOf(3600), read.startAction.nanos);
        // Nanos left null on the end timestamp stays null after decoding rather than becoming
        // zero.
        assertNull(read.endAction.nanos);
        assertNull(read.endCard);
    }

    @Test
    public void unknownEnumNumberIsKeptAndTimestampWithoutMillisecondsFails() throws IOException {
        // Geo: tag 3 country "DE", tag 9 (GeoType) with a number no constant has.
        byte[] bytes = ByteString.decodeHex("1a0244454807").toByteArray();
        Geo geo = Geo.ADAPTER.decode(bytes);
        assertEquals("DE", geo.country);
        // The number that no GeoType constant has decodes to a null type instead of failing. Its
        // raw field is kept, so encoding reproduces the input bytes exactly.
        assertNull(geo.type);
        assertArrayEquals(bytes, Geo.ADAPTER.encode(geo));

        // Timestamp with only tag 2 (nanos) set: milliseconds is required.
        assertThrows(IllegalStateException.class, () -> Timestamp.ADAPTER.decode(ByteString.decodeHex("1001").toByteArray()));
    }

    @Test
    public void bidRequestRoundTripsThroughGivenAdaptersAndNeedsItsApp() throws IOException {
        AdCreative sent = new AdCreative(new TimestampedEvent("open", "src", null, 1_700_000_000_123L, null, ByteString.EMPTY),
                null, null, new ReportEvent("user-1", 7, null, null, ByteString.EMPTY), true, null, "tok",
                new Offer(3, "offer", null, null, ByteString.EMPTY), 0.5, ByteString.EMPTY);

        AdCreative read = AdCreative.ADAPTER.decode(AdCreative.ADAPTER.encode(sent));

        // Equality covers the nested messages, the boolean, the token and the double 0.5.
        assertEquals(sent, read);
        assertEquals(Long.valueOf(1_700_000_000_123L), read.header.timestamp);
        assertEquals("user-1", read.target.id);
        // Only the token (tag 7): the request without its app (tag 1) is rejected.
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> AdCreative.ADAPTER.decode(ByteString.decodeHex("3a03746f6b").toByteArray()));
        // The error message names the missing field, app.
        assertTrue(e.getMessage(), e.getMessage().contains("app"));
    }
}
