/*
 * Attaches the search row's name label and check button to its holder from the row view, and
 * clears both on unbind.
 */
package ca.lorvotro.seeyou.controller.home.profile.interest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYCheckButton;

import com.goseeyou.R;

public class ProfileInterestAdapter$SearchInterestViewHolder_ViewBinding implements Unbinder {
  private ProfileInterestAdapter.SearchInterestViewHolder target;

  public ProfileInterestAdapter$SearchInterestViewHolder_ViewBinding(
      ProfileInterestAdapter.SearchInterestViewHolder target, View source) {
    this.target = target;

    // These ids belong to view_family_status_item, the layout the adapter inflates for search
    // rows.
    target.textviewName = Utils.findRequiredViewAsType(source, R.id.textview_family_status_name, "field 'textviewName'", TextView.class);
    target.syCheckButtonFamilyStatus = Utils.findRequiredViewAsType(source, R.id.sycheckbutton_family_status, "field 'syCheckButtonFamilyStatus'", SYCheckButton.class);
  }

  @Override
  public void unbind() {
    ProfileInterestAdapter.SearchInterestViewHolder target = this.target;
    // This throws if the bindings were already cleared, since target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textviewName = null;
    target.syCheckButtonFamilyStatus = null;
  }
}
