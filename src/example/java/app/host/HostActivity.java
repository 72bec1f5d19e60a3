package app.host;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import adn.analytics.FeatureKey;

/** The host app's part: calls each part's public start and logs what comes back. */
public class HostActivity extends Activity {
    static final String TAG = "HostApp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "adn.analytics FeatureKey.fromKey(\"session_id\") = " + FeatureKey.Companion.fromKey("session_id"));

        // com/iab

        try {
            Log.i(TAG, "com.ogury OguryTestHooks.activate(\"host-has-no-key\") = "
                    + com.ogury.core.internal.OguryTestHooks.INSTANCE.activate("host-has-no-key"));
        } catch (java.security.NoSuchAlgorithmException e) {
            Log.e(TAG, "com.ogury OguryTestHooks.activate failed", e);
        }

        // com/galdelia

        System.setProperty(com.vungle.ads.internal.AnalyticsClient.SERVICE_URL_PROPERTY, com.vungle.ads.service.AdServiceStandIn.start());
        Log.i(TAG, "com.vungle EmbeddedBrowserManager.launch = " + com.vungle.ads.internal.embeddedbrowser.EmbeddedBrowserManager.INSTANCE.launch(
                this, com.vungle.ads.internal.embeddedbrowser.PolicyBuilder.buildPolicy(new com.vungle.ads.internal.model.AdConfigEntry(null, null, null, java.util.List.of("market"))),
                com.vungle.ads.internal.embeddedbrowser.BrowserSource.BANNER, null, this, "https://example.com/landing", null));

        // com/bytedance

        // com/fyber

        // sg/bigo

        // io/bidmachine

        // com/unity3d

        // com/elvovia

        // io/adn

        // com/renlarix

        // io/privonor
    }
}
