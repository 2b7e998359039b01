/*
 * Builds CancelInvoice payloads in two ways: entirely from a PurchaseSnapshot, or with the token
 * and purchase time taken from a separate BillingPurchaseResult while the product id still comes
 * from the snapshot.
 */
package ca.lorvotro.seeyou.model.purchase;

import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.model.date.ApiDate;

import java.util.Date;

public class CancelInvoice extends SubscriptionInvoice {

    public static CancelInvoice fromSnapshot(PurchaseSnapshot snapshot) {
        CancelInvoice invoice = new CancelInvoice();
        // Both factories set the fixed platform code 30000 and leave the inherited start, end and
        // canceled fields null.
        invoice.platform = 30000;
        invoice.transactionId = snapshot.getTransactionId();
        invoice.productId = snapshot.getProductId();
        // If the snapshot holds no purchase, getPurchasedAt returns -1, so the formatted date is
        // one millisecond before the epoch.
        invoice.purchasedAt = ApiDate.format(new Date(snapshot.getPurchasedAt()));
        return invoice;
    }

    public static CancelInvoice fromRecord(PurchaseSnapshot snapshot, BillingPurchaseResult record) {
        CancelInvoice invoice = new CancelInvoice();
        invoice.platform = 30000;
        invoice.transactionId = record.getPurchaseToken();
        invoice.productId = snapshot.getProductId();
        invoice.purchasedAt = ApiDate.format(new Date(record.getPurchaseTime()));
        return invoice;
    }
}
