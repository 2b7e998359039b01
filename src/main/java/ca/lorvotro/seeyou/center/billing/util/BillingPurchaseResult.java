package ca.lorvotro.seeyou.center.billing.util;

/**
 * A purchase that the store made. State 0 is purchased; the purchase token identifies the
 * transaction to the server.
 */
public class BillingPurchaseResult {
    public static final int STATE_PURCHASED = 0;
    public static final int STATE_PENDING = 1;

    private final String id;
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final int purchaseState;

    public BillingPurchaseResult(String id, String productId, String purchaseToken, long purchaseTime, int purchaseState) {
        this.id = id;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
    }

    /**
     * The store's order id.
     */
    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Epoch milliseconds.
     */
    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
