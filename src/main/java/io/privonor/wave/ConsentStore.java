/*
 * Holds the device's TCF consent state, read from SharedPreferences, and watches the two TCF keys
 * for changes. The constructor sets up the lazy preferences, takes a first snapshot with
 * readConsent and registers a listener. Each later change to either key posts a
 * ConsentChangeNotifier to the main thread.
 */
package io.privonor.wave;

import android.content.SharedPreferences;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ConsentStore {
    public final PreferencesStore config;
    public TcfInfo consent;
    public final ArrayList listeners;
    public final Lazy preferencesLazy;
    public final TokenParser parser;
    // SharedPreferences holds its change listeners only weakly
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public ConsentStore(PreferencesStore config, TokenParser parser) {
        this.config = config;
        this.parser = parser;
        // Must be set before readConsent runs, because readConsent reaches the preferences through
        // getPreferences.
        this.preferencesLazy = LazyKt.lazy(new PreferencesInitializer(this));
        this.listeners = new ArrayList();
        this.consent = readConsent();
        this.preferenceListener = (sharedPreferences, str) -> ConsentStore.onPreferenceChanged(this, sharedPreferences, str);
        getPreferences().registerOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferencesLazy.getValue();
    }

    public final TcfInfo getConsent() {
        return this.consent;
    }

    public static final void onPreferenceChanged(ConsentStore consentStore, SharedPreferences sharedPreferences, String str) {
        if (str != null) {
            int hashCode = str.hashCode();
            // The hash test only narrows the candidates and equals decides, so any other key posts
            // nothing, as does a null key.
            if (hashCode == 83641339) {
                if (str.equals("IABTCF_gdprApplies")) {
                    MainThreadPoster.post(new ConsentChangeNotifier(consentStore));
                }
            } else if (hashCode == 1218895378) {
                if (str.equals("IABTCF_TCString")) {
                    MainThreadPoster.post(new ConsentChangeNotifier(consentStore));
                }
            }
        }
    }

    public final TcfInfo readConsent() {
        Boolean gdprApplies;
        String string = getPreferences().getString("IABTCF_TCString", null);
        try {
            // gdprApplies is true only when the stored int is 1. It is null when the key is
            // absent, and also null when the key holds a non-int value and getInt throws
            // ClassCastException.
            gdprApplies = getPreferences().contains("IABTCF_gdprApplies") ? Boolean.valueOf(getPreferences().getInt("IABTCF_gdprApplies", -1) == 1) : null;
        } catch (ClassCastException e) {
            gdprApplies = null;
        }
        // The TC string is parsed only when present; otherwise both the string and its parsed form
        // are null.
        return new TcfInfo(string, gdprApplies, string != null ? TokenParser.parse(string) : null);
    }
}
