/*
 * Wraps a Play Billing client, which startSetup creates; every other call checks that the
 * connection succeeded and throws PurchaseException otherwise. queryInventory fills a cache of
 * product details, and launch buys only products found in that cache, so a product has to be
 * queried before it can be bought. A purchase flow stores its listener; the store's answer comes
 * through the setup listener, which BillingBaseActivity forwards to handlePurchase, and that
 * method clears the listener and acknowledges new subscriptions. dispose ends the connection and
 * resets the state.
 */
package ca.lorvotro.seeyou.center.purchase.billing;

import android.app.Activity;

import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.center.billing.util.CatalogOffer;
import ca.lorvotro.seeyou.center.billing.util.ProductCatalog;
import ca.lorvotro.seeyou.center.billing.util.PurchaseError;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's layer over Play Billing: setup, the catalog of offers with the purchases held, the
 * purchase flow, consumption. Results come back as the app's own billing values.
 */
public class PurchaseManager {

    /**
     * onPurchasesUpdated receives every purchase update from the client; BillingBaseActivity
     * forwards it to handlePurchase so the waiting flow is finished.
     */
    public interface SetupListener {
        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);

        void onSetupFinished(BillingResult billingResult);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(PurchaseError result, BillingPurchaseResult purchase);
    }

    public interface QueryListener {
        void onQueryInventoryFinished(PurchaseError result, ProductCatalog catalog);
    }

    public interface ConsumeListener {
        void onConsumeFinished(BillingPurchaseResult purchase, PurchaseError result);
    }

    public static class PurchaseException extends Exception {
        public PurchaseException(String message) {
            super(message);
        }
    }

    private final Activity activity;
    private BillingClient billingClient;
    private boolean ready;
    /**
     * Filled by queryInventory and read by launch; an id missing here makes launch throw.
     */
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    /**
     * The one flow waiting for the store's answer; a new launch replaces it.
     */
    private PurchaseListener pendingListener;
    private String pendingType;

    public PurchaseManager(Activity activity, String licenseKey) {
        this.activity = activity;
    }

    public void startSetup(final SetupListener listener) {
        // Play Billing refuses to build a client unless pending purchases are enabled.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(listener::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(billingResult -> {
            // Only a successful connection makes the manager usable; any other code leaves
            // checkReady throwing.
            ready = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
            listener.onSetupFinished(billingResult);
        });
    }

    /**
     * Describes the given subscriptions and in-app products (either list may be null) and adds the
     * purchases the store holds for those kinds.
     */
    public void queryInventory(boolean querySkuDetails, final List<String> subscriptionIds, final List<String> productIds,
                               final QueryListener listener) throws PurchaseException {
        checkReady();
        final ProductCatalog catalog = new ProductCatalog();
        // One kind per call: when subscriptionIds is non-null only subscriptions are described,
        // and productIds is not used.
        final String type = subscriptionIds != null ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
        final List<String> ids = subscriptionIds != null ? subscriptionIds : productIds;
        // With both lists null the listener gets success and an empty catalog, and the store is
        // not asked.
        if (ids == null) {
            listener.onQueryInventoryFinished(new PurchaseError(PurchaseError.OK, "OK"), catalog);
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(ids).setType(type).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, detailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // A failed description reports the store's code and debug message together with
                // the empty catalog.
                listener.onQueryInventoryFinished(toError(billingResult), catalog);
                return;
            }
            if (detailsList != null) {
                for (SkuDetails details : detailsList) {
                    // Cached so a later launch can find the details for this id.
                    skuDetails.put(details.getSku(), details);
                    catalog.addOffer(new CatalogOffer(details.getSku(), details.getPrice(), details.getPriceAmountMicros(),
                            details.getPriceCurrencyCode()));
                }
            }
            // Only purchases of the kind just described are added.
            Purchase.PurchasesResult owned = billingClient.queryPurchases(type);
            if (owned.getPurchasesList() != null) {
                for (Purchase purchase : owned.getPurchasesList()) {
                    catalog.addPurchase(toResult(purchase));
                }
            }
            // Success here depends on the held-purchases query, not on the description; the
            // message is null.
            listener.onQueryInventoryFinished(new PurchaseError(owned.getResponseCode(), null), catalog);
        });
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String productId, int requestCode, PurchaseListener listener)
            throws PurchaseException {
        launch(activity, productId, BillingClient.SkuType.SUBS, listener);
    }

    public void launchPurchaseFlow(Activity activity, String productId, int requestCode, PurchaseListener listener)
            throws PurchaseException {
        launch(activity, productId, BillingClient.SkuType.INAPP, listener);
    }

    /**
     * The listener is stored before the store flow starts, because the answer comes later through
     * handlePurchase. When the launch itself fails, the listener is cleared and gets the error at
     * once with no purchase.
     */
    private void launch(Activity activity, String productId, String type, PurchaseListener listener) throws PurchaseException {
        checkReady();
        SkuDetails details = skuDetails.get(productId);
        if (details == null) {
            throw new PurchaseException("Unknown product " + productId);
        }
        pendingListener = listener;
        pendingType = type;
        BillingResult result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            pendingListener = null;
            listener.onPurchaseFinished(toError(result), null);
        }
    }

    /**
     * Finishes the purchase flow in progress with the store's answer. Returns false when no flow
     * was waiting for it or the purchase did not go through.
     */
    public boolean handlePurchase(int responseCode, Purchase purchase) {
        PurchaseListener listener = pendingListener;
        // Cleared before anything else, so a second update for the same flow returns false and
        // calls no listener twice.
        pendingListener = null;
        if (listener == null) {
            return false;
        }
        boolean purchased = responseCode == BillingClient.BillingResponseCode.OK && purchase != null
                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
        // Only new subscriptions are acknowledged here; Play Billing revokes purchases left
        // unacknowledged, and the result of the call is not checked.
        if (purchased && BillingClient.SkuType.SUBS.equals(pendingType) && !purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    billingResult -> { });
        }
        // OK with a purchase that is missing or not yet purchased (pending) becomes ERROR; a
        // failing store code such as USER_CANCELED is kept as it is; a real purchase keeps OK.
        int response = purchased || responseCode != BillingClient.BillingResponseCode.OK ? responseCode : BillingClient.BillingResponseCode.ERROR;
        listener.onPurchaseFinished(new PurchaseError(response, purchased ? "OK" : "Achat non complété (" + response + ")"),
                purchase == null ? null : toResult(purchase));
        return purchased;
    }

    public void consume(final BillingPurchaseResult purchase, final ConsumeListener listener) throws PurchaseException {
        checkReady();
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // The listener gets the purchase it was given along with the store's result; the returned
        // token is not used.
        billingClient.consumeAsync(params, (billingResult, token) -> listener.onConsumeFinished(purchase, toError(billingResult)));
    }

    public void dispose() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
        billingClient = null;
        ready = false;
        // After this checkReady throws until startSetup runs again.
        pendingListener = null;
    }

    private void checkReady() throws PurchaseException {
        if (billingClient == null || !ready) {
            throw new PurchaseException("Billing is not set up");
        }
    }

    private static PurchaseError toError(BillingResult result) {
        return new PurchaseError(result.getResponseCode(), result.getDebugMessage());
    }

    private static BillingPurchaseResult toResult(Purchase purchase) {
        // Every state other than PURCHASED, unspecified included, maps to STATE_PENDING.
        int state = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED ? BillingPurchaseResult.STATE_PURCHASED
                : BillingPurchaseResult.STATE_PENDING;
        // Only the first product of the purchase is kept.
        return new BillingPurchaseResult(purchase.getOrderId(), purchase.getSkus().get(0), purchase.getPurchaseToken(),
                purchase.getPurchaseTime(), state);
    }
}
