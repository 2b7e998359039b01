/*
 * Builds TrialInvoice payloads from a PurchaseSnapshot, or from a BillingPurchaseResult's token
 * and time combined with the snapshot's product id.
 */
package ca.lorvotro.seeyou.model.purchase;

import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.model.date.ApiDate;

import java.util.Date;

public class TrialInvoice extends SubscriptionInvoice {

    public static TrialInvoice fromSnapshot(PurchaseSnapshot snapshot) {
        TrialInvoice invoice = new TrialInvoice();
        // Both factories set the fixed platform code 30000; start, end and canceled are left null.
        invoice.platform = 30000;
        invoice.transactionId = snapshot.getTransactionId();
        invoice.productId = snapshot.getProductId();
        // A snapshot with no purchase yields -1, which is formatted as one millisecond before the
        // epoch.
        invoice.purchasedAt = ApiDate.format(new Date(snapshot.getPurchasedAt()));
        return invoice;
    }

    public static TrialInvoice fromRecord(PurchaseSnapshot snapshot, BillingPurchaseResult record) {
        TrialInvoice invoice = new TrialInvoice();
        invoice.platform = 30000;
        invoice.transactionId = record.getPurchaseToken();
        invoice.productId = snapshot.getProductId();
        invoice.purchasedAt = ApiDate.format(new Date(record.getPurchaseTime()));
        return invoice;
    }
}
