/*
 * Attaches the header holder's text view from its row view. It also reads two header strings from
 * that view's resources: one for rating lists and one for search lists.
 */
package ca.lorvotro.seeyou.controller.home.profile.interest;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ProfileInterestAdapter$InterestHeaderViewHolder_ViewBinding implements Unbinder {
  private ProfileInterestAdapter.InterestHeaderViewHolder target;

  public ProfileInterestAdapter$InterestHeaderViewHolder_ViewBinding(ProfileInterestAdapter.InterestHeaderViewHolder target,
      View source) {
    this.target = target;

    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textview_recyclerview_header_item_text, "field 'textViewHeader'", TextView.class);
    // The strings are resolved once per holder from the row's own context, so they follow that
    // context's resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.resourceHeartsHeader = res.getString(R.string.interest_header_hearts);
    target.resourceCheckboxHeader = res.getString(R.string.search_param_interests_description);
  }

  @Override
  public void unbind() {
    ProfileInterestAdapter.InterestHeaderViewHolder target = this.target;
    // Only the view reference is cleared; the two strings stay on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeader = null;
  }
}
