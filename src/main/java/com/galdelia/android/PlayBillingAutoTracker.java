package com.galdelia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.galdelia.android.store.ReportedPurchaseStore;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Reports Google Play subscriptions and one-time purchases found by querying Play Billing.
 *
 * <p>Each purchase token is reported at most once, tracked in a {@link ReportedPurchaseStore}. The
 * first sweep of each product type only records the purchases already present, without reporting
 * them.
 */
final class PlayBillingAutoTracker implements AutoTracking.Sweeper {

    /**
     * Minimum gap between the end of one completed sweep and the start of the next, in
     * elapsedRealtime milliseconds.
     */
    private static final long QUERY_MIN_GAP_MS = 2000L;

    /** Fetches product details for a product. */
    public interface ProductDetailsFetcher {
        /**
         * @param productId the Play product id to fetch details for.
         * @param productType the Play Billing product type (subs/inapp).
         * @param callback receives the fetch outcome and the details, if available.
         */
        void fetch(
                BillingClient client,
                String productId,
                String productType,
                ProductDetailsCallback callback);
    }

    /** Receives whether the fetch succeeded and the product details, or {@code null} if none came. */
    public interface ProductDetailsCallback {
        void onDetails(boolean connected, ProductDetails productDetails);
    }

    public interface Sink {}

    public final Context appContext;
    public final ReportedPurchaseStore store;
    public final GaldeliaSDK.PurchaseReporter owner;
    public final Object lock = new Object();
    /**
     * Deferred sweeps run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ProductDetailsFetcher detailsFetcher = PlayBillingAutoTracker::fetchProductDetails;

    public BillingClient billingClient;
    /**
     * True from startConnection until setup finishes or the service disconnects; sweeps arriving
     * meanwhile are dropped, and the connection callback uses the flags of the sweep that started
     * it.
     */
    public boolean connecting;
    public boolean retryScheduled;

    /** The purchase types still awaiting a query response; guards against overlapping sweeps. */
    public final HashSet<String> pendingTypes = new HashSet<>();

    /**
     * Uptime of the last completed sweep. A sweep arriving sooner than {@link #QUERY_MIN_GAP_MS}
     * after it is deferred.
     */
    public long lastQueryTime = -QUERY_MIN_GAP_MS;

    public PlayBillingAutoTracker(
            Context context, ReportedPurchaseStore store, GaldeliaSDK.PurchaseReporter owner) {
        this.appContext = context.getApplicationContext();
        this.store = store;
        this.owner = owner;
    }

