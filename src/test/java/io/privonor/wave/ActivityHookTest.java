/*
 * Tests ActivityHook and TargetActivityMatcher against activities created by Robolectric. The
 * first test registers a tracker and builds a hook whose handleIntent matches intents with a
 * hooked extra. It checks that of two created activities, only the one with the extra reaches the
 * listener, and only once. The second test checks that TargetActivityMatcher gives no result for
 * an intent naming a plain Activity.
 */
package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
public class ActivityHookTest {
    @After
    public void clearListeners() {
        // ActivityCallbacks is one instance shared by every test, so listeners added here would
        // otherwise reach later tests.
        ActivityCallbacks.listeners.clear();
    }

    @Test
    public void activityCreatedAfterTheHookListensReachesItsCallbackOnce() {
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(RuntimeEnvironment.getApplication());
        // Registered before the activities are built, so their creation is observed.
        tracker.register();
        // A hook that matches intents carrying the "hooked" extra.
        ActivityHook hook = new ActivityHook(new ActivityLogger(tracker), ActivityCallbacks.INSTANCE) {
            @Override
            public ActivityHookResult handleIntent(Intent intent) {
                // null means no match, and only a non-null result reaches the listeners.
                return intent.getBooleanExtra("hooked", false) ? MatchedHookResult.INSTANCE : null;
            }
        };
        List<ActivityHookResult> results = new ArrayList<>();
        hook.addListener(result -> {
            results.add((ActivityHookResult) result);
            // A Kotlin function type called from Java must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(Activity.class, new Intent().putExtra("hooked", true)).setup();
        // Idling the main looper delivers callbacks posted there before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(MatchedHookResult.INSTANCE), results);
    }

    @Test
    public void targetMatcherDoesNotMatchWhileItsClassNameIsHidden() {
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(RuntimeEnvironment.getApplication());
        TargetActivityMatcher matcher = new TargetActivityMatcher(new ActivityLogger(tracker), ActivityCallbacks.INSTANCE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity.class);
        // An intent for a plain Activity gets null, meaning no match.
        assertNull(matcher.handleIntent(intent));
    }
}
