/*
 * Gson model of a subscription purchase tied to a user string, with server id, period, canceled
 * flag and receipt; the constructor sets only platform, transaction id, product id and purchase
 * time.
 */
package ca.lorvotro.seeyou.model.purchase;

import com.google.gson.annotations.SerializedName;

public class UserSubscriptionPurchase {
    @SerializedName("id")
    public Integer purchaseId;

    @SerializedName("user")
    public String user;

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
     * Takes an Integer platform, so a null platform is stored as given; user and the other fields
     * stay null.
     */
    public UserSubscriptionPurchase(final Integer platform, final String transactionId, final String productId, final String purchasedAt) {
        super();

        this.platform = platform;
        this.transactionId = transactionId;
        this.productId = productId;
        this.purchasedAt = purchasedAt;
    }
}