    /**
     * Queries Google Play for subscriptions and in-app purchases and reports any not seen before.
     * The queries are issued only when the client is already connected; otherwise a connection is
     * started and the queries deferred until setup completes, and the billing surface is touched only
     * for requested purchase types.
     *
     * @param includeSubs whether to query subscriptions.
     * @param includeInApp whether to query in-app purchases.
     */
    @Override
    public void sweep(boolean includeSubs, boolean includeInApp) {
        BillingClient client;
        synchronized (lock) {
            // Skip while an earlier sweep's queries are still outstanding.
            if (!pendingTypes.isEmpty()) {
                return;
            }
            // elapsedRealtime is monotonic. If the last sweep completed at 10000 and it is now
            // 10500, elapsed is 500 and the sweep is retried in 1500 ms. The initial lastQueryTime
            // of -2000 lets the first sweep through.
            long elapsed = SystemClock.elapsedRealtime() - lastQueryTime;
            if (elapsed < QUERY_MIN_GAP_MS) {
                // Called with the lock held, which scheduleSweep relies on for retryScheduled.
                scheduleSweep(QUERY_MIN_GAP_MS - elapsed, includeSubs, includeInApp);
                return;
            }
            // The client is created lazily and reused until stop() discards it.
            if (billingClient == null) {
                billingClient = createBillingClient(appContext);
            }
            client = billingClient;
            if (client.isReady()) {
                // Both types are marked pending before either query is issued; otherwise a fast
                // subs response could empty the set, stamp lastQueryTime and open the guard while
                // inapp is still in flight. With both flags false nothing is queried and
                // lastQueryTime stays unchanged.
                if (includeSubs) {
                    pendingTypes.add(BillingClient.ProductType.SUBS);
                }
                if (includeInApp) {
                    pendingTypes.add(BillingClient.ProductType.INAPP);
                }
                if (includeSubs) {
                    queryPurchases(client, BillingClient.ProductType.SUBS);
                }
                if (includeInApp) {
                    queryPurchases(client, BillingClient.ProductType.INAPP);
                }
                return;
            } else if (connecting) {
                return;
            } else {
                // Not connected: start the connection (if not already), and run the queries when
                // setup completes.
                connecting = true;
            }
        }

        client.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        synchronized (lock) {
                            // Cleared on both outcomes, so a failed setup lets the next sweep
                            // start a new connection; no retry is scheduled here.
                            connecting = false;
                        }
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Mark the requested types outstanding before
                            // querying them.
                            synchronized (lock) {
                                if (includeSubs) {
                                    pendingTypes.add(BillingClient.ProductType.SUBS);
                                }
                                if (includeInApp) {
                                    pendingTypes.add(BillingClient.ProductType.INAPP);
                                }
                            }
                            final BillingClient ready = client;
                            runTolerant(
                                    () -> {
                                        if (includeSubs) {
                                            queryPurchases(ready, BillingClient.ProductType.SUBS);
                                        }
                                        if (includeInApp) {
                                            queryPurchases(ready, BillingClient.ProductType.INAPP);
                                        }
                                    });
                        } else {
                            Log.d(
                                    "GaldeliaSDK",
                                    "Auto tracking: billing setup failed " + billingResult);
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        synchronized (lock) {
                            connecting = false;
                            // A disconnect drops any in-flight purchase queries:
                            // their callbacks will never fire, so clear the
                            // overlap guard or it would stay stuck.
                            pendingTypes.clear();
                        }
                    }
                });
    }

    @Override
    public void stop() {
        synchronized (lock) {
            // A null token removes every pending runnable on this handler, including a deferred
            // sweep.
            handler.removeCallbacksAndMessages(null);
            retryScheduled = false;
            if (billingClient != null) {
                billingClient.endConnection();
                billingClient = null;
            }
            connecting = false;
            // lastQueryTime is kept, so the minimum gap still applies when this instance sweeps
            // again.
            pendingTypes.clear();
        }
    }

    /** Schedules one deferred sweep; while one is already waiting, further requests are dropped. */
    public void scheduleSweep(long delayMs, boolean includeSubs, boolean includeInApp) {
        // Only the first deferred request's flags survive; later requests with other flags are
        // dropped until it runs.
        if (retryScheduled) {
            return;
        }
        retryScheduled = true;
        handler.postDelayed(
                () -> {
                    synchronized (lock) {
                        retryScheduled = false;
                    }
                    // The deferred sweep repeats all checks; if queries are still pending it
                    // returns and is not rescheduled.
                    sweep(includeSubs, includeInApp);
                },
                delayMs);
    }

    /** Builds the Google Play Billing client, enabling one-time (in-app) purchases. */
    public static BillingClient createBillingClient(Context context) {
        // A no-op listener: purchases are picked up by querying, not from
        // update callbacks.
        PurchasesUpdatedListener listener = (billingResult, purchases) -> {};

        BillingClient.Builder builder = BillingClient.newBuilder(context).setListener(listener);
        // Enable pending purchases for one-time products; fall back to the
        // no-argument form where the parameterized one is missing.
        try {
            builder.enablePendingPurchases(
                    PendingPurchasesParams.newBuilder()
                            .enableOneTimeProducts()
                            .build());
        } catch (LinkageError e) {
            builder.enablePendingPurchases();
        }
        return builder.build();
    }

    public void queryPurchases(BillingClient client, String productType) {
        client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (billingResult, purchases) ->
                        runTolerant(
                                () ->
                                        handlePurchases(
                                                productType, billingResult, purchases, client)));
    }

    // Handles one purchase query's result, reporting purchases not seen before.
    public void handlePurchases(
            String productType,
            BillingResult billingResult,
            List<Purchase> purchases,
            BillingClient client) {
        // The type is released before the response code is checked, so a failed query still frees
        // the overlap guard. lastQueryTime is stamped only when the last outstanding type
        // completes: with subs and inapp pending, the subs reply leaves inapp and the inapp reply
        // stamps.
        boolean allDone;
        synchronized (lock) {
            pendingTypes.remove(productType);
            allDone = pendingTypes.isEmpty();
            if (allDone) {
                lastQueryTime = SystemClock.elapsedRealtime();
            }
        }
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.d("GaldeliaSDK", "Auto tracking: purchase query failed " + billingResult);
            return;
        }
        for (Purchase purchase : filterNewPurchases(purchases, store, productType)) {
            // Only the first product id of a purchase is used; filterNewPurchases has already
            // dropped purchases with no products, so get(0) cannot fail here.
            if (BillingClient.ProductType.SUBS.equals(productType)) {
                HashMap eventArgs =
                        GaldeliaSDK.buildSubscriptionParams(
                                purchase.getProducts().get(0),
                                purchase.getPurchaseToken(),
                                null,
                                null,
                                purchase.getPurchaseTime(),
                                purchase.getOriginalJson(),
                                purchase.getSignature());
                // A null result from buildSubscriptionParams means nothing is reported for this
                // purchase.
                if (eventArgs != null) {
                    owner.reportSubscription(eventArgs);
                    store.markReported(purchase.getPurchaseToken());
                }
            } else {
                // A one-time product's price comes from its product details.
                trackInAppPurchase(client, purchase);
            }
        }
    }

    public void trackInAppPurchase(BillingClient client, Purchase purchase) {
        detailsFetcher.fetch(
                client,
                purchase.getProducts().get(0),
                BillingClient.ProductType.INAPP,
                (connected, productDetails) ->
                        runTolerant(
                                () -> trackOneTimePurchase(purchase, connected, productDetails)));
    }

    public void trackOneTimePurchase(
            Purchase purchase,
            boolean connected,
            ProductDetails productDetails) {
        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails =
                productDetails == null ? null : productDetails.getOneTimePurchaseOfferDetails();
        // A failed fetch or a product without one-time offer details is logged and not reported.
        // For example, 990000 micros becomes 0.99.
        if (connected && oneTimePurchaseOfferDetails != null) {
            // priceAmountMicros is in millionths of the currency unit.
            owner.reportPurchase(
                    purchase.getProducts().get(0),
                    oneTimePurchaseOfferDetails.getPriceCurrencyCode(),
                    purchase.getQuantity(),
                    oneTimePurchaseOfferDetails.getPriceAmountMicros() / 1e6,
                    purchase.getOriginalJson(),
                    purchase.getSignature());
            store.markReported(purchase.getPurchaseToken());
        } else {
            Log.d(
                    "GaldeliaSDK",
                    "Auto tracking: no price for "
                            + purchase.getProducts().get(0)
                            + ", skipping");
        }
    }

    /**
     * Returns the purchased purchases whose tokens are not yet recorded in the store.
     *
     * <p>The first time a product type is swept, that type is seeded instead: every purchase
     * already on the account is recorded and none is returned.
     *
     * <p>A purchase is returned only if its state is PURCHASED. Other states (pending, unspecified)
     * stay unrecorded so a later sweep can pick them up once they complete.
     */
    public static ArrayList<Purchase> filterNewPurchases(
            List<Purchase> purchases, ReportedPurchaseStore store, String productType) {
        ArrayList<Purchase> additions = new ArrayList<>();
        // A null list returns before seeding, so the type stays unseeded and the next non-null
        // result seeds it.
        if (purchases == null) {
            return additions;
        }
        boolean seeded;
        synchronized (store) {
            // The key is per type, for example seeded_subs or seeded_inapp.
            seeded = store.prefs.getBoolean("seeded_" + productType, false);
        }
        for (Purchase purchase : purchases) {
            // Checked before seeding too, so a purchase still pending when the type is seeded is
            // reported once it becomes PURCHASED.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // Later code reads getProducts().get(0), so purchases without products are never
            // recorded or returned.
            if (purchase.getProducts().isEmpty()) {
                continue;
            }
            if (!seeded) {
                store.markReported(purchase.getPurchaseToken());
            } else if (!store.isReported(purchase.getPurchaseToken())) {
                additions.add(purchase);
            }
        }
        // Marked even when no purchase was recorded, so an account with no purchases at seed time
        // reports its first one.
        if (!seeded) {
            store.markSeeded(productType);
        }
        return additions;
    }

    /** Queries product details for one product through a proxied response listener. */
    public static void fetchProductDetails(
            BillingClient client,
            String productId,
            String productType,
            ProductDetailsCallback callback) {
        QueryProductDetailsParams.Product product =
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build();
        QueryProductDetailsParams params =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(Collections.singletonList(product))
                        .build();
        // A dynamic proxy stands in for the listener, so whatever the installed library passes as
        // the second argument is accepted: a List or an object exposing getProductDetailsList().
        client.queryProductDetailsAsync(params, createDetailsListener(callback));
    }

    public static ProductDetailsResponseListener createDetailsListener(
            ProductDetailsCallback callback) {
        return (ProductDetailsResponseListener)
                Proxy.newProxyInstance(
                        ProductDetailsResponseListener.class.getClassLoader(),
                        new Class<?>[] {ProductDetailsResponseListener.class},
                        (proxy, method, args) -> handleDetailsResponse(callback, proxy, method, args));
    }

        public static Object handleDetailsResponse(
                ProductDetailsCallback callback, Object proxy, Method method, Object[] args) {
            // hashCode, equals and toString are answered locally and never reach the callback.
            if (method.getDeclaringClass() == Object.class) {
                return handleObjectMethod(proxy, method, args);
            }
            // The proxy receives untyped arguments, so check them; anything
            // unexpected counts as a failed fetch.
            boolean connected =
                    args != null
                            && args.length >= 2
                            && args[0] instanceof BillingResult
                            && ((BillingResult) args[0]).getResponseCode()
                                    == BillingClient.BillingResponseCode.OK;
            // Only the first ProductDetails entry is used; other entries and non-ProductDetails
            // items are ignored.
            ProductDetails productDetails = null;
            if (args != null && args.length >= 2 && args[0] instanceof BillingResult
                    && ((BillingResult) args[0]).getResponseCode()
                            == BillingClient.BillingResponseCode.OK) {
                List<?> detailsList = asProductDetailsList(args[1]);
                for (Object details : detailsList) {
                    if (details instanceof ProductDetails) {
                        productDetails = (ProductDetails) details;
                        break;
                    }
                }
            }
            // Called for every listener method, including failed fetches, which pass connected
            // false and null details.
            callback.onDetails(connected, productDetails);
            return null;
        }

        private static Object handleObjectMethod(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            switch (name) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    // Identity equality, matching the identity hash above.
                    return proxy == args[0];
                default:
                    // The only other Object method routed here is toString.
                    return "GaldeliaProductDetailsListener";
            }
        }

        public static List<?> asProductDetailsList(Object productDetails) {
            if (productDetails instanceof List) {
                return (List<?>) productDetails;
            }
            if (productDetails == null) {
                return Collections.emptyList();
            }
            // Otherwise read the list through a getProductDetailsList() method,
            // if the object has one.
            try {
                Object listValue =
                        productDetails
                                .getClass()
                                .getMethod("getProductDetailsList")
                                .invoke(productDetails);
                if (listValue instanceof List) {
                    return (List<?>) listValue;
                }
            } catch (ReflectiveOperationException ignored) {
            }
            // A missing or failing getProductDetailsList call also ends here, so the caller sees a
            // connected fetch with no details and skips the purchase.
            return Collections.emptyList();
        }

    /** Runs a billing callback, logging instead of throwing if it fails. */
    private static void runTolerant(Runnable task) {
        // Catches RuntimeException and LinkageError only; other Errors still propagate.
        try {
            task.run();
        } catch (RuntimeException | LinkageError e) {
            Log.e("GaldeliaSDK", "Auto tracking: callback failed", e);
        }
    }

}
