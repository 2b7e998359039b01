/*
 * Gson model of a subscription purchase carrying a server id, period, canceled flag and receipt.
 * The constructor sets only platform, transaction id, product id and purchase time, and leaves the
 * other fields null.
 */
package ca.lorvotro.seeyou.model.purchase;

import com.google.gson.annotations.SerializedName;

public class SubscriptionPurchase {
    @SerializedName("id")
    public Integer purchaseId;

    @SerializedName("end")
    public String end;

    @SerializedName("canceled")
    public Boolean canceled;

    @SerializedName("start")
    public String start;

    @SerializedName("platform")
    public Integer platform;

    @SerializedName("transaction_id")
    public String transactionId;

    @SerializedName("product_id")
    public String productId;

    @SerializedName("purchased_at")
    public String purchasedAt;

    @SerializedName("raw_receipt")
    public String rawReceipt;

    /**
     * The int platform is boxed into the Integer field, so instances built here always have a
     * non-null platform.
     */
    public SubscriptionPurchase(final int platform, final String transactionId, final String productId, final String purchasedAt) {
        super();

        this.platform = platform;
        this.transactionId = transactionId;
        this.productId = productId;
        this.purchasedAt = purchasedAt;
    }
}
