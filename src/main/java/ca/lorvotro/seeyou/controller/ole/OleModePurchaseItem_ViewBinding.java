/*
 * Fills the view fields of `OleModePurchaseItem` from a source view and clears them on `unbind`.
 * Each lookup is required, so a missing id, or a view of the wrong type, throws during
 * construction instead of leaving a null field. After `unbind`, the card's view fields are null
 * and a second `unbind` throws.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class OleModePurchaseItem_ViewBinding implements Unbinder {
    private OleModePurchaseItem target;

    public OleModePurchaseItem_ViewBinding(OleModePurchaseItem target, View source) {
        this.target = target;

        // `findRequiredViewAsType` checks both that the id exists and that the view is the
        // requested class.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_purchase_diamond_package_item, "field 'relativeLayout'", RelativeLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_item_title, "field 'titleTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_item_price, "field 'priceTextView'", TextView.class);
        target.promoText = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_item_promo, "field 'promoText'", TextView.class);
        target.saleLineView = Utils.findRequiredView(source, R.id.view_purchase_diamond_package_item_separator, "field 'saleLineView'");
        target.pricePerMonthText = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_item_duration, "field 'pricePerMonthText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can be cleared after `this.target` is reset.
        OleModePurchaseItem target = this.target;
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
