/*
 * Bridges ad-show callbacks to the owning AdShowHandler: each event wraps the handler's ad in a
 * new AdWrapper, runs the matching listener list from its AdShowHooks on the calling thread, and
 * for start, stop and error posts a follow-up task through MainThreadPoster.
 */
package io.privonor.wave;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ObserverAdapter implements AdShowCallback {
    public final AdLifecycle owner;

    public ObserverAdapter(AdLifecycle owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart(ShownAdEvent event) {
        // owner is cast to AdShowHandler on every callback, so an AdLifecycle of any other type
        // throws ClassCastException here.
        AdShowHandler handler = (AdShowHandler) this.owner;
        AdShowHooks options = handler.options;
        AdWrapper ad = new AdWrapper(handler.ad, null, null);
        for (Function1 listener : (ArrayList<Function1>) options.shownListeners) {
            listener.invoke(ad);
        }
        MainThreadPoster.post(new ShowStartedTask(handler));
    }

    @Override
    public final void onPause(ShownAdEvent event) {
        AdShowHandler handler = (AdShowHandler) this.owner;
        AdShowHooks options = handler.options;
        AdWrapper ad = new AdWrapper(handler.ad, null, null);
        for (Function1 listener : (ArrayList<Function1>) options.clickListeners) {
            listener.invoke(ad);
        }
    }

    @Override
    public final void onStop(ShownAdEvent event) {
        AdShowHandler handler = (AdShowHandler) this.owner;
        AdShowHooks options = handler.options;
        AdWrapper ad = new AdWrapper(handler.ad, null, null);
        for (Function1 listener : (ArrayList<Function1>) options.closedListeners) {
            listener.invoke(ad);
        }
        // On stop the closed listeners run first, then handler.show(), and only after that is
        // ShowStoppedTask posted.
        handler.show();
        MainThreadPoster.post(new ShowStoppedTask(handler));
    }

    @Override
    public final void onError(AdShowFailure error) {
        AdLifecycle owner = this.owner;
        String message = error.getMessage();
        // A null failure message becomes an empty string, and the original failure is kept as the
        // second argument.
        InjectionException error2 = new InjectionException(message == null ? "" : message, error);
        AdShowHandler handler = (AdShowHandler) owner;
        MainThreadPoster.post(new ShowFailedTask(handler, error2));
    }
}
