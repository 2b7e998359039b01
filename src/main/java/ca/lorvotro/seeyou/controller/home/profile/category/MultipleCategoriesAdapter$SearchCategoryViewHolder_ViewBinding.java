/*
 * Fills a SearchCategoryViewHolder's name text and check button from its item view, and unbind
 * clears both again.
 */
package ca.lorvotro.seeyou.controller.home.profile.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYCheckButton;

import com.goseeyou.R;

public class MultipleCategoriesAdapter$SearchCategoryViewHolder_ViewBinding implements Unbinder {
    private MultipleCategoriesAdapter.SearchCategoryViewHolder target;

    public MultipleCategoriesAdapter$SearchCategoryViewHolder_ViewBinding(MultipleCategoriesAdapter.SearchCategoryViewHolder target, View source) {
        this.target = target;

        // Both lookups throw, naming the field, if the row layout lacks the id or the view has
        // another type.
        target.textviewName = Utils.findRequiredViewAsType(source, R.id.textview_family_status_name, "field 'textviewName'", TextView.class);
        target.syCheckButtonFamilyStatus = Utils.findRequiredViewAsType(source, R.id.sycheckbutton_family_status, "field 'syCheckButtonFamilyStatus'", SYCheckButton.class);
    }

    @Override
    public void unbind() {
        MultipleCategoriesAdapter.SearchCategoryViewHolder target = this.target;
        // target is cleared first, so any later unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textviewName = null;
        target.syCheckButtonFamilyStatus = null;
    }
}
