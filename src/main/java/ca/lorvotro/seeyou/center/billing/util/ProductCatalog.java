/*
 * Collects what one inventory query returned, so a screen can look up an offer or a held purchase
 * by product id.
 */
package ca.lorvotro.seeyou.center.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The offers the store described and the purchases it holds, by product id.
 */
public class ProductCatalog {
    private final Map<String, CatalogOffer> offers = new HashMap<>();
    private final Map<String, BillingPurchaseResult> purchases = new HashMap<>();

    public void addOffer(CatalogOffer offer) {
        // A second offer with the same id replaces the first.
        offers.put(offer.getProductId(), offer);
    }

    public void addPurchase(BillingPurchaseResult purchase) {
        // One purchase per product: a later purchase of the same id replaces the earlier one.
        purchases.put(purchase.getProductId(), purchase);
    }

    public CatalogOffer getOffer(String productId) {
        return offers.get(productId);
    }

    public BillingPurchaseResult getPurchase(String productId) {
        return purchases.get(productId);
    }
}
