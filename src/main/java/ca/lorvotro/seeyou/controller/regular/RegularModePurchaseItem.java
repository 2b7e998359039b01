/*
 * Shows one purchase package as a card with a title, a total price and a per-month price with an
 * optional promotion label. The constructor inflates the layout into the card itself and binds the
 * child views. bindPurchase stores the PurchaseSnapshot that bindPricePerMonth later reads without
 * a null check, so bindPurchase must first run with a non-null package. Prices are stored in
 * millionths of a currency unit and printed with a comma decimal separator.
 */
package ca.lorvotro.seeyou.controller.regular;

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

public class RegularModePurchaseItem extends CardView {

    private PurchaseSnapshot purchaseItem;

    @BindView(R.id.textview_purchase_regular_package_item_title)
    TextView titleTextView;
    @BindView(R.id.textview_purchase_regular_package_item_price)
    TextView priceTextView;
    @BindView(R.id.textview_purchase_regular_package_item_promo)
    TextView promoText;
    @BindView(R.id.view_purchase_regular_package_item_separator)
    View saleLineView;
    @BindView(R.id.textview_purchase_regular_package_item_duration)
    TextView pricePerMonthText;
    @BindView(R.id.relativelayout_purchase_regular_package_item)
    RelativeLayout relativeLayout;


    public RegularModePurchaseItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegularModePurchaseItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.view_purchased_regular_mode_item, this, true);
        ButterKnife.bind(this);

        // CardView takes the radius in pixels. Corner-overlap prevention keeps the inner layout
        // from drawing over the rounded corners.
        setRadius(40);
        setPreventCornerOverlap(true);
    }

    public void applyRedBorderBackground(){
        relativeLayout.setBackground(getResources().getDrawable(R.drawable.bg_rounded_red_border_white_bg));
    }

    public void bindPurchase(PurchaseSnapshot purchasePackage, String title, int duration) {
        purchaseItem = purchasePackage;

        if(purchasePackage != null)
        {
            if (titleTextView != null) {
                titleTextView.setText(title);
            }

            if (priceTextView != null) {
                // The symbol stays empty when Currency.getInstance rejects the code, and the
                // amount is still shown.
                String symbol = "";
                try {
                    symbol = Currency.getInstance(purchaseItem.getCurrencyCode()).getSymbol();
                } catch(Exception ignored){}
                // Converts from millionths: 12990000 gives 12.99, which is printed as "12,99"
                // followed by the symbol.
                double price = purchaseItem.getPrice() / 1000000.0;
                priceTextView.setText(String.format(Locale.CANADA_FRENCH, "%.2f %s", price, symbol));
            }
        }
    }

    public void bindPricePerMonth(Long duration, boolean isPromotion, int coeficient) {
        String symbol = "";
        try {
            symbol = Currency.getInstance(purchaseItem.getCurrencyCode()).getSymbol();
        } catch(Exception ignored){}
        // Uses long division before scaling. For example, 12000000 / 6 = 2000000 prints as "2,00".
        // A coeficient of 0 throws ArithmeticException.
        Long pricePerMonth = purchaseItem.getPrice() / coeficient;
        pricePerMonthText.setText(String.format(Locale.CANADA_FRENCH, "%.2f %s " + getResources().getString(R.string.purchase_regular_activity_item_duration), pricePerMonth / 1000000.0, symbol));

        // Only turns the promotion on. A non-promotional call leaves the label and separator as
        // they already were.
        if (isPromotion){
            promoText.setText(getResources().getString(R.string.diamong_purchase_activity_popular_save));
            saleLineView.setVisibility(GONE);

            promoText.setVisibility(VISIBLE);
        }
    }

    public PurchaseSnapshot getPurchaseItem() {
        return purchaseItem;
    }
}
