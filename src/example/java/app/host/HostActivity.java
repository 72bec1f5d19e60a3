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

        // com/ogury

        // com/galdelia

        // com/vungle

        // com/bytedance

        // com/fyber

        // sg/bigo

        // io/bidmachine

        // com/unity3d

        // com/elvovia
        com.elvovia.ad.FiveAd.initialize(this, new com.elvovia.ad.FiveAdConfig("host-app")).loadAd("host-slot",
                (slotId, creativeType, errorCode) -> Log.i(TAG, "com.elvovia FiveAd.loadAd(" + slotId + ") = " + creativeType + " / " + errorCode));

        // io/adn

        // com/renlarix

        // io/privonor
    }
}
