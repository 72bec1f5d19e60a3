package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import io.privonor.wave.internal.WaveLifecycle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {
    @Test
    public void newActivityReachesTrackerListenersOnMainThread() {
        Application app = RuntimeEnvironment.getApplication();
        WaveLifecycle lifecycle = new WaveLifecycle();
        // Built as ServiceLocator.lifecycleTracker builds it; registering twice registers once.
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(app);
        tracker.addListener(new LastActivityTimeTracker(new LifecycleHost(lifecycle)));
        List<String> seen = new ArrayList<>();
        tracker.addListener(new ActivityLifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity) {
                seen.add("created");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                seen.add("resumed");
            }
        });
        tracker.register();
        tracker.register();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("created", "resumed"), seen);
        assertSame(activity, tracker.currentActivity.get());
        assertNotNull(lifecycle.lastActivityTime.getValue());
    }
}
