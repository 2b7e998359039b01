// Not part of Play Billing: the stand-in's store, which decides whether a purchase flow is paid and keeps the
// purchases owned until consumed. The default store takes no payment, so nothing can be bought or owned;
// only tests install a paying store with set(...).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class PlayStoreStandIn {
    private static PlayStoreStandIn store = unpaid();
    private final Map<Purchase, String> owned = new LinkedHashMap<>();

    /** The purchase the user pays for in the flow (see Purchase for its JSON), or null when nothing is paid. */
    public abstract Purchase buy(SkuDetails skuDetails);

    /** Installs the store that answers purchase flows; null puts back the one that takes no payment. */
    public static synchronized void set(PlayStoreStandIn newStore) {
        store = newStore != null ? newStore : unpaid();
    }

    static synchronized PlayStoreStandIn get() {
        return store;
    }

    private static PlayStoreStandIn unpaid() {
        return new PlayStoreStandIn() {
            @Override
            public Purchase buy(SkuDetails skuDetails) {
                return null;
            }
        };
    }

    /** Runs the purchase flow: the paid purchase, now owned, or null. */
    synchronized Purchase purchase(SkuDetails skuDetails) {
        Purchase purchase = buy(skuDetails);
        if (purchase != null) {
            owned.put(purchase, skuDetails.getType());
        }
        return purchase;
    }

    synchronized List<Purchase> owned(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (Map.Entry<Purchase, String> entry : owned.entrySet()) {
            if (skuType.equals(entry.getValue())) {
                purchases.add(entry.getKey());
            }
        }
        return purchases;
    }

    /** Gives up the owned purchase with that token (consume) or marks it acknowledged; false when none is owned. */
    synchronized boolean settle(String purchaseToken, boolean consume) {
        for (Map.Entry<Purchase, String> entry : owned.entrySet()) {
            Purchase purchase = entry.getKey();
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                owned.remove(purchase);
                if (!consume) {
                    try {
                        String json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true).toString();
                        owned.put(new Purchase(json, purchase.getSignature()), entry.getValue());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return true;
            }
        }
        return false;
    }
}
