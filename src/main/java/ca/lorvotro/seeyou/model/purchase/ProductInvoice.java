/*
 * Builds ProductInvoice payloads, either wholly from a PurchaseSnapshot or with token and time
 * from a separate BillingPurchaseResult and the product id from the snapshot.
 */
package ca.lorvotro.seeyou.model.purchase;

import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.model.date.ApiDate;

import java.util.Date;

public class ProductInvoice extends SubscriptionInvoice {

    public static ProductInvoice fromSnapshot(PurchaseSnapshot snapshot) {
        ProductInvoice invoice = new ProductInvoice();
        // Both factories set the fixed platform code 30000; the inherited start, end and canceled
        // fields stay null.
        invoice.platform = 30000;
        invoice.transactionId = snapshot.getTransactionId();
        invoice.productId = snapshot.getProductId();
        // A snapshot without a purchase yields -1 here, which is formatted as one millisecond
        // before the epoch.
        invoice.purchasedAt = ApiDate.format(new Date(snapshot.getPurchasedAt()));
        return invoice;
    }

    public static ProductInvoice fromRecord(PurchaseSnapshot snapshot, BillingPurchaseResult record) {
        ProductInvoice invoice = new ProductInvoice();
        invoice.platform = 30000;
        invoice.transactionId = record.getPurchaseToken();
        invoice.productId = snapshot.getProductId();
        invoice.purchasedAt = ApiDate.format(new Date(record.getPurchaseTime()));
        return invoice;
    }
}
