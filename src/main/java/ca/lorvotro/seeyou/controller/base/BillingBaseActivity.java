/*
 * Subscription screens build on this class. onCreate creates a PurchaseManager and starts its
 * setup. A failed setup shows an alert that closes the screen; a successful one marks billing
 * ready and calls onBillingReady, so screens query their offers from there. queryPurchases and
 * launchPurchase check readiness first and turn the manager's results and exceptions into the
 * screen callbacks. Purchase updates from the store go to the manager's handlePurchase, which
 * finishes the flow that launchPurchase started.
 */
package ca.lorvotro.seeyou.controller.base;

import android.os.Bundle;
import android.util.Log;

import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.center.billing.util.ProductCatalog;
import ca.lorvotro.seeyou.center.billing.util.PurchaseError;
import ca.lorvotro.seeyou.center.purchase.billing.PurchaseManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.goseeyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the subscription screens (regular, Ole, diamond, ghost mode): connects to the store,
 * then lets the screen query its offers and launch a purchase.
 */
public abstract class BillingBaseActivity extends LoggedBaseActivity {

    public interface PurchaseQueryCallback {
        void onSuccess(PurchaseError result, ProductCatalog catalog);

        void onError(PurchaseError result, Exception exception);
    }

    public interface PurchaseResultCallback {
        void onSuccess(PurchaseError result, BillingPurchaseResult purchase);

        void onFailure(PurchaseError result, BillingPurchaseResult purchase, Exception exception);

        void onConnectionError();
    }

    private PurchaseManager purchaseManager;
    /**
     * True only after a successful setup; checkBilling refuses every query and purchase until
     * then.
     */
    private boolean billingReady;

    protected abstract int getPurchaseMode();

    protected abstract int getPurchaseType();

    /**
     * The store is connected: the screen may query its offers.
     */
    protected abstract void onBillingReady();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseManager = new PurchaseManager(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY");
        purchaseManager.startSetup(new PurchaseManager.SetupListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // The manager is null after onDestroy, so late store updates are dropped; only the
                // first purchase of an update is passed on.
                if (purchaseManager != null) {
                    purchaseManager.handlePurchase(billingResult.getResponseCode(),
                            purchases == null || purchases.isEmpty() ? null : purchases.get(0));
                }
            }

            @Override
            public void onSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    // Without a store connection the screen can't work: the alert's action
                    // finishes it.
                    showAlertWithAction(getString(R.string.purchase_not_google_play_title),
                            getString(R.string.purchase_not_google_play_message), (dialog, which) -> finish());
                    return;
                }
                billingReady = true;
                onBillingReady();
            }
        });
    }

    protected void queryPurchases(ArrayList<String> productIds, final PurchaseQueryCallback callback) {
        try {
            checkBilling();
            // The ids are passed as subscription ids, so they are described as subscriptions; a
            // failure before the query reaches onError with a null result and the exception.
            purchaseManager.queryInventory(true, productIds, null, (result, catalog) -> {
                if (result.isSuccess()) {
                    callback.onSuccess(result, catalog);
                } else {
                    callback.onError(result, null);
                }
            });
        } catch (PurchaseManager.PurchaseException e) {
            callback.onError(null, e);
        }
    }

    protected void launchPurchase(String productId, final PurchaseResultCallback callback) {
        try {
            checkBilling();
            Log.d("BillingBaseActivity", "purchase " + productId + " mode " + getPurchaseMode() + " type " + getPurchaseType());
            // Always a subscription flow. Billing that is not ready and a product not yet queried
            // both throw PurchaseException, and both end up in onConnectionError.
            purchaseManager.launchSubscriptionPurchaseFlow(this, productId, getPurchaseType(), (result, purchase) -> {
                if (result.isSuccess()) {
                    callback.onSuccess(result, purchase);
                } else {
                    callback.onFailure(result, purchase, null);
                }
            });
        } catch (PurchaseManager.PurchaseException e) {
            callback.onConnectionError();
        }
    }

    private void checkBilling() throws PurchaseManager.PurchaseException {
        if (purchaseManager == null || !billingReady) {
            throw new PurchaseManager.PurchaseException("Billing is not ready");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the store connection; the field is then cleared so late purchase updates are
        // dropped.
        if (purchaseManager != null) {
            purchaseManager.dispose();
        }
        purchaseManager = null;
    }
}
