/*
 * Records which purchase tokens have been reported by keeping their SHA-256 hex hashes in one
 * comma-separated string in app-private shared preferences. isReported and markReported each read
 * and split that string. markReported adds a new hash and writes back at most the newest 200. All
 * three instance methods are synchronized on the store, so one instance never interleaves its own
 * read-modify-write steps.
 */
package com.galdelia.android.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportedPurchaseStore {

    private static final String PREFS_NAME = "galdelia_auto_subscription_tracking";
    private static final String REPORTED_TOKEN_HASHES_KEY = "reported_purchase_token_hashes";
    /**
     * Cap on stored hashes; when it is exceeded, the oldest hashes are dropped first.
     */
    private static final int MAX_REPORTED_TOKENS = 200;

    public final SharedPreferences prefs;

    public ReportedPurchaseStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * SHA-256 helper for token hashing.
     */
    public static String sha256Hex(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Each of the 32 digest bytes becomes two lowercase hex digits, so the 64-character
            // result never contains the comma used as the list separator.
            byte[] hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                result.append(String.format("%02x", b));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required by Android; fallback should not happen in practice.
            return String.valueOf(value.hashCode());
        }
    }

    /**
     * Check persistent reported-token store by token hash.
     */
    public final synchronized boolean isReported(String purchaseToken) {
        String tokenHash = sha256Hex(purchaseToken);
        String csv = prefs.getString(REPORTED_TOKEN_HASHES_KEY, "");
        // The emptiness check gives an empty list for an absent or empty value, rather than a list
        // holding one empty entry.
        List<String> tokens = TextUtils.isEmpty(csv) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(csv.split(",")));
        return tokens.contains(tokenHash);
    }

    /**
     * Persist reported token hash with bounded history.
     */
    public final synchronized void markReported(String purchaseToken) {
        String csv = prefs.getString(REPORTED_TOKEN_HASHES_KEY, "");
        List<String> tokens = TextUtils.isEmpty(csv) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(csv.split(",")));

        String tokenHash = sha256Hex(purchaseToken);
        // A duplicate hash returns early, so repeated calls neither reorder the list nor rewrite
        // preferences.
        if (!tokens.contains(tokenHash)) {
            tokens.add(tokenHash);
        } else {
            return;
        }

        // Example: with 200 hashes stored and one added, the size is 201 and subList(1, 201) keeps
        // all but the oldest.
        if (tokens.size() > MAX_REPORTED_TOKENS) {
            tokens = tokens.subList(tokens.size() - MAX_REPORTED_TOKENS, tokens.size());
        }

        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        prefs.edit().putString(REPORTED_TOKEN_HASHES_KEY, TextUtils.join(",", tokens)).apply();
    }
    /**
     * Mark token as seeded.
     */
    public final synchronized void markSeeded(String purchaseToken) {
        // Seeded state is a separate boolean key per token and is not read by isReported.
        prefs.edit().putBoolean("seeded_" + purchaseToken, true).apply();
    }
}
