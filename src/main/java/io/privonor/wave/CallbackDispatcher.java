package io.privonor.wave;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Forwards ad lifecycle events to the per-request callbacks and then to main-thread notifiers.
 * owner must be the handler type cast in each method, or a ClassCastException follows.
 */
public final class CallbackDispatcher implements EventListener {
    public final AdShowListenerProvider owner;

    public CallbackDispatcher(AdPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoaded(ShownAdEvent event) {
        AdLoadHandler a = (AdLoadHandler) this.owner;
        AdShowHooks listenerRequest = a.request;
        AdWrapper adw = new AdWrapper(a.ad, null, null);
        // Request callbacks run on the calling thread, synchronously and before the main-thread
        // notification is posted.
        for (Function1 callback : (ArrayList<Function1>) listenerRequest.loadedListeners) {
            callback.invoke(adw);
        }

        MainThreadPoster.runOnMain(new LoadedNotifier(a));
    }

    @Override
    public final void onShown(ShownAdEvent event) {
        AdShowHandler provider = (AdShowHandler) this.owner;
        AdShowHooks listenerRequest = provider.options;
        AdWrapper adw = new AdWrapper(provider.ad, null, null);
        for (Function1 callback : (ArrayList<Function1>) listenerRequest.shownListeners) {
            callback.invoke(adw);
        }

        MainThreadPoster.runOnMain(new ShowStartedTask(provider));
    }

    @Override
    public final void onClicked(ShownAdEvent event) {
        AdShowHandler provider = (AdShowHandler) this.owner;
        AdShowHooks listenerRequest = provider.options;
        AdWrapper adw = new AdWrapper(provider.ad, null, null);
        for (Function1 callback : (ArrayList<Function1>) listenerRequest.clickListeners) {
            callback.invoke(adw);
        }
    }

    @Override
    public final void onClosed(ShownAdEvent event) {
        AdShowHandler provider = (AdShowHandler) this.owner;
        AdShowHooks listenerRequest = provider.options;
        AdWrapper adw = new AdWrapper(provider.ad, null, null);
        for (Function1 callback : (ArrayList<Function1>) listenerRequest.closedListeners) {
            callback.invoke(adw);
        }
        // Order matters: request callbacks see the ad before the presenter handles the close, and
        // the main-thread notifier runs last.
        provider.show();

        MainThreadPoster.runOnMain(new ShowStoppedTask(provider));
    }

    @Override
    public final void onError(AdShowFailure adError) {
        AdShowListenerProvider provider = this.owner;
        String message = adError.getMessage();
        // A null error message becomes an empty string so AdShowError always gets a non-null
        // message.
        if (message == null) { message = ""; }
        InjectionException r1 = new InjectionException(message, adError);

        MainThreadPoster.runOnMain(new ShowFailedTask((AdShowHandler) provider, r1));
    }
}
