/*
 * Hosts an ad page in a WebView inside a caller-supplied FrameLayout and reports one outcome back.
 * state moves from IdleState to PreparingState while load builds the WebView, to ReadyState once
 * it is attached, and to NativePageContent when setResult records an outcome; load does nothing
 * unless the state is IdleState. setResult clears container and adListener, and removes and
 * destroys the WebView only when the state was ReadyState.
 */
package io.privonor.wave;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

public final class WebAdController {
    /**
     * Created once, on the first getAnimator call, from SchedulerFactory.factory.
     */
    public final Lazy<DeferredActions> animator$delegate = LazyKt.lazy(SchedulerFactory.factory);
    public final Long activeTimer;
    public final Pair[] closePromo;
    public final Context context;
    public FrameLayout container;
    public final JsBridge jsBridge = new JsBridge(this);
    public WebAdControllerCallback adListener;
    /**
     * Current lifecycle state; starts as IdleState and is replaced by load and setResult.
     */
    public PageContent state;

    public WebAdController(Application application, Long activeTimer, Pair[] closePromo) {
        this.context = application;
        this.activeTimer = activeTimer;
        this.closePromo = closePromo;
        this.state = IdleState.INSTANCE;
    }

    public final void setResult(AdOutcome adOutcome) {
        // The state before the outcome decides below whether a ready WebView is removed and
        // destroyed.
        PageContent pageContent = this.state;
        this.state = new NativePageContent(adOutcome);
        // The listener hears the outcome before teardown; afterwards adListener is null, so a
        // later setResult reaches no callback unless a listener is set again.
        WebAdControllerCallback callback = this.adListener;
        if (callback != null) {
            callback.onResult(adOutcome);
        }

        if (pageContent instanceof ReadyState) {
            WebView webView = ((ReadyState) pageContent).webView;
            ViewParent parent = webView.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
            webView.destroy();
        }
        this.container = null;
        this.adListener = null;
    }

    public final void load(FrameLayout frameLayout, String str) {
        PageContent pageContent = this.state;
        if (!(pageContent instanceof NativePageContent)) {
            if (pageContent instanceof IdleState) {
                this.container = frameLayout;
                this.state = PreparingState.INSTANCE;
                frameLayout.setVisibility(View.INVISIBLE);
                try {
                    WebView webView = WebViewFactory.create(this.context, jsBridge);
                    WebSettings settings = webView.getSettings();
                    webView.setClickable(false);
                    // File access is granted only when the URL's scheme is file, compared
                    // case-insensitively; even then pages get neither file-URL nor universal
                    // cross-origin access.
                    settings.setAllowFileAccess(isFileUrl(str));
                    settings.setAllowFileAccessFromFileURLs(false);
                    settings.setAllowUniversalAccessFromFileURLs(false);
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public final boolean onTouch(View view, MotionEvent motionEvent) {
                            // Routing through dispatchTouch reads adListener at each event, so a
                            // listener set or cleared later takes effect on the next touch.
                            return WebAdController.dispatchTouch(WebAdController.this, view, motionEvent);
                        }
                    });
                    // Page script reaches the bridge under the name "Privonor". Renaming it breaks
                    // every page that calls that object.
                    webView.addJavascriptInterface(new JsBridgeWrapper(new JsCallback(this)), "Privonor");
                    webView.loadUrl(str);
                    // -1 by -1 is MATCH_PARENT in both directions, so the WebView fills the
                    // container.
                    frameLayout.addView(webView, new FrameLayout.LayoutParams(-1, -1));
                    this.state = new ReadyState(webView, "Prepared");
                    return;
                } catch (Exception e) {
                    setResult(new ErrorState(e));
                    return;
                }
            }
            return;
        }
    }

    public final DeferredActions getAnimator() {
        return this.animator$delegate.getValue();
    }

    /**
     * A null URL or one without a scheme counts as not a file URL.
     */
    private static boolean isFileUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && "file".equalsIgnoreCase(scheme);
    }

    /**
     * Returns false in every case, leaving the touch for the WebView; the presenter's own return
     * value is ignored.
     */
    public static final boolean dispatchTouch(WebAdController controller, View view, MotionEvent motionEvent) {
        View.OnTouchListener noDroid;
        WebAdControllerCallback installPromptPresenter = controller.adListener;
        if (installPromptPresenter != null &&
            (noDroid = installPromptPresenter.getPresenter()) != null) {
            noDroid.onTouch(view, motionEvent);
        }

        return false;
    }

}
