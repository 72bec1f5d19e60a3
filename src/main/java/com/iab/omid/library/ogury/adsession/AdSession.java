/*
 * Lifecycle of one measured ad: createAdSession registers it, registerAdView and the friendly
 * obstructions describe what is measured, start wires the executor and publishes the start, and
 * finish stops tracking, publishes finish, unregisters and releases the executor after a delay.
 * started and finished only change from false to true, and checkRunning gates AdEvents on them.
 */
package com.iab.omid.library.ogury.adsession;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.ogury.Omid;
import com.iab.omid.library.ogury.internal.ActivityTimeTracker;
import com.iab.omid.library.ogury.internal.AdSessionRegistry;
import com.iab.omid.library.ogury.internal.FriendlyObstruction;
import com.iab.omid.library.ogury.internal.ViewabilityManager;
import com.iab.omid.library.ogury.jsexecutor.JsExecutor;
import com.iab.omid.library.ogury.jsexecutor.JsExecutorFactory;
import com.iab.omid.library.ogury.publisher.AdSessionStatePublisher;
import com.iab.omid.library.ogury.utils.OmidLogger;
import com.iab.omid.library.ogury.weakreference.WeakReferenceHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * One measured ad. A WebView session runs on the ad's WebView, whose page carries the service script; a native
 * session gets its own JS executor at start, loads the service script and the verification scripts into it. Start
 * makes the session active (the first active session starts the monitors); finish ends it for good.
 */
public final class AdSession {
    /** Time left to the scripts for their last pings before a finished session's executor is released. */
    private static final long RELEASE_DELAY_MS = 2000;

    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    /**
     * A random id for each session, sent with the start event.
     */
    private final String adSessionId = UUID.randomUUID().toString();
    private final AdSessionStatePublisher statePublisher = new AdSessionStatePublisher();
    private final AdSessionViewTracker viewTracker = new AdSessionViewTracker();
    private final List<FriendlyObstruction> obstructions = new ArrayList<>();
    /**
     * Starts empty, so getAdView returns null until a view is registered; finish clears it.
     */
    private WeakReferenceHolder adView = new WeakReferenceHolder(null);
    private boolean started;
    private boolean finished;
    /**
     * Set only by AdEvents.createAdEvents.
     */
    AdEvents adEvents;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
        // A WebView session gets its executor and ad view right away; a native session gets its
        // view from registerAdView and its executor only at start.
        WebView webView = context.getWebView();
        if (webView != null) {
            statePublisher.setJsExecutor(JsExecutorFactory.getInstance().createWebViewExecutor(webView));
            registerAdView(webView);
        }
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("AdSessionConfiguration and AdSessionContext are required");
        }
        AdSession session = new AdSession(configuration, context);
        // Registered at creation, before start; finish removes it again.
        AdSessionRegistry.getInstance().addSession(session);
        return session;
    }

    /**
     * Activates the library from the ad view's context when the host has not done it, so it must run on the main
     * thread. A second call does nothing.
     */
    public void start() {
        // Also a no-op after finish, so a finished session can't be restarted.
        if (started || finished) {
            return;
        }
        // With no activation by the host, the ad view's context is used, so a native session must
        // call registerAdView before start.
        if (!Omid.isActive()) {
            View view = getAdView();
            if (view == null) {
                throw new IllegalStateException("Method called before OM SDK activation");
            }
            Omid.activate(view.getContext());
        }
        started = true;
        if (context.getWebView() == null) {
            JsExecutor executor = JsExecutorFactory.getInstance().createExecutor();
            statePublisher.setJsExecutor(executor);
            // The service script is evaluated first, then each verification script is injected in
            // list order.
            executor.evaluate(context.getOmidJsScriptContent());
            List<VerificationScriptResource> resources = context.getVerificationScriptResources();
            for (int i = 0; i < resources.size(); i++) {
                VerificationScriptResource resource = resources.get(i);
                // A resource with no vendor key is named by its index, e.g. the third one becomes
                // "verification-2".
                executor.injectJsResource(resource.getResourceUrl().toString(),
                        resource.getVendorKey() != null ? resource.getVendorKey() : "verification-" + i);
            }
        }
        // The start payload is the context's JSON with the configuration added under
        // "configuration"; if building it fails, no start event goes out but the session still
        // becomes active.
        try {
            statePublisher.publishStart(adSessionId, context.toJsonObject()
                    .put("configuration", configuration.toJsonObject()));
        } catch (JSONException e) {
            OmidLogger.log("AdSession: could not build the session data", e);
        }
        // The first active session starts the monitors, which then send the app state and volume to it.
        AdSessionRegistry.getInstance().addActiveSession(this);
        // Sends the current volume and, when one is known, the time of the last activity state
        // change, so the new session has both from the start.
        statePublisher.setVolume(ViewabilityManager.getInstance().getVolume());
        Date lastStateChange = ActivityTimeTracker.getInstance().getLastStateChange();
        if (lastStateChange != null) {
            statePublisher.setStateChangeTime(lastStateChange);
        }
    }

    public void finish() {
        if (finished) {
            return;
        }
        // Set first, so later start, registerAdView and addFriendlyObstruction calls return early.
        finished = true;
        viewTracker.stopTracking();
        // A session finished without starting publishes no finish event.
        if (started) {
            statePublisher.publishFinish();
        }
        AdSessionRegistry.getInstance().removeSession(this);
        obstructions.clear();
        adView.clear();
        JsExecutor executor = statePublisher.getJsExecutor();
        if (executor != null) {
            // Released on the main thread after RELEASE_DELAY_MS, not at once.
            new Handler(Looper.getMainLooper()).postDelayed(executor::release, RELEASE_DELAY_MS);
        }
    }

    public void registerAdView(View view) {
        if (finished) {
            return;
        }
        if (view == null) {
            throw new IllegalArgumentException("AdView is null");
        }
        // Replaces any earlier ad view; the tracker follows the new view and the publisher's view
        // state is reset.
        adView = new WeakReferenceHolder(view);
        viewTracker.trackView(view);
        statePublisher.resetViewState();
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (finished || view == null) {
            return;
        }
        // Drops any earlier entry for the same view first, so each view appears once, with the
        // latest purpose and reason.
        removeFriendlyObstruction(view);
        obstructions.add(new FriendlyObstruction(view, purpose, detailedReason));
    }

    public void removeFriendlyObstruction(View view) {
        for (int i = obstructions.size() - 1; i >= 0; i--) {
            // Compares by identity, and walks backwards so that removing by index doesn't skip the
            // element after it.
            if (obstructions.get(i).getView().get() == view) {
                obstructions.remove(i);
            }
        }
    }

    public void removeAllFriendlyObstructions() {
        obstructions.clear();
    }

    public List<FriendlyObstruction> getFriendlyObstructions() {
        // A read-only view of the live list, so it reflects later adds and removes.
        return Collections.unmodifiableList(obstructions);
    }

    public View getAdView() {
        return (View) adView.get();
    }

    public AdSessionStatePublisher getStatePublisher() {
        return statePublisher;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public AdSessionConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Events go out only between start and finish.
     */
    public void checkRunning() {
        // Checked first, so a session finished without ever starting reports "not started".
        if (!started) {
            throw new IllegalStateException("AdSession is not started");
        }
        if (finished) {
            throw new IllegalStateException("AdSession is finished");
        }
    }
}
