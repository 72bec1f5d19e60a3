package com.galdelia.android.utils.adnetwork;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class CustomHelper {
    /**
     * Copies the non-null values of a JSON object into a map as strings and marks
     * the result as custom ad revenue mediation.
     */
    public static HashMap toStringMap(JSONObject data) {
        HashMap res = new HashMap();

        if (data != null)
        {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                // The mediation key is always set below.
                if ("ad_revenue_mediation".equals(key)) {
                    continue;
                }

                Object obj = data.opt(key);

                // Both Java null and JSON null values are skipped, so those keys are absent from
                // the result rather than mapped to "null".
                if (obj != null && !JSONObject.NULL.equals(obj)) {
                    res.put(key, obj.toString());
                }
            }
        }

        res.put("ad_revenue_mediation", "custom");

        return res;
    }
}
