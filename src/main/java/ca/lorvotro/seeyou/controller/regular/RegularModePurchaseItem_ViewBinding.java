/*
 * Binds the six child views of a purchase card by id into the card's fields, and unbind clears
 * them again. Each view's class must match its field type or the lookup fails. A second unbind
 * throws because the first one nulls the target reference.
 */
package ca.lorvotro.seeyou.controller.regular;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class RegularModePurchaseItem_ViewBinding implements Unbinder {
  private RegularModePurchaseItem target;

  public RegularModePurchaseItem_ViewBinding(RegularModePurchaseItem target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_purchase_regular_package_item, "field 'relativeLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase_regular_package_item_title, "field 'titleTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase_regular_package_item_price, "field 'priceTextView'", TextView.class);
    target.promoText = Utils.findRequiredViewAsType(source, R.id.textview_purchase_regular_package_item_promo, "field 'promoText'", TextView.class);
    // The separator is bound as a plain View, so any view type with this id is accepted.
    target.saleLineView = Utils.findRequiredView(source, R.id.view_purchase_regular_package_item_separator, "field 'saleLineView'");
    target.pricePerMonthText = Utils.findRequiredViewAsType(source, R.id.textview_purchase_regular_package_item_duration, "field 'pricePerMonthText'", TextView.class);
  }

  @Override
  public void unbind() {
    RegularModePurchaseItem target = this.target;
    // Guards against clearing twice, since the reference is dropped on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set by the constructor so the card no longer holds its child views.
    target.relativeLayout = null;
    target.titleTextView = null;
    target.priceTextView = null;
    target.promoText = null;
    target.saleLineView = null;
    target.pricePerMonthText = null;
  }
}
