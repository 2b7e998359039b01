/*
 * Binds a DiamondPurchaseItem's six subviews from a source view by id, and clears them again on
 * unbind. Each lookup throws if its view is absent or of the wrong type. unbind may run only once.
 */
package ca.lorvotro.seeyou.controller.home.diamond;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class DiamondPurchaseItem_ViewBinding implements Unbinder {
  private DiamondPurchaseItem target;

  public DiamondPurchaseItem_ViewBinding(DiamondPurchaseItem target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_purchase_diamond_package_item, "field 'relativeLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_item_title, "field 'titleTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_item_price, "field 'priceTextView'", TextView.class);
    target.promoText = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_item_promo, "field 'promoText'", TextView.class);
    // The separator is stored as a plain View, so no type cast or type check is applied.
    target.saleLineView = Utils.findRequiredView(source, R.id.view_purchase_diamond_package_item_separator, "field 'saleLineView'");
    target.pricePerMonthText = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_item_duration, "field 'pricePerMonthText'", TextView.class);
  }

  @Override
  public void unbind() {
    DiamondPurchaseItem target = this.target;
    // The local copy plus nulling the field makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.titleTextView = null;
    target.priceTextView = null;
    target.promoText = null;
    target.saleLineView = null;
    target.pricePerMonthText = null;
  }
}
