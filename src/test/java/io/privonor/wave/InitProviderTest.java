/*
 * Checks the content provider that starts initialization. Set up twice, it starts one init and the
 * listener hears success once. With the autoInitDisabled meta-data set, it starts none. The flags
 * and the listener live in static InitState, so each test resets them first.
 */
package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitProviderTest {
    /**
     * Counts calls to the initialization listener.
     */
    private final int[] heard = {0};

    @Before
    public void freshState() {
        // the init flags are process-wide and outlive one test's application
        InitState.started.set(false);
        InitState.ready.set(false);
        InitState.setInitializationListener(() -> heard[0]++);
    }

    @Test
    public void providerWithHashStartsOneInitAndListenerHearsSuccess() throws InterruptedException {
        // the manifest declares the provider with io.privonor.wave.sdk.hash
        Robolectric.setupContentProvider(InitProvider.class);
        // A second setup of the same provider must not start a second init, and heard staying at 1
        // below checks this.
        Robolectric.setupContentProvider(InitProvider.class);
        // The loop polls up to 100 times with 20 ms sleeps, about 2 seconds, and drains the looper
        // each round until the listener fires.
        for (int i = 0; i < 100 && heard[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra wait and drain give a duplicate notification time to arrive before the count
        // is checked.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InitState.ready.get());
        assertEquals(1, heard[0]);
    }

    @Test
    public void autoInitDisabledStartsNone() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is put into the meta-data of the package info the shadow package manager
        // serves, before the provider is created.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("io.privonor.wave.autoInitDisabled", "yes");
        Robolectric.setupContentProvider(InitProvider.class);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InitState.started.get());
        assertEquals(0, heard[0]);
    }
}
