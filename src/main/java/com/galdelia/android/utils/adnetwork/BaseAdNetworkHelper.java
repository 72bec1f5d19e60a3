package com.galdelia.android.utils.adnetwork;

import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Reads ad-revenue values from an ad network's data object: a JSONObject or Map by key, or any
 * other object through its getter (e.g. "adUnitId" as getAdUnitId() or adUnitId()).
 */
public class BaseAdNetworkHelper {
    public static String logTag = "BaseAdNetworkHelper";
    public static String networkName = "";
    public static boolean enabledByDefault = false;

    /** The value, as a String unless null; null when the data object has none. */
    public static Object getProperty(Object data, String getterName, String key) {
        Object value = readValue(data, getterName, key);
        return value == null || JSONObject.NULL.equals(value) ? null : value.toString();
    }

    /** The value as a Double, or null when absent or not a number. */
    public static Double getNumberProperty(Object data, String getterName, String key) {
        Object value = readValue(data, getterName, key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                Log.d(logTag, "Not a number in " + networkName + " data: " + key);
            }
        }
        return null;
    }

    private static Object readValue(Object data, String getterName, String key) {
        if (data == null) {
            return null;
        }
        if (data instanceof JSONObject) {
            return ((JSONObject) data).opt(key);
        }
        if (data instanceof Map) {
            return ((Map<?, ?>) data).get(key);
        }
        String getter = "get" + Character.toUpperCase(getterName.charAt(0)) + getterName.substring(1);
        for (String name : new String[] {getter, getterName}) {
            try {
                Method method = data.getClass().getMethod(name);
                method.setAccessible(true);
                return method.invoke(data);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Try the next form.
            }
        }
        Log.d(logTag, "No " + getterName + " in " + networkName + " data");
        return null;
    }
}
