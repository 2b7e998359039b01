/*
 * Pairs a billing purchase with its catalog offer for one product id, and exposes accessors that
 * the invoice factories read. lookup fetches both parts from a ProductCatalog, and either part may
 * be absent. Most getters return a fallback value when their source is missing.
 */
package ca.lorvotro.seeyou.model.purchase;

import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.center.billing.util.CatalogOffer;
import ca.lorvotro.seeyou.center.billing.util.ProductCatalog;

public class PurchaseSnapshot {
    private CatalogOffer subscription;
    private BillingPurchaseResult purchase;

    /**
     * Private, so instances come only from create or lookup.
     */
    private PurchaseSnapshot() {}

    public static PurchaseSnapshot create(BillingPurchaseResult purchase, CatalogOffer offer, boolean valid) {
        PurchaseSnapshot snapshot = new PurchaseSnapshot();
        snapshot.purchase = purchase;
        snapshot.subscription = offer;
        return snapshot;
    }

    public static PurchaseSnapshot lookup(String productId, ProductCatalog productCatalog) {
        BillingPurchaseResult purchase = productCatalog.getPurchase(productId);
        CatalogOffer offer = productCatalog.getOffer(productId);
        return create(purchase, offer, offer != null);
    }

    public Long getPrice() {
        // The price is in micro-units of the currency, and is 0 when no offer is attached.
        return subscription != null ? subscription.getPriceMicros() : 0L;
    }

    public String getCurrencyCode() {
        // Requires an offer to be present, unlike the other getters.
        return subscription.getCurrencyCode();
    }

    public long getPurchasedAt() {
        // -1 marks a missing purchase; the invoice factories pass it straight to Date.
        return purchase != null ? purchase.getPurchaseTime() : -1;
    }

    public String getProductId() {
        return subscription != null ? subscription.getProductId() : null;
    }

    public String getTransactionId() {
        return purchase != null ? purchase.getPurchaseToken() : null;
    }

    public boolean isActive() {
        return purchase != null && purchase.getPurchaseState() == 0;
    }
}
