/*
 * Public static entry point of the ad SDK; INSTANCE is its single instance and each API method is
 * static. initialize records the Application in ServiceLocator on the calling thread, then queues
 * an InitializeTask on the primary executor. Bid token and ad load calls check
 * SdkInitState.initialized first and, when it is false, log an error and fail the listener at once
 * without queuing anything; otherwise they queue the matching task. The consent, do-not-sell and
 * COPPA setters skip that check, log a trace with the new value and queue their task even before
 * initialization.
 */
package io.privonor.wave.dsp.ads;

import android.app.Application;
import android.util.Log;

import io.privonor.wave.AdSdkRegistry;
import io.privonor.wave.AdTokenKeys;
import io.privonor.wave.BidTokenTask;
import io.privonor.wave.InitializeTask;
import io.privonor.wave.LoadInterstitialTask;
import io.privonor.wave.LoadRewardedTask;
import io.privonor.wave.LogCategory;
import io.privonor.wave.NewValueType;
import io.privonor.wave.PlacementTypeSingleton;
import io.privonor.wave.SdkInitState;
import io.privonor.wave.ServiceLocator;
import io.privonor.wave.SetCoppaTask;
import io.privonor.wave.SetDoNotSellTask;
import io.privonor.wave.SetUserConsentTask;
import io.privonor.wave.TaskExecutor;
import io.privonor.wave.WaveLogger;
import io.privonor.wave.ad.AdType;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.TuplesKt;
import kotlin.jvm.JvmStatic;

public final class PrivonorAds {
    public static final PrivonorAds INSTANCE = new PrivonorAds();

    private PrivonorAds() {
    }

    @JvmStatic
    public static final void initialize(Application application, String appKey, PrivonorAdsInitializationListener listener) {
        AtomicBoolean initialized = SdkInitState.initialized;
        // Set synchronously so the application is in place before the queued InitializeTask runs.
        ServiceLocator.INSTANCE.setApplication(application);
        TaskExecutor.runOnPrimaryExecutor(new InitializeTask(appKey, listener));
    }

    @JvmStatic
    public static final void getBidToken(BiddingTokenListener biddingTokenListener) {
        // Before initialization the listener receives an empty token on the calling thread and no
        // task is queued.
        if (!SdkInitState.initialized.get()) {
            Log.e(LogCategory.PrivonorAds.tag, "Please make sure you call PrivonorAds.initialize(applicationContext) before any other API calls");
            biddingTokenListener.onTokenReady("");
            return;
        }
        Lazy adManager = AdSdkRegistry.adManager;
        TaskExecutor.runOnPrimaryExecutor(new BidTokenTask(biddingTokenListener));
    }

    @JvmStatic
    public static final String getVersion() {
        // Logs the call and returns a fixed version string.
        WaveLogger.INSTANCE.trace(LogCategory.API, "GetVersion API was called");
        return "1.11.0";
    }

    @JvmStatic
    public static final void loadRewardedAdFromToken(String token, String userId, PrivonorAdsRewardedAdLoadListener listener) {
        // Fails with NotInitialized on the calling thread before initialization; otherwise the
        // trace below records the rewarded placement type and the token before the load task is
        // queued.
        if (!SdkInitState.initialized.get()) {
            Log.e(LogCategory.PrivonorAds.tag, "Please make sure you call PrivonorAds.initialize(applicationContext) before any other API calls");
            listener.onAdLoadFailed(new PrivonorAdsAdLoadFailureException.NotInitialized());
            return;
        }
        Lazy adManager = AdSdkRegistry.adManager;
        WaveLogger waveLogger = WaveLogger.INSTANCE;
        LogCategory logCategory = LogCategory.API;
        waveLogger.trace(logCategory, LogCategory.Load, "Ad load API was called", TuplesKt.to(PlacementTypeSingleton.INSTANCE, AdType.VIDEO_REWARDED.toPlacementType()), TuplesKt.to(AdTokenKeys.INSTANCE, token));
        TaskExecutor.runOnPrimaryExecutor(new LoadRewardedTask(token, userId, listener));
    }

    @JvmStatic
    public static final void loadInterstitialAdFromToken(String token, String userId, PrivonorAdsInterstitialAdLoadListener listener) {
        // Same gate as the rewarded load; the trace tags the interstitial placement type instead.
        if (!SdkInitState.initialized.get()) {
            Log.e(LogCategory.PrivonorAds.tag, "Please make sure you call PrivonorAds.initialize(applicationContext) before any other API calls");
            listener.onAdLoadFailed(new PrivonorAdsAdLoadFailureException.NotInitialized());
            return;
        }
        Lazy adManager = AdSdkRegistry.adManager;
        WaveLogger waveLogger = WaveLogger.INSTANCE;
        LogCategory logCategory = LogCategory.API;
        waveLogger.trace(logCategory, LogCategory.Load, "Ad load API was called", TuplesKt.to(PlacementTypeSingleton.INSTANCE, AdType.INTERSTITIAL.toPlacementType()), TuplesKt.to(AdTokenKeys.INSTANCE, token));
        TaskExecutor.runOnPrimaryExecutor(new LoadInterstitialTask(token, userId, listener));
    }

    @JvmStatic
    public static final void setHasUserConsent(boolean hasUserConsent) {
        // No initialization check: the consent value is logged and queued for the primary executor
        // whatever the SDK state.
        WaveLogger waveLogger = WaveLogger.INSTANCE;
        LogCategory logCategory = LogCategory.API;
        waveLogger.trace(logCategory, "setHasUserConsent API was called", TuplesKt.to(NewValueType.instance, Boolean.valueOf(hasUserConsent)));
        TaskExecutor.runOnPrimaryExecutor(new SetUserConsentTask(hasUserConsent));
    }

    @JvmStatic
    public static final void setDoNotSell(boolean doNotSell) {
        // Like setHasUserConsent, the value is logged and queued without checking initialization.
        WaveLogger waveLogger = WaveLogger.INSTANCE;
        LogCategory logCategory = LogCategory.API;
        waveLogger.trace(logCategory, "SetDoNotSell API was called", TuplesKt.to(NewValueType.instance, Boolean.valueOf(doNotSell)));
        TaskExecutor.runOnPrimaryExecutor(new SetDoNotSellTask(doNotSell));
    }

    @JvmStatic
    public static final void setCOPPA(boolean isChildDirected) {
        // isChildDirected is logged as the new value and handed to SetCoppaTask on the primary
        // executor.
        WaveLogger waveLogger = WaveLogger.INSTANCE;
        LogCategory logCategory = LogCategory.API;
        waveLogger.trace(logCategory, "SetCOPPA API was called", TuplesKt.to(NewValueType.instance, Boolean.valueOf(isChildDirected)));
        TaskExecutor.runOnPrimaryExecutor(new SetCoppaTask(isChildDirected));
    }
}
