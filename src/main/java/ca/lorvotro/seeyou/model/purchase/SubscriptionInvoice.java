/*
 * Adds start and end strings and a canceled flag to the base invoice fields, under the JSON names
 * start, end and canceled.
 */
package ca.lorvotro.seeyou.model.purchase;

import com.google.gson.annotations.SerializedName;

public class SubscriptionInvoice extends InvoiceSerializer {
    @SerializedName("start")
    public String startDate;

    @SerializedName("end")
    public String endDate;

    @SerializedName("canceled")
    public Boolean canceled;
}
