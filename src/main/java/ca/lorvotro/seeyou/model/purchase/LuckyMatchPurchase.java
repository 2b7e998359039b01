/*
 * Gson model of a lucky match pack purchase whose constructor derives the pack size from the
 * product id.
 */
package ca.lorvotro.seeyou.model.purchase;

import com.google.gson.annotations.SerializedName;

public class LuckyMatchPurchase {
    @SerializedName("id")
    public Integer purchaseId;

    /**
     * Filled only by the constructor's switch, never from a parameter.
     */
    @SerializedName("quantity_for_product_id")
    public Integer quantity;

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

    public LuckyMatchPurchase(final int platform, String transactionId, String productId, final String purchasedAt) {
        super();

        this.platform = platform;
        this.transactionId = transactionId;
        this.productId = productId;
        this.purchasedAt = purchasedAt;

        // Each known id maps to its quantity; for example, "lucky_match_20" gives 20. Any other id
        // leaves quantity null, and a null productId makes the String switch throw
        // NullPointerException.
        switch (productId) {
            case "lucky_match_1":
                quantity = 1;
                break;
            case "lucky_match_10":
                quantity = 10;
                break;
            case "lucky_match_20":
                quantity = 20;
                break;
            case "lucky_match_50":
                quantity = 50;
                break;
        }
    }
}
