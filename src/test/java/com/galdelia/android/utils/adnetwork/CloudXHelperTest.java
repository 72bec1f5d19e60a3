/*
 * Checks how CloudXHelper turns an ad revenue object into event JSON and how CustomHelper flattens
 * that JSON into a string map. The nested Ad class supplies fixed values only through getters.
 */
package com.galdelia.android.utils.adnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CloudXHelperTest {

    /** Shaped like an ad network's revenue object: Kotlin-style getters. */
    public static class Ad {
        public String getAdUnitId() { return "unit-1"; }
        public String getNetworkName() { return "Meta"; }
        public double getRevenue() { return 0.0125; }
        public String getAdFormat() { return "BANNER"; }
        public String getPlacement() { return null; }
        public String getNetworkPlacement() { return "np-9"; }
    }

    @Test
    public void buildsEventJsonFromAdObjectAndCustomMapFromIt() throws Exception {
        JSONObject json = CloudXHelper.buildEventJson(new Ad());
        assertEquals("unit-1", json.getString("ad_unit_id"));
        assertEquals("Meta", json.getString("network_name"));
        assertEquals(0.0125, json.getDouble("revenue"), 0);
        // Currency is filled in as "USD" although Ad has no getter for it.
        assertEquals("USD", json.getString("currency"));
        assertEquals("BANNER", json.getString("format"));
        assertEquals("np-9", json.getString("network_placement"));
        assertFalse(json.has("placement"));

        json.put("ad_revenue_mediation", "cloudx").put("extra", JSONObject.NULL);
        // Eight keys go in, the six built ones plus ad_revenue_mediation and extra; extra is
        // dropped for its JSON null, leaving seven, values become strings, and
        // ad_revenue_mediation comes out as "custom".
        HashMap map = CustomHelper.toStringMap(json);
        assertEquals("0.0125", map.get("revenue"));
        assertEquals("custom", map.get("ad_revenue_mediation"));
        assertFalse(map.containsKey("extra"));
        assertEquals(7, map.size());
    }
}
