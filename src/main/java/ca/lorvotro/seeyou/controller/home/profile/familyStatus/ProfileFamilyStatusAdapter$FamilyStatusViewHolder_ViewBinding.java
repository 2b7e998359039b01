/*
 * Binds the full-mode row's name text and check button into FamilyStatusViewHolder and clears both
 * fields in unbind, which throws if the bindings were already cleared.
 */
package ca.lorvotro.seeyou.controller.home.profile.familyStatus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYCheckButton;

import com.goseeyou.R;

public class ProfileFamilyStatusAdapter$FamilyStatusViewHolder_ViewBinding implements Unbinder {
    private ProfileFamilyStatusAdapter.FamilyStatusViewHolder target;

    public ProfileFamilyStatusAdapter$FamilyStatusViewHolder_ViewBinding(ProfileFamilyStatusAdapter.FamilyStatusViewHolder target, View source) {
        this.target = target;

        target.textviewName = Utils.findRequiredViewAsType(source, R.id.textview_family_status_name, "field 'textviewName'", TextView.class);
        // Both lookups are required, so the row layout must contain both ids with these view
        // types.
        target.syCheckButtonFamilyStatus = Utils.findRequiredViewAsType(source, R.id.sycheckbutton_family_status, "field 'syCheckButtonFamilyStatus'", SYCheckButton.class);
    }

    @Override
    public void unbind() {
        ProfileFamilyStatusAdapter.FamilyStatusViewHolder target = this.target;
        // target is nulled before the fields are cleared, so any later unbind fails at the check
        // above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textviewName = null;
        target.syCheckButtonFamilyStatus = null;
    }
}
