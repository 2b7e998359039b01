/*
 * Gson model of a match pack purchase whose constructor derives the pack size from the product id.
 */
package ca.lorvotro.seeyou.model.purchase;

import com.google.gson.annotations.SerializedName;

public class MatchPurchase {
    @SerializedName("id")
    public Integer purchaseId;

    /**
     * Set only by the constructor's switch, never from a parameter.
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

    public MatchPurchase(final int platform, final String transactionId, final String productId, final String purchasedAt) {
        super();

        this.platform = platform;
        this.transactionId = transactionId;
        this.productId = productId;
        this.purchasedAt = purchasedAt;

        // Each known id maps to its quantity; for example, "match_100" gives 100. An unlisted id
        // leaves quantity null, and a null productId makes the String switch throw
        // NullPointerException.
        switch (productId) {
            case "match_10":
                quantity = 10;
                break;
            case "match_20":
                quantity = 20;
                break;
            case "match_50":
                quantity = 50;
                break;
            case "match_100":
                quantity = 100;
                break;
        }
    }
}
