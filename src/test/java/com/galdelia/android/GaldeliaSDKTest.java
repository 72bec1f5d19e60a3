/*
 * Drives the SDK's automatic purchase tracking through activity resumes and checks what it
 * reports. resume() triggers the tracker through the activity lifecycle and advances the main
 * looper, while fakeBilling() swaps the tracker's billing client for FakeBilling, whose purchase
 * list, product-details result and query counter each test controls. Reports are counted from log
 * messages under the SDK's tag, so the tests observe logged "Purchase reported" lines, the number
 * of purchase queries and the tracker's stored preferences. The first resume with tracking on
 * takes in existing purchases without reporting them; later resumes report purchases not seen
 * before.
 */
package com.galdelia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.*;
import com.galdelia.android.params.ConsentParamFilter;
import com.galdelia.android.store.ReportedPurchaseStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GaldeliaSDKTest {
    /**
     * Config key that switches automatic purchase tracking on when put as true into configStore.
     */
    static final String PURCHASES = "__tjn_config_auto_purchase_tracking";
    /**
     * Response codes 0 and 6 are the billing library's OK and ERROR codes; FakeBilling returns
     * these shared instances and compares against OK by reference.
     */
    static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();
    static final BillingResult ERROR = BillingResult.newBuilder().setResponseCode(6).build();

    Application app;
    GaldeliaSDK sdk;
    /**
     * Created on the first resume() and reused, so later resumes pause and resume the same
     * activity.
     */
    ActivityController<Activity> activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sdk = GaldeliaSDK.start(app);
    }

    @Test
    public void unavailableBillingReportsNothing() {
        sdk.configStore.put(PURCHASES, true);
        resume();
        // No fake is installed here, so the tracker keeps the billing client it created itself,
        // which is not ready under Robolectric.
        PlayBillingAutoTracker tracker = (PlayBillingAutoTracker) sdk.autoTracking.sweeper;
        assertNotNull(tracker.billingClient);
        assertFalse(tracker.billingClient.isReady());
        // Without a ready client no seed marker is written and no purchase is reported.
        assertFalse(tracker.store.prefs.contains("seeded_inapp"));
        assertEquals(0, reported());
    }

    @Test
    public void seedsThenReportsANewPurchaseOnce() throws Exception {
        FakeBilling billing = fakeBilling();
        sdk.configStore.put(PURCHASES, true);
        // A purchase present before the first tracked resume counts as already seen and is not
        // reported.
        billing.purchases.add(purchase("old", 0));
        resume();
        assertEquals(0, reported());
        billing.purchases.add(purchase("new", 0));
        resume();
        resume();
        // One purchase query per resume with tracking on: three resumes give three queries.
        assertEquals(3, billing.queries);
        // The second and third resumes both see "new", but it is reported only once.
        assertEquals(1, reported());
        // Quantity 2 comes from the purchase JSON, and 0.99 USD from details(), where 990000
        // micros divided by 1,000,000 gives 0.99.
        assertTrue(lastReport().contains("gem 2 x 0.99 USD"));
    }

    @Test
    public void optOutOrTrackingOffQueriesNothing() {
        FakeBilling billing = fakeBilling();
        // This resume runs before tracking is switched on; the next runs with tracking on but
        // explicit opt-out consent, and neither may query purchases.
        resume();
        sdk.configStore.put(PURCHASES, true);
        sdk.consentFilter.consentState = ConsentParamFilter.ConsentState.EXPLICIT_OPTOUT;
        resume();
        assertEquals(0, billing.queries);
    }

    @Test
    public void missingPriceIsRetriedAndPendingWaitsUntilPurchased() throws Exception {
        FakeBilling billing = fakeBilling();
        sdk.configStore.put(PURCHASES, true);
        // State 4 is the billing library's pending state; this purchase is not treated as already
        // reported at the first resume, since it is reported later.
        billing.purchases.add(purchase("p1", 4));
        resume();
        billing.purchases.set(0, purchase("p1", 0));
        // The purchase is now purchased but its price lookup fails, so nothing may be reported
        // yet.
        billing.detailsResult = ERROR;
        resume();
        assertEquals(0, reported());
        billing.detailsResult = OK;
        resume();
        resume();
        // Once details load, the purchase is reported on the next resume and not again on the one
        // after.
        assertEquals(1, reported());
    }

    private FakeBilling fakeBilling() {
        FakeBilling billing = new FakeBilling();
        ((PlayBillingAutoTracker) sdk.autoTracking.sweeper).billingClient = billing;
        return billing;
    }

    private void resume() {
        if (activity == null) {
            // setup() takes a new activity through create, start and resume and makes it visible;
            // later calls reuse it with pause then resume.
            activity = Robolectric.buildActivity(Activity.class).setup();
        } else {
            activity.pause().resume();
        }
        // Runs main-looper tasks due within the next three seconds of virtual time, so posted and
        // delayed tracker work finishes before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static List<String> reports() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GaldeliaSDK")) {
            // Only purchase report messages are counted; other messages under the same tag are
            // ignored.
            if (item.msg.startsWith("Purchase reported")) {
                out.add(item.msg);
            }
        }
        return out;
    }

    private static int reported() {
        return reports().size();
    }

    private static String lastReport() {
        return reports().get(reports().size() - 1);
    }

    static Purchase purchase(String token, int state) throws Exception {
        // Builds the purchase from its JSON form with product "gem", quantity 2 and the given
        // token and purchase state.
        return new Purchase("{\"productId\":\"gem\",\"purchaseToken\":\"" + token
                + "\",\"purchaseTime\":1,\"quantity\":2,\"purchaseState\":" + state + "}", "sig");
    }

    static ProductDetails details() throws Exception {
        // The details class offers no public constructor taking JSON, so the test reaches its
        // non-public one by reflection.
        Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        return c.newInstance("{\"productId\":\"gem\",\"type\":\"inapp\",\"title\":\"Gem\",\"name\":\"Gem\","
                + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":990000,"
                + "\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$0.99\"}}");
    }

    /** A connected client whose purchases and product-details answers the test sets. */
    static class FakeBilling extends BillingClient {
        final List<Purchase> purchases = new ArrayList<>();
        BillingResult detailsResult = OK;
        int queries;

        @Override public boolean isReady() { return true; }
        @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) {
            queries++;
            // Passes a copy, so the test can change purchases later without touching a list the
            // tracker holds; the callback runs synchronously on the caller's thread.
            l.onQueryPurchasesResponse(OK, new ArrayList<>(purchases));
        }
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
            try {
                l.onProductDetailsResponse(detailsResult,
                        detailsResult == OK ? Collections.singletonList(details()) : Collections.emptyList());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        /**
         * Each call the tracker should not make throws AssertionError, failing the test if it is
         * reached.
         */
        @Override public void startConnection(BillingClientStateListener l) { throw new AssertionError(); }
        @Override public void endConnection() {}
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public BillingResult isFeatureSupported(String f) { return OK; }
        @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { throw new AssertionError(); }
        @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { throw new AssertionError(); }
        @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { throw new AssertionError(); }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { throw new AssertionError(); }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { throw new AssertionError(); }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { throw new AssertionError(); }
        @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { throw new AssertionError(); }
        @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { throw new AssertionError(); }
        @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { throw new AssertionError(); }
        @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { throw new AssertionError(); }
        @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { throw new AssertionError(); }
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { throw new AssertionError(); }
        @Override public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { throw new AssertionError(); }
        @Override public void queryPurchasesAsync(String t, PurchasesResponseListener l) { throw new AssertionError(); }
        @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { throw new AssertionError(); }
    }
}
