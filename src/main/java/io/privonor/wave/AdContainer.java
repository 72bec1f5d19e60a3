/*
 * Manages one ad slot around a web view. show attaches a new AdWebView to the host FrameLayout,
 * may arm a timeout and queues a load task, while the state field records the slot's phase. The
 * methods that touch a web view (pause, resume, runJavascript, showOnScreen and the second half of
 * destroy) act only when state holds a WebAdState, so calls made before one is installed do
 * nothing. showOnScreen moves a WebAdState into an OnScreenAdState once its web view is in the
 * container. destroy detaches and destroys the views and returns state to Idle.
 */
package io.privonor.wave;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

public final class AdContainer {
    /**
     * Delay before a TimeoutTask runs after show; null means no timeout is scheduled.
     */
    public final Long timeoutMillis;
    public final Context context;
    public final Pair[] extras;
    public final String placementId;
    public final HtmlRefreshHandler adRequest;
    public final AdViewType adConfig;
    public final Size adFormat;
    /**
     * Current phase: it starts and ends at Idle and decides which of the methods below reach a web
     * view.
     */
    public AdContainerState state;
    public FrameLayout container;
    public AdWebView view;
    /**
     * Created on the first getValue call, which show makes when it enqueues the load task.
     */
    public final Lazy<DeferredActions> scheduler;

    public final PrivonorWebViewClient listener;
    public AdContainerCallback callback;

    public AdContainer(Context context, String placementId, AdViewType adConfig, HtmlRefreshHandler adRequest, Size adFormat, Long timeoutMillis, Pair[] extras) {
        this.context = context;
        this.placementId = placementId;
        this.adConfig = adConfig;
        this.adRequest = adRequest;
        this.adFormat = adFormat;
        this.timeoutMillis = timeoutMillis;
        this.extras = extras;
        this.state = Idle.INSTANCE;
        this.scheduler = LazyKt.lazy(SchedulerFactory.factory);
        this.listener = new PrivonorWebViewClient(this);
        MainThreadPoster.post(new LifecycleObserver(this));
    }

    public final void destroy() {
        AdWebView adView = this.view;
        if (adView != null) {
            ViewParent parent = adView.getParent();
            ViewGroup parentAsViewGroup = null;
            if (parent instanceof ViewGroup) {
                parentAsViewGroup = (ViewGroup) parent;
            }
            if (parentAsViewGroup != null) { parentAsViewGroup.removeView(adView); }

            this.view = null;
        }
        // The web view is destroyed only when state holds one, and it is removed from its parent
        // first so the host layout is not left holding a destroyed view.
        WebAdState webState = this.state instanceof WebAdState ? (WebAdState) this.state : null ;
        if (webState != null) {
            WebView webView = webState.webView;
            if (webView != null) {
                ViewParent parent = webView.getParent();
                ViewGroup parentAsViewGroup = null;
                if (parent instanceof ViewGroup) {
                    parentAsViewGroup = (ViewGroup) parent;
                }
                if (parentAsViewGroup != null) { parentAsViewGroup.removeView(webView); }

                webView.removeAllViews();
                webView.destroy();
            }
        }
        this.container = null;
        this.callback = null;
        // Reset after the views are released, so later pause, resume or runJavascript calls do
        // nothing.
        this.state = Idle.INSTANCE;
    }

    public final void resume() {
        WebAdState webState = this.state instanceof WebAdState ? (WebAdState) this.state : null ;
        if (webState != null) {
            WebView webView = webState.webView;
            if (webView != null) webView.onResume();
        }
    }

    public final void pause() {
        WebAdState webState = this.state instanceof WebAdState ? (WebAdState) this.state : null ;
        if (webState != null) {
            WebView webView = webState.webView;
            if (webView != null) webView.onPause();
        }
    }

    public final void showOnScreen() {
        FrameLayout container = this.container;
        if (container != null) {
            AdContainerState containerState = this.state;
            if (containerState instanceof WebAdState) {
                // Already on screen: returning here keeps the same web view from being added to
                // the container twice.
                if ((containerState instanceof OnScreenAdState)) {
                    return;
                }

                WebAdState webAdState = (WebAdState) containerState;
                WebView webView = webAdState.webView;
                // Added hidden and sized to fill the container (-1 is MATCH_PARENT for both width
                // and height); nothing in this method makes it visible.
                webView.setVisibility(View.INVISIBLE);
                container.addView(webView, new FrameLayout.LayoutParams(-1, -1));

                this.state = new OnScreenAdState(webAdState.webView, "OnScreen");
            }
        }
    }

    public final void runJavascript(String script) {
        WebAdState webState = this.state instanceof WebAdState ? (WebAdState) this.state : null ;
        if (webState != null) {
            WebView webView = webState.webView;
            if (webView != null) {
                // Runs the script in the current page through a javascript: URL; with no
                // WebAdState the call is silently dropped.
                webView.loadUrl("javascript:" + script);
            }
        }
    }

    public final void show(FrameLayout container, AdContainerCallback callback) {
        AdContainerState containerState = this.state;
        boolean showAlready = containerState instanceof PendingState;
        PendingState pendingState = showAlready ? (PendingState) containerState : null;
        // A PendingState already holds an outcome, so the caller gets that failure at once and no
        // view, timer or load is started.
        if (pendingState != null) {
            callback.onFailure(pendingState.result);
        } else {
            this.callback = callback;
            // Only the first container is kept; a container passed to a later show while one is
            // still stored is ignored.
            if (this.container == null) {
                this.container = container;
            }
            AdWebView adWebView = new AdWebView(this.context);
            this.view = adWebView;
            ViewParent parent = adWebView.getParent();
            ViewGroup parentAsViewGroup = null;
            if (parent instanceof ViewGroup) {
                parentAsViewGroup = (ViewGroup) parent;
            }
            if (parentAsViewGroup != null) { parentAsViewGroup.removeView(adWebView); }
            FrameLayout localContainer = this.container;
            if (localContainer != null) { ViewLayoutUtils.addCentered(localContainer, adWebView); }
            // This attaches a web view only if state already holds a WebAdState; otherwise it does
            // nothing.
            showOnScreen();

            Long timeout = this.timeoutMillis;
            if (timeout != null) {
                // Armed on the shared executor before the load task is queued on the lazily
                // created scheduler.
                SchedulerHolder.executor.getValue().schedule(timeout.longValue(), TimeUnit.MILLISECONDS, new TimeoutTask(this));
            }
            this.scheduler.getValue().enqueue(new LoadTask(this));
        }
    }
}
