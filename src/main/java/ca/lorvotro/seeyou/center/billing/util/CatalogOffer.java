/*
 * Holds one store offer as PurchaseManager builds it from the store's product details.
 */
package ca.lorvotro.seeyou.center.billing.util;

/**
 * A product as the store offers it: id, display price, price in micro-units and currency.
 */
public class CatalogOffer {
    private final String productId;
    /**
     * The store's formatted display price, ready to show as is.
     */
    private final String price;
    /**
     * Millionths of the currency unit, as Play Billing gives them: 4.99 is 4990000.
     */
    private final long priceMicros;
    private final String currencyCode;

    public CatalogOffer(String productId, String price, long priceMicros, String currencyCode) {
        this.productId = productId;
        this.price = price;
        this.priceMicros = priceMicros;
        this.currencyCode = currencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
