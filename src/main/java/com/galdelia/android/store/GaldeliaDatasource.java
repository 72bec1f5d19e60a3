package com.galdelia.android.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's private shared preferences, where the user profile is kept as JSON under
 * "GALDELIA_USER_PROFILE".
 */
public class GaldeliaDatasource {

    private static final String PREFS_NAME = "galdelia_sdk";
    private static final String USER_PROFILE_KEY = "GALDELIA_USER_PROFILE";

    public final SharedPreferences sharedPreferences;

    public GaldeliaDatasource(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveUserProfile(String json) {
        sharedPreferences.edit().putString(USER_PROFILE_KEY, json).apply();
    }
}
