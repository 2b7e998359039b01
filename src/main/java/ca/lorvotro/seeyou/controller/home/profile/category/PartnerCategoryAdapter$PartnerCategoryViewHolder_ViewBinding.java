/*
 * Fills a PartnerCategoryViewHolder's text and check button from its item view, and unbind clears
 * both.
 */
package ca.lorvotro.seeyou.controller.home.profile.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYCheckButton;

import com.goseeyou.R;

public class PartnerCategoryAdapter$PartnerCategoryViewHolder_ViewBinding implements Unbinder {
    private PartnerCategoryAdapter.PartnerCategoryViewHolder target;

    public PartnerCategoryAdapter$PartnerCategoryViewHolder_ViewBinding(PartnerCategoryAdapter.PartnerCategoryViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the row layout lacks the id or the view has
        // another type.
        target.textViewItem = Utils.findRequiredViewAsType(source, R.id.textview_partner_category_item, "field 'textViewItem'", TextView.class);
        target.syCheckButton = Utils.findRequiredViewAsType(source, R.id.sycheckbutton_partner_category_item, "field 'syCheckButton'", SYCheckButton.class);
    }

    @Override
    public void unbind() {
        PartnerCategoryAdapter.PartnerCategoryViewHolder target = this.target;
        // target is cleared before the fields, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewItem = null;
        target.syCheckButton = null;
    }
}
