/*
 * Connects GhostModePurchaseItem to its views. The constructor resolves six views by id from
 * source and assigns them to the item's fields, and unbind sets them all back to null. populate
 * and updatePricePerMonth use these fields, so they must run between binding and unbinding. unbind
 * may run only once; a second call throws IllegalStateException.
 */
package ca.lorvotro.seeyou.controller.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class GhostModePurchaseItem_ViewBinding implements Unbinder {
  private GhostModePurchaseItem target;

  public GhostModePurchaseItem_ViewBinding(GhostModePurchaseItem target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_purchase_diamond_package_item, "field 'relativeLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_item_title, "field 'titleTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_item_price, "field 'priceTextView'", TextView.class);
    target.promoText = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_item_promo, "field 'promoText'", TextView.class);
    // The separator field is a plain View, so it is looked up without a type check.
    target.saleLineView = Utils.findRequiredView(source, R.id.view_purchase_diamond_package_item_separator, "field 'saleLineView'");
    target.pricePerMonthText = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_item_duration, "field 'pricePerMonthText'", TextView.class);
  }

  @Override
  public void unbind() {
    GhostModePurchaseItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.relativeLayout = null;
    target.titleTextView = null;
    target.priceTextView = null;
    target.promoText = null;
    target.saleLineView = null;
    target.pricePerMonthText = null;
  }
}
