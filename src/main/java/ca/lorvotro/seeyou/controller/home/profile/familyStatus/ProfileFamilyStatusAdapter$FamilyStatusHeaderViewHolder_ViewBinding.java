/*
 * Binds the header row's text view into FamilyStatusHeaderViewHolder.textViewHeader and clears it
 * again in unbind, which throws if called twice.
 */
package ca.lorvotro.seeyou.controller.home.profile.familyStatus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ProfileFamilyStatusAdapter$FamilyStatusHeaderViewHolder_ViewBinding implements Unbinder {
    private ProfileFamilyStatusAdapter.FamilyStatusHeaderViewHolder target;

    public ProfileFamilyStatusAdapter$FamilyStatusHeaderViewHolder_ViewBinding(ProfileFamilyStatusAdapter.FamilyStatusHeaderViewHolder target, View source) {
        this.target = target;

        // A required lookup: if no view has this id, or the view is not a TextView, binding fails
        // with an error naming the field.
        target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textview_recyclerview_header_item_text, "field 'textViewHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileFamilyStatusAdapter.FamilyStatusHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewHeader = null;
    }
}
