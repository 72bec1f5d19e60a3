/*
 * Checks that listenToEnvironmentChange reports the current environment to its listener once, on
 * the main thread, as a pair of environment name and base URL. The base URL is set through a
 * system property before listening and cleared once polling ends.
 */
package io.privonor.wave.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivonorWaveDebugTest {
    @Test
    public void environmentListenerHearsTheEnvironmentOnTheMainThread() throws InterruptedException {
        System.setProperty("io.privonor.wave.baseUrl", "http://127.0.0.1:8089");
        List<Pair<String, String>> heard = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        PrivonorWaveDebug.listenToEnvironmentChange(env -> {
            heard.add(env);
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
            return Unit.INSTANCE;
        });
        // The report arrives asynchronously, so this polls for up to 100 rounds of 20 ms, idling
        // the main looper, until something is heard.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.clearProperty("io.privonor.wave.baseUrl");
        // With the property set, the pair still names PRODUCTION but carries the property's URL.
        assertEquals(List.of(new Pair<>("PRODUCTION", "http://127.0.0.1:8089")), heard);
        assertEquals(List.of(true), onMain);
    }
}
