/*
 * Shows one purchase option as a rounded card. The constructor inflates the layout into the card
 * and binds its views. populate stores the PurchaseSnapshot and shows the title and total price,
 * and updatePricePerMonth reuses that stored snapshot to show a monthly price and an optional
 * promo label. populate must therefore be called with a non-null snapshot before
 * updatePricePerMonth, which reads the stored item directly. Prices are divided by 1,000,000 for
 * display and formatted with two decimals in the Canadian French locale.
 */
package ca.lorvotro.seeyou.controller.home;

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

public class GhostModePurchaseItem extends CardView {

    // UI
    @BindView(R.id.relativelayout_purchase_diamond_package_item) RelativeLayout relativeLayout;
    @BindView(R.id.textview_purchase_diamond_package_item_title) TextView titleTextView;
    @BindView(R.id.textview_purchase_diamond_package_item_price) TextView priceTextView;
    @BindView(R.id.textview_purchase_diamond_package_item_promo) TextView promoText;
    @BindView(R.id.view_purchase_diamond_package_item_separator) View saleLineView;
    @BindView(R.id.textview_purchase_diamond_package_item_duration) TextView pricePerMonthText;

    // Members
    private PurchaseSnapshot purchaseItem;

    /////////////////////////
    // INSTANCIATION
    /////////////////////////

    // XML instanciation
    public GhostModePurchaseItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Instanciation with a default style attribute
    public GhostModePurchaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated views become children of this card and
        // ButterKnife.bind(this) can find them.
        LayoutInflater.from(context).inflate(R.layout.view_purchased_ghost_mode_item, this, true);
        ButterKnife.bind(this);
        setRadius(40.0f);
        setPreventCornerOverlap(true);
    }

    /////////////////////
    // METHODS
    /////////////////////

    public void applyRedBorder() {
        // Only the inner layout's background changes, and nothing in this class restores the
        // previous one.
        relativeLayout.setBackground(getResources().getDrawable(R.drawable.bg_rounded_red_border));
    }

    // Populate UI
    public void populate(final PurchaseSnapshot purchase, final String title, final int itemCountForMonth) {
        purchaseItem = purchase;
        // A null snapshot leaves the texts unchanged but still clears the stored item.
        if (purchase != null) {
            if (titleTextView != null) {
                titleTextView.setText(title);
            }
            if (priceTextView != null) {
                String currencySymbol = "";
                // An unknown or null currency code makes getInstance throw, so the symbol stays
                // empty and the price shows without one.
                try {
                    currencySymbol = Currency.getInstance(purchaseItem.getCurrencyCode()).getSymbol();
                } catch(Exception ignored) {}
                // For example, a stored price of 4990000 gives 4.99, which the CANADA_FRENCH
                // locale prints as "4,99" followed by the symbol.
                double priceDollar = purchaseItem.getPrice().longValue() / (double) 1000000;
                priceTextView.setText(String.format(Locale.CANADA_FRENCH,"%.2f %s", priceDollar, currencySymbol));
            }
        }
    }

    // Update price per month text view
    public void updatePricePerMonth(final Long pricePerMonth, final boolean popular, final int itemCountForMonth) {
        String currencySymbol = "";
        try {
            currencySymbol = Currency.getInstance(purchaseItem.getCurrencyCode()).getSymbol();
        } catch(Exception ignored) {}
        // The division is on whole stored units, so it truncates before conversion. For example,
        // 11990000 over 12 months gives 999166, shown as "1,00". itemCountForMonth must be
        // non-zero.
        Long pricePerMonthItem = purchaseItem.getPrice() / itemCountForMonth;
        double priceDollarPerMonth = pricePerMonthItem / (double) 1000000;
        // The localized duration text is concatenated into the format pattern itself, so it is
        // read as pattern text after the price and symbol.
        pricePerMonthText.setText(String.format(Locale.CANADA_FRENCH,"%.2f %s " + getResources().getString(R.string.diamond_purchase_activity_item_duration), priceDollarPerMonth, currencySymbol));
        // Only a popular item changes the promo views; other calls leave their visibility as it
        // was.
        if (popular) {
            promoText.setText(getResources().getString(R.string.diamong_purchase_activity_popular_save));
            saleLineView.setVisibility(GONE);
            promoText.setVisibility(VISIBLE);
        }
    }

    public PurchaseSnapshot getPurchaseItem() {
        return purchaseItem;
    }
}
