/*
 * Binds PartnerCategoryActivity's recycler view and title string from the views and resources
 * under source. unbind clears the view reference.
 */
package ca.lorvotro.seeyou.controller.home.profile.category;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class PartnerCategoryActivity_ViewBinding implements Unbinder {
    private PartnerCategoryActivity target;

    public PartnerCategoryActivity_ViewBinding(PartnerCategoryActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the layout lacks this id or the view is not a RecyclerView.
        target.recyclerViewCategories = Utils.findRequiredViewAsType(source, R.id.recyclerview_partner_category_activity, "field 'recyclerViewCategories'", RecyclerView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.resourcePartnerCategoryTitle = res.getString(R.string.partner_category_title);
    }

    @Override
    public void unbind() {
        PartnerCategoryActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewCategories = null;
    }
}
