/*
 * Typed key-value storage over a SharedPreferences that PrefsInitializer creates on first use.
 * Each getter and setter reaches the preferences through the same Lazy. Objects are stored as JSON
 * strings made by the JsonCodec adapter for their class and read back through ConverterDecoder.
 * Most writes use apply() without reporting errors. removeKeys uses commit() and logs a warning
 * when the commit fails.
 */
package io.privonor.wave;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.wire.Message;

import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;

public final class PreferencesStore {
    public final Context context;
    /**
     * Created on the first call of any method that reads or writes preferences. PrefsInitializer
     * receives this store.
     */
    public final Lazy preferences;
    public final JsonCodec serializers;

    public PreferencesStore(Application context, JsonCodec serializers) {
        this.context = context;
        this.serializers = serializers;
        this.preferences = LazyKt.lazy(new PrefsInitializer(this));
    }

    public final long getLong(String key, long defaultValue) {
        return ((SharedPreferences) this.preferences.getValue()).getLong(key, defaultValue);
    }

    /**
     * This is true for any stored value, including one that can no longer be decoded.
     */
    public final boolean hasKey(String str) {
        return ((SharedPreferences) this.preferences.getValue()).contains(str);
    }

    public final void remove(String key) {
        removeKey(key);
    }

    /**
     * Returns exactly what getString returns for the same store and key.
     */
    public static String getString2(PreferencesStore store, String key) {
        return getString(store, key);
    }

    /**
     * The instance forms forward to the static helpers with this store.
     */
    public final Object getCachedObject(String key, Class type, int flags) {
        return getCachedObject(this, key, type, flags);
    }

    public final void putCachedObject(String key, Object obj, Class type) {
        putCachedObject(this, key, obj, type);
    }

    public final void removeKey(String key) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.preferences.getValue()).edit();
        editor.remove(key);
        // apply() writes in the background, so a failed write is not reported to the caller.
        editor.apply();
    }

    public final void removeKeys(String... strArr) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.preferences.getValue()).edit();
        for (String str : strArr) {
            editor.remove(str);
        }
        // commit() writes synchronously and returns whether it succeeded. Only a false result
        // reaches the warning, which carries the key array.
        if (editor.commit()) {
            return;
        }
        WaveLogger.INSTANCE.warn(ErrorCategory.Utils, "Error trying to remove stored data", TuplesKt.to("Keys", strArr));
    }

    public final boolean getBoolean(String str) {
        // A missing key reads as false.
        return ((SharedPreferences) this.preferences.getValue()).getBoolean(str, false);
    }

    public final Set getStringSet(String key, Set set) {
        Set<String> stringSet = ((SharedPreferences) this.preferences.getValue()).getStringSet(key, set);
        // A null from the preferences falls back to the caller's default set.
        return stringSet == null ? set : stringSet;
    }

    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.preferences.getValue()).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public final void putInt(String key, int value) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.preferences.getValue()).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static String getString(PreferencesStore store, String key) {
        // A missing key returns null.
        return ((SharedPreferences) store.preferences.getValue()).getString(key, null);
    }

    public final void putString(String key, String str) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.preferences.getValue()).edit();
        editor.putString(key, str);
        editor.apply();
    }

    public static Object getCachedObject(PreferencesStore store, String key, Class type, int flags) {
        // errors are only logged when bit 8 of the flags is set
        boolean logErrors = (flags & 8) != 0;
        try {
            // A missing key returns null without looking up a serializer.
            String json = ((SharedPreferences) store.preferences.getValue()).getString(key, null);
            if (json != null) {
                JsonAdapter serializer = store.serializers.adapter(type);
                // Any exception from the adapter lookup or decoding is caught below.
                return new ConverterDecoder(serializer).fromJson(json);
            }
        } catch (Exception e) {
            // The flag test only decides whether the error is logged; the method returns null
            // either way.
            if (logErrors) {
                WaveLogger.INSTANCE.error(ErrorCategory.Utils, "Cached object deserialization error", e);
            }
        }
        return null;
    }

    /**
     * Unlike getCachedObject, this always logs a decode failure. It returns the given fallback
     * when the key is missing, the decode gives null or an error occurs.
     */
    public static Object getCachedObjectOrDefault(PreferencesStore store, String str, Class type, Message message) {
        try {
            String json = ((SharedPreferences) store.preferences.getValue()).getString(str, null);
            if (json != null) {
                JsonAdapter serializer = store.serializers.adapter(type);
                Object cached = new ConverterDecoder(serializer).fromJson(json);
                if (cached != null) {
                    return cached;
                }
            }
        } catch (Exception e) {
            WaveLogger.INSTANCE.error(ErrorCategory.Utils, "Cached object deserialization error", e);
        }
        return message;
    }

    public final void putLong(String key, long value) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.preferences.getValue()).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public final void putStringSet(String key, Set set) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.preferences.getValue()).edit();
        editor.putStringSet(key, set);
        editor.apply();
    }

    public static void putCachedObject(PreferencesStore store, String key, Object obj, Class type) {
        // The adapter lookup sits outside the try, so an exception from it reaches the caller.
        JsonAdapter serializer = store.serializers.adapter(type);
        String str = null;
        try {
            str = serializer.toJson(obj);
        } catch (Exception e) {
            // a value that cannot be serialized is not stored
        }
        // A null result also skips the write, and any value already stored under the key is left
        // unchanged.
        if (str != null) {
            store.putString(key, str);
        }
    }
}
