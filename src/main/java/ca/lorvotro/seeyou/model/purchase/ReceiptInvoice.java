/*
 * Builds ReceiptInvoice payloads from a PurchaseSnapshot alone, or from a BillingPurchaseResult's
 * token and time plus the snapshot's product id.
 */
package ca.lorvotro.seeyou.model.purchase;

import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.model.date.ApiDate;

import java.util.Date;

public class ReceiptInvoice extends SubscriptionInvoice {

    public static ReceiptInvoice fromSnapshot(PurchaseSnapshot snapshot) {
        ReceiptInvoice invoice = new ReceiptInvoice();
        // Both factories fix the platform code at 30000 and leave the start, end and canceled
        // fields null.
        invoice.platform = 30000;
        invoice.transactionId = snapshot.getTransactionId();
        invoice.productId = snapshot.getProductId();
        // With no purchase in the snapshot, the -1 time is formatted as one millisecond before the
        // epoch.
        invoice.purchasedAt = ApiDate.format(new Date(snapshot.getPurchasedAt()));
        return invoice;
    }

    public static ReceiptInvoice fromRecord(PurchaseSnapshot snapshot, BillingPurchaseResult record) {
        ReceiptInvoice invoice = new ReceiptInvoice();
        invoice.platform = 30000;
        invoice.transactionId = record.getPurchaseToken();
        invoice.productId = snapshot.getProductId();
        invoice.purchasedAt = ApiDate.format(new Date(record.getPurchaseTime()));
        return invoice;
    }
}
