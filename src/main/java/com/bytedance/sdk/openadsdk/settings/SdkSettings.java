/*
 * Reads boolean settings from the SDK's private preferences file through the context held in
 * SdkContext; until setContext has run, the given default comes back without touching storage.
 */
package com.bytedance.sdk.openadsdk.settings;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.SdkContext;

/** The SDK's stored settings (SharedPreferences "tt_sdk_settings"). */
public final class SdkSettings {

    public static final String PREFS = "tt_sdk_settings";

    private SdkSettings() {
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Context context = SdkContext.getContext();
        if (context == null) {
            return defValue;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
