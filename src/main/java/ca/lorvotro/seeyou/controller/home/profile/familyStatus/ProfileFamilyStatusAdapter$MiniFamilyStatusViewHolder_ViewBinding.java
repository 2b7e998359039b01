/*
 * Binds the mini-mode row's name text view into MiniFamilyStatusViewHolder and clears it in
 * unbind; a second unbind throws.
 */
package ca.lorvotro.seeyou.controller.home.profile.familyStatus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ProfileFamilyStatusAdapter$MiniFamilyStatusViewHolder_ViewBinding implements Unbinder {
    private ProfileFamilyStatusAdapter.MiniFamilyStatusViewHolder target;

    public ProfileFamilyStatusAdapter$MiniFamilyStatusViewHolder_ViewBinding(ProfileFamilyStatusAdapter.MiniFamilyStatusViewHolder target, View source) {
        this.target = target;

        // A required lookup, so the mini row layout must contain this id as a TextView; otherwise
        // binding fails with an error naming the field.
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textview_mini_family_status_name, "field 'textViewName'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileFamilyStatusAdapter.MiniFamilyStatusViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewName = null;
    }
}
