/*
 * A rounded card that shows one purchasable package. It has a title, a total price, an optional
 * promo label, and a price-per-month line. The constructor inflates the item layout into the card
 * and binds its subviews. bindPurchase stores the PurchaseSnapshot and writes the title and total.
 * bindPricePerMonth reads that stored snapshot without a null check, so it must only be called
 * after bindPurchase has received a non-null item. Prices are divided by 1,000,000 before display,
 * so the snapshot holds them in millionths of a currency unit.
 */
package ca.lorvotro.seeyou.controller.home.diamond;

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

public class DiamondPurchaseItem extends CardView {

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
   * The corresponding purchase item
   */
  private PurchaseSnapshot purchaseItem;

  /**
   * Constructor
   *
   * @param context The context
   * @param attrs   The attributes
   */
  public DiamondPurchaseItem(Context context, AttributeSet attrs) {
    // Delegates with a default style attribute of 0.
    this(context, attrs, 0);
  }

  /**
   * Constructor
   *
   * @param context  The context
   * @param attrs    The attributes
   * @param defStyle The style
   */
  public DiamondPurchaseItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // The layout is attached to this card (attachToRoot true) before ButterKnife.bind runs.
    // Binding depends on this order, because bind must find the inflated children inside this
    // view.
    LayoutInflater.from(context).inflate(R.layout.view_purchase_diamond_item,this, true);
    ButterKnife.bind(this);
    // CardView.setRadius takes pixels, so the corner size does not scale with screen density.
    this.setRadius(40f);
    this.setPreventCornerOverlap(true);

  }

  public void highlightBorder(){
    // Only swaps the inner layout's background. Nothing shown here restores the original
    // background.
    relativeLayout.setBackground(getResources().getDrawable(R.drawable.bg_rounded_blue_border));
  }

  /**
   * Bind the purchase
   *
   * @param purchaseItem    The purchase item
   * @param title           The title
   */
  public void bindPurchase(PurchaseSnapshot purchaseItem, String title,int nbMonth) {
    // The item is stored even when null. A null item skips all text updates, so the views keep
    // whatever they showed before.
    this.purchaseItem = purchaseItem;

    if (this.purchaseItem != null) {
      // Bind the title
      if (titleTextView != null) {
        titleTextView.setText(title);
      }

      // Bind the price
      if (priceTextView != null) {
        // Currency.getInstance throws for a null or unknown code. In that case the catch leaves
        // the symbol empty and the price is shown without one.
        String currencySymbol = "";
        try {
          currencySymbol = Currency.getInstance(this.purchaseItem.getCurrencyCode()).getSymbol();
        } catch (Exception ignore) {}
        // Example: getPrice 4,990,000 becomes 4.99. The CANADA_FRENCH locale formats this as
        // "4,99", with a comma decimal separator, followed by the symbol.
        double price = (double)this.purchaseItem.getPrice() / 1000000;
        this.priceTextView.setText(String.format(Locale.CANADA_FRENCH, "%.2f %s", price, currencySymbol));
      }
    }
  }

  //(Price/nb month) /1000000

  public void bindPricePerMonth(Long testPrice,boolean isPopular,int nbMonth){
    String currencySymbol = "";
    try {
      currencySymbol = Currency.getInstance(this.purchaseItem.getCurrencyCode()).getSymbol();
    } catch (Exception ignore) {}
    // Integer division truncates before the conversion to units. Example: 14,990,000 / 3 =
    // 4,996,666, which becomes 4.996666 and prints as "5,00". An nbMonth of 0 throws
    // ArithmeticException.
    long price = this.purchaseItem.getPrice()/nbMonth;
    // The duration string is concatenated into the format pattern itself, so any % sign in that
    // resource would be parsed as a format specifier.
    this.pricePerMonthText.setText(String.format(Locale.CANADA_FRENCH, "%.2f %s "+getResources().getString(R.string.diamond_purchase_activity_item_duration), (double) price / 1000000, currencySymbol));
    // When isPopular is false, the separator and promo visibility are left as the layout set them.
    if (isPopular){
      saleLineView.setVisibility(View.GONE);
      promoText.setVisibility(View.VISIBLE);
      promoText.setText(getResources().getString(R.string.diamong_purchase_activity_popular_save));
    }
  }

  /**
   * Return the linked purchase item
   *
   * @return The purchase item
   */
  public PurchaseSnapshot getPurchaseItem() {
    return this.purchaseItem;
  }
}
