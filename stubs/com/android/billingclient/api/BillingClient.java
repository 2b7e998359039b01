// Stand-in for Play Billing's BillingClient (the 2.x-4.x surface). It answers unpaid: setup succeeds, the
// products asked for are described with a plain price in CAD derived from their id, every purchase flow ends
// USER_CANCELED without purchases and nothing is owned. Paying is PlayStoreStandIn's decision, which only
// tests change. Listeners are called on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps no purchase state of its own: launchBillingFlow, queryPurchases, consumeAsync and
 * acknowledgePurchase go to PlayStoreStandIn.get(), and the asynchronous answers are posted
 * through a Handler on the main looper.
 */
public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases come from the store's answer (purchaseState 4). */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Accepts a null listener and a builder on which enablePendingPurchases was never called,
         * where Play Billing's build() throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Answers OK even before startConnection or after endConnection, where Play Billing reports
     * SERVICE_DISCONNECTED.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(describe(sku, params.skuType));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = PlayStoreStandIn.get().purchase(params.skuDetails);
        main.post(() -> listener.onPurchasesUpdated(purchase != null ? result(BillingResponseCode.OK, "")
                        : result(BillingResponseCode.USER_CANCELED, "No payment made"),
                purchase != null ? Collections.singletonList(purchase) : null));
        return result(BillingResponseCode.OK, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), PlayStoreStandIn.get().owned(skuType));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        BillingResult result = settle(params.getPurchaseToken(), true);
        main.post(() -> responseListener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = settle(params.getPurchaseToken(), false);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    private static BillingResult settle(String purchaseToken, boolean consume) {
        return PlayStoreStandIn.get().settle(purchaseToken, consume) ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Not owned: " + purchaseToken);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /** A plain price: 9.99 CAD a month for "..._<n>_month..." ids, 0.99 CAD a unit for packs "..._<n>", else 4.99. */
    private static SkuDetails describe(String sku, String skuType) {
        Matcher months = Pattern.compile("(\\d+)_month").matcher(sku);
        Matcher pack = Pattern.compile("_(\\d+)$").matcher(sku);
        long micros = months.find() ? Long.parseLong(months.group(1)) * 9_990_000L
                : pack.find() ? Long.parseLong(pack.group(1)) * 990_000L : 4_990_000L;
        try {
            return new SkuDetails(new JSONObject().put("productId", sku).put("type", skuType)
                    .put("price", String.format(Locale.CANADA_FRENCH, "%.2f $", micros / 1e6))
                    .put("price_amount_micros", micros).put("price_currency_code", "CAD").toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
