/*
 * Tests how StabilityManager counts, attaches and persists request outcomes. configure takes a bit
 * mask and a window in seconds. recordEvent gives a CounterRef, or null for an event it does not
 * count; recordRequest and recordHttpStatus then add to that ref's counters. Bucket JSON holds
 * per-host maps under "global" and per-tag entries under "records", each as a comma-separated
 * triple. getPayload passes a finished window to a payload builder, and StabilityStore writes
 * counters and reads them back.
 */
package sg.bigo.ads.stability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import sg.bigo.ads.network.RequestInfo;

// Clock is instrumented so that its wall time follows Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sg.bigo.ads.util")
public class StabilityManagerTest {

    private static JSONObject json(StabilityManager m) {
        return m.buckets.get(0).toJson();
    }

    @Test
    public void countsPerHostAndTagWithinTheWindowOnly() throws Exception {
        StabilityManager m = new StabilityManager();
        m.configure(0b0011, 600); // on, type 0 only
        // The upper-case host must be counted under its lower-case form, "api.ads.test".
        CounterRef ref = m.recordEvent(new RequestInfo("https://API.Ads.test/a", 0, "splash"));
        m.recordRequest(ref);
        m.recordHttpStatus(ref, 503);
        m.recordHttpStatus(ref, 503);
        // The http URL for the same host gives null, so it is not counted.
        assertNull(m.recordEvent(new RequestInfo("http://api.ads.test/a", 0, "splash")));
        // Type 1 is off in the mask, so this event adds nothing under the host but is still
        // counted for the "splash" tag.
        CounterRef tagOnly = m.recordEvent(new RequestInfo("https://api.ads.test/b", 1, "splash"));

        JSONObject j = json(m);
        assertEquals("1,1,1", j.getJSONObject("global").getJSONObject("cb").getString("api.ads.test"));
        assertFalse(j.getJSONObject("global").has("tr"));
        assertEquals("1,1,2", j.getJSONObject("records").getString("splash"));

        // 900 s passes the 600 s window, so the later calls must leave bucket 0's "splash" entry
        // at "1,1,2".
        ShadowSystemClock.advanceBy(Duration.ofSeconds(900));
        m.recordRequest(tagOnly);
        m.recordHttpStatus(tagOnly, 500);
        assertEquals("1,1,2", json(m).getJSONObject("records").getString("splash"));
    }

    @Test
    public void finishedWindowIsAttachedUntilDelivered() throws Exception {
        StabilityManager m = new StabilityManager();
        m.configure(0b1111, 600);
        m.recordRequest(m.recordEvent(new RequestInfo("https://t.ads.test/x", 1, null)));
        List<String> seen = new ArrayList<>();

        assertEquals("base", m.getPayload(p -> { seen.add(p); return "base"; }));
        assertNull(seen.get(0)); // not loaded yet and not finished: nothing attached
        m.enabled = true;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(900));

        // substring(5) strips "base+" to leave the attached window's JSON.
        String sent = m.getPayload(p -> p == null ? "" : "base+" + p);
        JSONObject j = new JSONObject(sent.substring(5));
        assertEquals(600, j.getInt("window_sec"));
        assertEquals("1,0,1", j.getJSONObject("global").getJSONObject("tr").getString("t.ads.test"));
        assertEquals(1, m.buckets.get(0).failCount);

        seen.clear();
        // The builder returns "" for the attached window, so it is called a second time, now with
        // null. The result "plain" is returned, and the bucket is marked sent.
        assertEquals("plain", m.getPayload(p -> { seen.add(p); return p == null ? "plain" : ""; }));
        assertEquals(2, seen.size());
        assertTrue(m.buckets.get(0).sent);
        seen.clear();
        // Once the bucket is sent, only null is offered.
        m.getPayload(p -> { seen.add(p); return "x"; });
        assertEquals(1, seen.size());
        assertNull(seen.get(0));
    }

    @Test
    public void countersAreSavedOnChangeAndReadBackByANewStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StabilityManager m = new StabilityManager();
        // The store is loaded before configure, so the changes that follow are saved.
        new StabilityStore(app, m).load();
        m.configure(0b1111, 300);
        m.recordHttpStatus(m.recordEvent(new RequestInfo("https://m.ads.test/", 2, "reward")), 404);

        String expected = json(m).toString();
        String restored = null;
        // Saving is not awaited, so the test polls up to 200 times, every 10 ms, each time loading
        // a fresh manager until its bucket JSON matches the live one.
        for (int i = 0; i < 200 && !expected.equals(restored); i++) {
            Thread.sleep(10);
            StabilityManager fresh = new StabilityManager();
            StabilityStore store = new StabilityStore(app, fresh);
            store.load();
            restored = fresh.buckets.isEmpty() ? null : json(fresh).toString();
            assertTrue(fresh.enabled);
        }
        assertEquals(expected, restored);
    }
}
