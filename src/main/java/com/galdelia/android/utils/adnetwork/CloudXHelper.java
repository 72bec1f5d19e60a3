/*
 * Sets the inherited static fields for this network, enabled by default, and flattens an SDK
 * revenue object into a JSON event.
 */
package com.galdelia.android.utils.adnetwork;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudXHelper extends BaseAdNetworkHelper {
    static {
        enabledByDefault = true;

        logTag = "CloudXHelper";
        networkName = "CloudX";
    }

    /**
     * Creates a JSON object from CloudX SDK data object.
     *
     * @param data CloudX data object
     * @return Initialized JSON object
     */
    public static JSONObject buildEventJson(Object data) {
        JSONObject json = new JSONObject();

        try {
            // Each field is read through getProperty with two candidate names. A JSONException
            // from any put is logged, and the partly filled object is still returned.
            json.put("ad_unit_id", (String)getProperty(data, "adUnitId", "ad_unit_id"));
            json.put("network_name", (String)getProperty(data, "networkName", "network_name"));
            json.put("revenue", getNumberProperty(data, "revenue", "revenue"));
            // The currency is always written as USD and is not read from the data object.
            json.put("currency", "USD");
            json.put("format", (String)getProperty(data, "adFormat", "format"));
            json.put("placement", (String)getProperty(data, "placement", "placement"));
            json.put("network_placement", (String)getProperty(data, "networkPlacement", "network_placement"));
        } catch (JSONException e) {
            Log.d(logTag, "Error while creating JSON object from " + networkName + " data", e);
        }

        return json;
    }
}
