/*
 * Holds display data for one purchase offer: the billing record, the catalog offer, a transaction
 * id and formatted price strings. The three constructors fill different subsets of these. The one
 * taking a Context derives the total and per-month prices from the offer's micro-unit price, while
 * the others take the strings as given.
 */
package ca.lorvotro.seeyou.model.purchase;

import android.content.Context;

import com.goseeyou.R;

import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.center.billing.util.CatalogOffer;

import java.util.Currency;
import java.util.Locale;

public class PurchaseDetails {

    private String transactionId;
    private String monthlyPrice;
    private BillingPurchaseResult purchase;
    private CatalogOffer subscription;


    private String totalPrice;

    private String price;

    /**
     * Stays true unless the boolean constructor sets it, since nothing else changes it.
     */
    private boolean active = true;

    public String getPrice() {

        return price;
    }

    public String getTotalPrice() {

        // totalPrice is set only by the Context constructor when monthQuantity is positive, so in
        // every other case callers get an empty string rather than null.
        if(totalPrice==null)return "";
        return totalPrice;
    }


    public BillingPurchaseResult getPurchase() {
        return purchase;
    }

    public CatalogOffer getSubscription() {
        return subscription;
    }

    public String getMonthlyPrice() {


        return monthlyPrice;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * True only when a purchase is attached and its state is 0; with no purchase it is false.
     */
    public boolean isFree() {
        return purchase != null && purchase.getPurchaseState() == 0;
    }

    public boolean isActive() {
        return active;
    }

    public void setPurchase(BillingPurchaseResult purchase) {
        this.purchase = purchase;
    }

    public PurchaseDetails(BillingPurchaseResult purchase, CatalogOffer subscription, String transactionId, String monthlyPrice) {

        this.purchase = purchase;
        this.subscription = subscription;
        this.transactionId = transactionId;
        this.monthlyPrice = monthlyPrice;
    }

    public PurchaseDetails(boolean active, String price, String transactionId, String monthlyPrice){

        this.active = active;
        this.price = price;
        this.transactionId = transactionId;
        this.monthlyPrice = monthlyPrice;
    }

    public PurchaseDetails(String transactionId, Context ctx, BillingPurchaseResult purchase, CatalogOffer subscription, Integer monthQuantity) {

        this.purchase = purchase;
        this.subscription = subscription;
        this.transactionId = transactionId;



        // A null or non-positive month count skips the division and falls back to the offer's own
        // price string, which also avoids dividing by zero.
        if(monthQuantity!=null && monthQuantity>0){

            String symbol="";
            try {
                symbol = Currency.getInstance(subscription.getCurrencyCode()).getSymbol();
            }catch (Exception e){}

            // Prices are expressed in micro-units of the currency
            Long total = subscription.getPriceMicros();
            double totalDollar = total / 1000000.0;

            // The resource format takes the amount and then the symbol; Locale.CANADA_FRENCH
            // decides how the decimal separator is rendered.
            this.totalPrice = String.format(Locale.CANADA_FRENCH, ctx.getString(R.string.purchase_price_total),totalDollar,symbol);

            // Integer division on micros truncates; for example, 59990000 over 6 months gives
            // 9998333 micros, which is 9.998333 before formatting.
            Long monthlyValue = total/monthQuantity;
            double monthDollar = monthlyValue / 1000000.0;
            this.monthlyPrice = String.format(Locale.CANADA_FRENCH, ctx.getString(R.string.purchase_price_by_month),monthDollar,symbol);
        }else {
            this.monthlyPrice = subscription.getPrice();
        }
    }
}
