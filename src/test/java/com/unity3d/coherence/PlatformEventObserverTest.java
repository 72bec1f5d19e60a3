/*
 * Drives a PlatformEventObserver through real application callbacks and checks the exact sequence
 * its sink receives. The observer is registered for both activity lifecycle and component
 * callbacks. The test then takes a snapshot, runs an activity through setup, pause and stop, sends
 * two trim levels and a low-memory call, and compares the whole list in order.
 */
package com.unity3d.coherence;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformEventObserverTest {
    @Test
    public void lifecycleAndMemoryEventsReachTheSink() {
        List<String> events = new ArrayList<>();
        // The sink ignores the detail argument, so only the type and the flags of each event are
        // compared.
        PlatformEventObserver observer = new PlatformEventObserver((type, flags, detail) -> events.add(type + "/" + flags));
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(observer);
        app.registerComponentCallbacks(observer);

        observer.emitSnapshot(false);
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        observer.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        observer.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        app.onLowMemory();
        assertEquals(List.of("1/1", "16/0", "17/0", "2/0", "18/0", "19/0", "20/0", "3/0", "7/0", "7/0"), events);
    }
}
