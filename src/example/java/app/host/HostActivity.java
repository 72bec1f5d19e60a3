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
        com.iab.omid.library.ogury.adsession.AdSession omid = com.iab.omid.library.ogury.adsession.AdSession.createAdSession(
                com.iab.omid.library.ogury.adsession.AdSessionConfiguration.createAdSessionConfiguration(com.iab.omid.library.ogury.adsession.CreativeType.HTML_DISPLAY,
                        com.iab.omid.library.ogury.adsession.ImpressionType.BEGIN_TO_RENDER, com.iab.omid.library.ogury.adsession.Owner.NATIVE, com.iab.omid.library.ogury.adsession.Owner.NONE, false),
                com.iab.omid.library.ogury.adsession.AdSessionContext.createHtmlAdSessionContext(com.iab.omid.library.ogury.adsession.Partner.createPartner("host", "1.0"), new android.webkit.WebView(this), null, null));
        omid.start();
        Log.i(TAG, "com.iab OMID session " + omid.getAdSessionId() + " active: " + com.iab.omid.library.ogury.internal.AdSessionRegistry.getInstance().getActiveSessions().contains(omid));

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

        // com/elvovia

        // io/adn

        com.renlarix.sdk.NativeInterstitialAdLayout.show(new com.renlarix.sdk.RenlaRixNativeAd(this, new android.view.View(this)),
                () -> Log.i(TAG, "com.renlarix NativeInterstitialAdLayout closed"));
        Log.i(TAG, "com.renlarix NativeInterstitialAdLayout.show started the interstitial");

        // io/privonor
    }
}
