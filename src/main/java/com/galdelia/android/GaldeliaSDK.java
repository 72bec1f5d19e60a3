package com.galdelia.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdelia.android.params.ConsentParamFilter;
import com.galdelia.android.store.GaldeliaDatasource;
import com.galdelia.android.store.ReportedPurchaseStore;
import com.galdelia.android.userprofile.UserProfileManager;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Entry point: started once from the app's Application, it keeps the user profile, and runs
 * automatic Play purchase tracking, whose findings it reports into the profile.
 */
public final class GaldeliaSDK {

    /** Set once the SDK is started; activity resumes before that do not sweep. */
    public static final AtomicBoolean autoTrackingReady = new AtomicBoolean(false);

    private static GaldeliaSDK instance;

    /** Receives the purchases found by automatic tracking. */
    public interface PurchaseReporter {
        void reportSubscription(HashMap params);

        void reportPurchase(
                String productId,
                String currencyCode,
                int quantity,
                double price,
                String originalJson,
                String signature);
    }

    /** Gives the trackers access to the SDK's config and consent state. */
    public static final class GaldeliaDataOwner {
        public final GaldeliaSDK sdk;

        GaldeliaDataOwner(GaldeliaSDK sdk) {
            this.sdk = sdk;
        }
    }

    public final Context appContext;
    /** Config values by key, e.g. "__tjn_config_auto_purchase_tracking" = true; empty by default. */
    public final ConcurrentHashMap<String, Object> configStore = new ConcurrentHashMap<>();
    public final ConsentParamFilter consentFilter = new ConsentParamFilter();
    public final GaldeliaDatasource datasource;
    public final UserProfileManager userProfile;
    final AutoTracking autoTracking;
    /** Records reported purchases in the user profile. */
    public final PurchaseReporter reporter =
            new PurchaseReporter() {
                @Override
                public void reportSubscription(HashMap params) {
                    Object price = params.get("price");
                    userProfile.recordIapTransaction(
                            (String) params.get("product_id"),
                            (String) params.get("currency"),
                            price instanceof Number ? ((Number) price).doubleValue() : 0.0);
                    Log.i("GaldeliaSDK", "Subscription reported: " + params.get("product_id"));
                }

                @Override
                public void reportPurchase(
                        String productId,
                        String currencyCode,
                        int quantity,
                        double price,
                        String originalJson,
                        String signature) {
                    userProfile.recordIapTransaction(productId, currencyCode, price * quantity);
                    Log.i(
                            "GaldeliaSDK",
                            "Purchase reported: " + productId + " " + quantity + " x " + price
                                    + " " + currencyCode);
                }
            };

    private GaldeliaSDK(Context appContext) {
        this.appContext = appContext;
        datasource = new GaldeliaDatasource(appContext);
        userProfile = new UserProfileManager(appContext, datasource);
        UserProfileManager.instance = userProfile;
        ReportedPurchaseStore store = new ReportedPurchaseStore(appContext);
        autoTracking =
                new AutoTracking(
                        appContext,
                        () -> new PlayBillingAutoTracker(appContext, store, reporter),
                        new GaldeliaDataOwner(this));
    }

    /** Starts the SDK for the context's application, once; later calls return the same SDK. */
    public static synchronized GaldeliaSDK start(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new GaldeliaSDK(appContext);
            instance.autoTracking.start();
            autoTrackingReady.set(true);
        }
        return instance;
    }

    /** Event parameters of a subscription purchase, or null without a product id or token. */
    public static HashMap buildSubscriptionParams(
            String productId,
            String purchaseToken,
            String currencyCode,
            Double price,
            long purchaseTime,
            String originalJson,
            String signature) {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseToken)) {
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("purchase_token", purchaseToken);
        if (currencyCode != null) {
            params.put("currency", currencyCode);
        }
        if (price != null) {
            params.put("price", price);
        }
        params.put("purchase_time", purchaseTime);
        params.put("purchase_data", originalJson);
        params.put("signature", signature);
        return params;
    }
}
