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

        com.galdelia.android.GaldeliaSDK galdelia = com.galdelia.android.GaldeliaSDK.start(getApplication());
        Log.i(TAG, "com.galdelia GaldeliaSDK.start -> ready=" + com.galdelia.android.GaldeliaSDK.autoTrackingReady.get()
                + ", consent=" + galdelia.consentFilter.consentState + ", profile=" + galdelia.userProfile.getProfile().toScalarMap());

        // com/vungle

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
