package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.privonor.PrivonorStandIn;

@RunWith(RobolectricTestRunner.class)
public class SdkInitConfigTest {
    @Test
    public void initFetchesTheConfigWithTheSdkHashAndAppliesIt() throws InterruptedException {
        PrivonorStandIn standIn = new PrivonorStandIn().start();
        try {
            InitState.started.set(false);
            InitState.ready.set(false);
            // the manifest declares the provider with io.privonor.wave.sdk.hash "host-sdk-hash"
            Robolectric.setupContentProvider(InitProvider.class);
            // an earlier test's config may have turned DEBUG off already: wait for this stand-in's call too
            for (int i = 0; i < 250 && (standIn.calls(PrivonorStandIn.CONFIG).isEmpty()
                    || ServiceLocator.getLogConfigManager().resolvedLogConfig.getEnabledLogLevels().contains(LogLevel.DEBUG)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, standIn.calls(PrivonorStandIn.CONFIG).size());
            assertEquals("host-sdk-hash", standIn.calls(PrivonorStandIn.CONFIG).get(0).headers.get("x-privonor-sdk-hash"));
            assertFalse(ServiceLocator.getLogConfigManager().resolvedLogConfig.getEnabledLogLevels().contains(LogLevel.DEBUG));
        } finally {
            standIn.stop();
        }
    }
}
