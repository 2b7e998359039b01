/*
 * Gson model of the invoice fields exchanged as JSON, with snake_case names mapped through
 * SerializedName; the invoice subclasses and the Parcel wrapper build on these five public fields.
 */
package ca.lorvotro.seeyou.model.purchase;

import com.google.gson.annotations.SerializedName;

public class InvoiceSerializer {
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
}
