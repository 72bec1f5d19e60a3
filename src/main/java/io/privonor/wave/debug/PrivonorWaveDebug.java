/*
 * Exposes debug hooks as static methods on a singleton with a private constructor.
 * listenToEnvironmentChange wraps the listener, which receives pairs of strings, in an
 * EnvironmentListenerTask and hands it to the primary executor. Registration therefore runs as a
 * queued task rather than inside the call. getVersionName returns a constant string.
 */
package io.privonor.wave.debug;

import android.app.Activity;
import android.content.Context;

import io.privonor.wave.EnvironmentListenerTask;
import io.privonor.wave.TaskExecutor;
import io.privonor.wave.sdk.PrivonorAdListener;
import io.privonor.wave.sdk.PrivonorBannerConfig;
import io.privonor.wave.sdk.banner.PrivonorBannerAdListener;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function1;

public final class PrivonorWaveDebug {
    public static final PrivonorWaveDebug INSTANCE = new PrivonorWaveDebug();

    private PrivonorWaveDebug() {
    }

    @JvmStatic
    public static final void listenToEnvironmentChange(Function1<? super Pair<String, String>, Unit> listener) {
        // The listener is not registered by the time this call returns; the queued task does the
        // registration.
        TaskExecutor.runOnPrimaryExecutor(new EnvironmentListenerTask(listener));
    }

    @JvmStatic
    public static final void updateEnvironment(String url) {
    }

    @JvmStatic
    public static final void loadMockedMraid(boolean success, boolean cached, String placementToken, int err, PrivonorAdListener listener) {
    }

    @JvmStatic
    public static final void loadMockedBanner(boolean success, Activity activity, String placementToken, PrivonorBannerConfig privonorBannerConfig, int err, PrivonorBannerAdListener listener) {
    }

    @JvmStatic
    public static final void loadMockedVast(boolean success, boolean cached, String placementToken, int err, PrivonorAdListener listener) {
    }

    @JvmStatic
    public static final void crash() {
    }

    @JvmStatic
    public static final void throwUnhandledException() {
    }

    @JvmStatic
    public static final void setCustomOSVersion(String value) {
    }

    @JvmStatic
    public static final void setCustomDeviceModel(String value) {
    }

    @JvmStatic
    public static final void setCustomLanguage(String languageCode) {
    }

    @JvmStatic
    public static final void setCustomCarrier(String carrier) {
    }

    @JvmStatic
    public static final void setCustomIP(String ip) {
    }

    @JvmStatic
    public static final void setTestUser(boolean isTestUser) {
    }

    @JvmStatic
    public static final void setTabletDeviceType(Boolean value) {
    }

    @JvmStatic
    public static final void setWhitelistedUserId(boolean userId) {
    }

    @JvmStatic
    public static final void setCustomDeviceSize(Pair<Integer, Integer> size) {
    }

    @JvmStatic
    public static final void setCustomScreenPPI(Integer ppi) {
    }

    /**
     * Returns the same string as PrivonorAds.getVersion.
     */
    @JvmStatic
    public static final String getVersionName() {
        // Returning a constant gives the version without the API trace that getVersion writes.
        return "1.11.0";
    }

    @JvmStatic
    public static final void triggerFileLogger(Context context) {
    }
}
