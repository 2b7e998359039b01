/*
 * A rounded card that shows one purchasable option: a title, a total price, and a per-month price
 * with an optional promotion label. The constructor inflates its layout into the card and binds
 * the child views. `bindPurchaseItem` stores the `PurchaseSnapshot` that `bindPricePerMonth` later
 * reads, so it must be called first. Prices are held in micro-units, divided by 1,000,000, and
 * formatted with the Canadian French locale, which uses a comma as the decimal separator.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.model.purchase.PurchaseSnapshot;

import com.goseeyou.R;

import java.util.Currency;
import java.util.Locale;

public class OleModePurchaseItem extends CardView {

    @BindView(R.id.relativelayout_purchase_diamond_package_item)
    RelativeLayout relativeLayout;

    @BindView(R.id.textview_purchase_diamond_package_item_title)
    TextView titleTextView;

    @BindView(R.id.textview_purchase_diamond_package_item_price)
    TextView priceTextView;

    @BindView(R.id.textview_purchase_diamond_package_item_promo)
    TextView promoText;

    @BindView(R.id.view_purchase_diamond_package_item_separator)
    View saleLineView;

    @BindView(R.id.textview_purchase_diamond_package_item_duration)
    TextView pricePerMonthText;

    /**
     * Null until `bindPurchaseItem` runs; `bindPricePerMonth` and `getPurchaseItem` depend on it.
     */
    private PurchaseSnapshot purchaseItem;

    public OleModePurchaseItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public OleModePurchaseItem(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to `this` makes the layout's views children of the card itself, which
        // `ButterKnife.bind(this)` then searches.
        inflater.inflate(R.layout.view_purchased_ole_mode_item, this, true);
        ButterKnife.bind(this);

        setRadius(40);
        setPreventCornerOverlap(true);
    }

    public void highlight() {
        relativeLayout.setBackground(getResources().getDrawable(R.drawable.bg_rounded_red_border_black_bg));
    }

    /**
     * A null `purchaseItem` is stored but leaves every view unchanged.
     */
    public void bindPurchaseItem(PurchaseSnapshot purchaseItem, String duration, int durationInMonths) {
        this.purchaseItem = purchaseItem;
        if (this.purchaseItem != null) {
            if (titleTextView != null) {
                titleTextView.setText(duration);
            }

            if (priceTextView != null) {
                String currencyString = "";

                try {
                    // `Currency.getInstance` throws for a null or unknown code; the catch keeps
                    // the empty symbol, so the price then shows without one.
                    currencyString = Currency.getInstance(this.purchaseItem.getCurrencyCode()).getSymbol();
                } catch (Exception e) {
                }

                // price is stored in micro-units
                double formattedPrice = (double) this.purchaseItem.getPrice() / 1000000.0;
                // Example: a price of 4990000 micro-units gives 4.99, displayed as "4,99" followed
                // by the currency symbol.
                priceTextView.setText(String.format(Locale.CANADA_FRENCH, "%.2f %s", formattedPrice, currencyString));
            }
        }
    }

    public void bindPricePerMonth(Long pricePerMonth, boolean isPromoted, int numberOfMonths) {
        String currencyString = "";
        try {
            currencyString = Currency.getInstance(this.purchaseItem.getCurrencyCode()).getSymbol();
        } catch (Exception e) {
        }

        // Integer division on micro-units truncates and requires a nonzero `numberOfMonths`.
        // Example: 29990000 over 6 months gives 4998333, which displays as "5,00".
        Long pricePerMonthLong = this.purchaseItem.getPrice() / numberOfMonths;
        pricePerMonthText.setText(String.format(Locale.CANADA_FRENCH, "%.2f %s " + getResources().getString(R.string.diamond_purchase_activity_item_duration), (double) pricePerMonthLong / 1000000.0, currencyString));

        // Promotion hides the separator and shows the savings label; a non-promoted card keeps
        // whatever visibility the layout declares.
        if (isPromoted) {
            promoText.setText(getResources().getString(R.string.diamong_purchase_activity_popular_save));
            saleLineView.setVisibility(GONE);
            promoText.setVisibility(VISIBLE);
        }
    }

    public PurchaseSnapshot getPurchaseItem() {
        return purchaseItem;
    }
}
