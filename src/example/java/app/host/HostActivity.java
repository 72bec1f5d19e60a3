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

        // com/vungle

        // com/bytedance

        // com/fyber

        // sg/bigo

        // io/bidmachine

        // com/unity3d
        try {
            System.setProperty("unity3d.ads.serviceUrl", com.unity3d.adservice.AdServiceStandIn.start().url());
        } catch (java.io.IOException e) {
            Log.i(TAG, "com.unity3d ad service stand-in: " + e);
        }
        com.unity3d.ads.UnityAds.initialize(this, null);
        com.unity3d.ads.RewardedOffersAd.load(new com.unity3d.ads.LoadConfiguration("rewardedOffers"),
                (ad, error) -> Log.i(TAG, "com.unity3d RewardedOffersAd.load: ad=" + ad + " error=" + error));

        // com/elvovia

        // io/adn

        // com/renlarix

        // io/privonor
    }
}
