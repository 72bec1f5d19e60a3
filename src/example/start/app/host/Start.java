package app.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Boots the app from its manifest under Robolectric, starts the launcher activity and prints its log. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @org.junit.Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.setupContentProvider(io.privonor.wave.InitProvider.class, "app.host.privonorwaveinitprovider");
        Robolectric.buildActivity(HostActivity.class).setup();
        // the parts' answers that come back on other threads are posted to the main looper: run it for a few seconds
        for (int i = 0; i < 100; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
        // Robolectric starts no activity by itself: print the ones the parts asked for (an ad's screen)
        for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("started activity: " + i + " " + i.getExtras());
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
