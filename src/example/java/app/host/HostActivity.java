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
        com.bytedance.sdk.openadsdk.core.SdkContext.setContext(this);
        Log.i(TAG, "bytedance db = " + com.bytedance.sdk.openadsdk.core.db.DbHelperProvider.getDbHelper(this).getWritableDatabase().getPath());

        // com/fyber
        new com.fyber.inneractive.sdk.flow.nativead.IconLoader(new com.fyber.inneractive.sdk.response.nativead.NativeAssetResponse(2, null),
                (r, e, resp) -> Log.i(TAG, "fyber asset loaded: " + r.uri)).onLoadResult(android.net.Uri.parse("file:///icon.1"), null, false);

        // sg/bigo
        sg.bigo.ads.stability.StabilityManager stability = new sg.bigo.ads.stability.StabilityManager();
        new sg.bigo.ads.stability.StabilityStore(this, stability).load();
        stability.configure(0b1111, 600);
        stability.recordRequest(stability.recordEvent(new sg.bigo.ads.network.RequestInfo("https://ads.example/x", 0, "host")));
        Log.i(TAG, "bigo stability window = " + stability.buckets.get(0).toJson());

        // io/bidmachine
        Log.i(TAG, "bidmachine files dir fingerprint = " + new io.bidmachine.analytics.internal.file.FileFingerprint() {
            @Override public java.io.File resolveFile(io.bidmachine.analytics.ReaderConfig.Rule rule) { return new java.io.File(rule.getPath()); }
        }.read(new io.bidmachine.analytics.ReaderConfig.Rule("files", getFilesDir().getPath()), null));

        // com/unity3d

        // com/elvovia
        com.elvovia.ad.FiveAd.initialize(this, new com.elvovia.ad.FiveAdConfig("host-app")).loadAd("host-slot",
                (slotId, creativeType, errorCode) -> Log.i(TAG, "com.elvovia FiveAd.loadAd(" + slotId + ") = " + creativeType + " / " + errorCode));

        // io/adn

        // com/renlarix

        // io/privonor
    }
}
