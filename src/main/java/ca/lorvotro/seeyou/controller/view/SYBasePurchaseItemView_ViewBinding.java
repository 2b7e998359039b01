/*
 * Assigns the five bound views of SYBasePurchaseItemView from its inflated layout and sets them
 * back to null on unbind. viewLine is looked up as a plain View, so any view type is accepted for
 * that id; the others must be a LinearLayout or a TextView, or the lookup throws. applyAttributes
 * uses these fields right after bind, so a missing id makes construction fail. A second unbind
 * throws IllegalStateException.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYBasePurchaseItemView_ViewBinding implements Unbinder {
  private SYBasePurchaseItemView target;

  public SYBasePurchaseItemView_ViewBinding(SYBasePurchaseItemView target, View source) {
    this.target = target;

    target.linearLayoutItemOn = Utils.findRequiredViewAsType(source, R.id.linearlayout_base_purchase_item_on, "field 'linearLayoutItemOn'", LinearLayout.class);
    target.textViewItemTitleOn = Utils.findRequiredViewAsType(source, R.id.textview_base_purchase_item_on_title, "field 'textViewItemTitleOn'", TextView.class);
    target.textViewItemSubtitleTitleOn = Utils.findRequiredViewAsType(source, R.id.textview_base_purchase_item_on_subtitle, "field 'textViewItemSubtitleTitleOn'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_base_purchase_item_line, "field 'viewLine'");
    target.textViewPriceTotal = Utils.findRequiredViewAsType(source, R.id.textview_base_purchase_item_price_total, "field 'textViewPriceTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    // Held locally so that the binding is marked cleared before the target's fields are released.
    SYBasePurchaseItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutItemOn = null;
    target.textViewItemTitleOn = null;
    target.textViewItemSubtitleTitleOn = null;
    target.viewLine = null;
    target.textViewPriceTotal = null;
  }
}
