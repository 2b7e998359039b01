/*
 * Gson model of a subscription record with a server id, period, canceled flag and receipt; the
 * constructor fills only platform, transaction id, product id and purchase time.
 */
package ca.lorvotro.seeyou.model.purchase;

import com.google.gson.annotations.SerializedName;

public class SubscriptionRecord {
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
     * Takes an Integer platform, so unlike SubscriptionPurchase it can store a null platform.
     */
    public SubscriptionRecord(Integer platform, String transactionId, String productId, String purchasedAt) {
        this.platform = platform;
        this.transactionId = transactionId;
        this.productId = productId;
        this.purchasedAt = purchasedAt;
    }
}
