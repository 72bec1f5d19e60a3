/*
 * Checks that ViewIntentHandler passes its listener the URL of an activity started with
 * ACTION_VIEW, and nothing for an ACTION_MAIN start that carries data. The handler is fed by an
 * ActivityLifecycleTracker registered on the application. ActivityCallbacks.listeners is a static
 * list shared across tests, so it is cleared after each test.
 */
package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewIntentHandlerTest {
    @After
    public void clearListeners() {
        ActivityCallbacks.listeners.clear();
    }

    @Test
    public void anActivityOpenedByALinkHandsItsUrlToTheListener() {
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(RuntimeEnvironment.getApplication());
        tracker.register();
        ViewIntentHandler handler = new ViewIntentHandler(new ActivityLogger(tracker), ActivityCallbacks.INSTANCE);
        List<String> urls = new ArrayList<>();
        // Each result is cast to DeepLinkResult to read its url. The listener is a Kotlin function
        // type, so the lambda must return Unit.INSTANCE.
        handler.addListener(result -> {
            urls.add(((DeepLinkResult) result).url);
            return Unit.INSTANCE;
        });

        Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_MAIN, Uri.parse("app://main"))).setup();
        Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("app://offer?id=7"))).setup();
        // Idling runs anything the handler posted to the main thread before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("app://offer?id=7"), urls);
    }
}
