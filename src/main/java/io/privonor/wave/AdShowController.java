/*
 * Shows a previously loaded fullscreen ad for an ad unit and reports the outcome through the
 * caller's callback. It looks the unit up in the shared loaded-ad map, warns if there is no
 * network, and rejects and evicts the ad if its expiry window has passed. Otherwise it registers
 * impression, destroy, show-failure, click and optional reward listeners on the tracker under the
 * ad's placement id, then launches the ad activity. When no ad is loaded for the unit, it
 * dispatches a show failure and reports the ad as unavailable.
 */
package io.privonor.wave;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

import io.privonor.wave.dsp.domain.fullscreen.show.ui.WaveAdViewActivity;

import java.time.format.DateTimeFormatter;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdShowController {
    public final Context context;
    public final LoadedAdRepository adRegistry;
    public final AnalyticsTracker eventTracker;
    public final ConnectionProvider connectivityChecker;

    public AdShowController(Application context, LoadedAdRepository adRegistry, AnalyticsTracker eventTracker, ConnectionProvider connectivityChecker) {
        this.context = context;
        this.adRegistry = adRegistry;
        this.eventTracker = eventTracker;
        this.connectivityChecker = connectivityChecker;
    }

    /**
     * Results arrive only through the callback or listeners; unit2 stays null solely when the map
     * has no entry for adUnit, which selects the unavailable branch below.
     */
    public final void show(String adUnit, String providerId, AdShowCallback callback) {
        WaveLogger waveLogger = WaveLogger.instance;
        final AdInfo adInfo = this.adRegistry.ads.get(adUnit);
        Unit unit2 = null;
        if (adInfo != null) {
            ConnectionProvider connectionProvider = this.connectivityChecker;
            Context context = this.context;
            // A missing connection only logs a warning; the show still proceeds.
            if (!ConnectionProvider.isNetworkConnected(connectionProvider, context)) {
                waveLogger.warn(LogCategory.Show, LogCategory.ConnectionCheck, "Show ad was called while no internet connection was available.", adInfo.asPairs());
            }
            Integer num2 = adInfo.expirySeconds;
            if (num2 != null) {
                // Seconds become milliseconds, and a zero or negative result is discarded so the
                // ad never expires; for example, 30 seconds gives 30000 ms, and an ad stamped
                // 31000 ms ago fails.
                Number valueOf = Integer.valueOf(num2.intValue() * 1000);
                if (valueOf.intValue() <= 0) {
                    valueOf = null;
                }
                if (valueOf != null) {
                    int intValue = valueOf.intValue();
                    DateTimeFormatter dateTimeFormatter = TimeUtils.isoFormatter;
                    if (System.currentTimeMillis() - adInfo.timestamp > intValue) {
                        WaveLogger.instance.warn(LogCategory.Show, "Show failed due to ad expiry", adInfo.asPairs());
                        this.eventTracker.dispatchShowFailure(adUnit, new ClientRequest(adUnit, providerId, adInfo, null, FailureReason.EXPIRY, 24));
                        callback.onError(AdExpiredError.INSTANCE);
                        // Removal comes after onError and disposes the evicted ad, so a later show
                        // for this unit takes the unavailable path instead of hitting the expired
                        // ad again.
                        AdInfo adInfo2 = this.adRegistry.ads.remove(adUnit);
                        if (adInfo2 != null) {
                            adInfo2.dispose();
                            return;
                        }
                        return;
                    }
                }
            }
            // Listeners are keyed by placementId and registered before the activity starts, so
            // events raised while the ad is on screen reach the callback.
            AnalyticsTracker analyticsTracker = this.eventTracker;
            String str = adInfo.placementId;
            ImpressionListener callback2 = new ImpressionListener(adInfo, callback);
            analyticsTracker.addListener(str, AdEventType.IMPRESSION, callback2);
            this.eventTracker.addListener(adInfo.placementId, AdEventType.DESTROY, new DestroyListener(adInfo, callback));
            AdShownCallback callback3 = new AdShownCallback(adInfo, callback);
            PermissionChecker.addAllToSet((java.util.Map) this.eventTracker.getShowFailureListenersByAdUnit(), adInfo.placementId, new Function1[]{callback3});
            AnalyticsTracker analyticsTracker2 = this.eventTracker;
            String adId = adInfo.placementId;
            ClickListener clickListener = new ClickListener(adInfo, callback);
            analyticsTracker2.addListener(adId, AdEventType.CLICK, clickListener);
            EventListener eventListener;
            // Reward events are wired only when the callback also implements EventListener.
            if (callback instanceof EventListener) {
                eventListener = (EventListener) callback;
            } else {
                eventListener = null;
            }
            if (eventListener != null) {
                AnalyticsTracker analyticsTracker3 = this.eventTracker;
                String adId2 = adInfo.placementId;
                UserRewardListener userRewardListener = new UserRewardListener(adInfo, callback);
                analyticsTracker3.addListener(adId2, AdEventType.USER_REWARDED, userRewardListener);
            }
            ShowTrackers.add(this.eventTracker, adInfo);
            waveLogger.trace(LogCategory.Show, "Starting ad Activity", adInfo.asPairs());
            // The activity receives only the placement id and the view type name as extras.
            Intent intent = new Intent(this.context, (Class<?>) WaveAdViewActivity.class);
            intent.addFlags(268435456);
            intent.putExtra("adId", adInfo.placementId);
            intent.putExtra("adViewType", adInfo.viewType.name());
            startActivity(this.context, intent);
            unit2 = Unit.INSTANCE;
        }
        // The expiry branch returns early, so this runs only when no ad was loaded for adUnit.
        if (unit2 == null) {
            WaveLogger waveLogger2 = WaveLogger.instance;
            LogCategory logCategory = LogCategory.Show;
            waveLogger2.error(logCategory, "Failed to show ad due to unavailability on DSP side", TuplesKt.to(AdKeys.INSTANCE, adUnit));
            this.eventTracker.dispatchShowFailure(adUnit, new ClientRequest(adUnit, providerId, null, null, FailureReason.AD_NOT_AVAILABLE, 28));
            callback.onError(ShowUnavailable.INSTANCE);
        }
    }

    /**
     * Writes a debug log line before delegating; a null intent is logged but never started.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
