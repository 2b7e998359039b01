/*
 * Attaches the full interest row's two name labels and its rating bar to the holder by id from the
 * row view, and releases them on unbind.
 */
package ca.lorvotro.seeyou.controller.home.profile.interest;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ProfileInterestAdapter$InterestViewHolder_ViewBinding implements Unbinder {
  private ProfileInterestAdapter.InterestViewHolder target;

  public ProfileInterestAdapter$InterestViewHolder_ViewBinding(ProfileInterestAdapter.InterestViewHolder target,
      View source) {
    this.target = target;

    // Both labels are required, because the holder shows one or the other depending on whether the
    // rating is zero.
    target.textviewNameOn = Utils.findRequiredViewAsType(source, R.id.textview_interest_item_name_on, "field 'textviewNameOn'", TextView.class);
    target.textviewNameOff = Utils.findRequiredViewAsType(source, R.id.textview_interest_item_name_off, "field 'textviewNameOff'", TextView.class);
    target.ratingbarValue = Utils.findRequiredViewAsType(source, R.id.ratingbar_interest, "field 'ratingbarValue'", RatingBar.class);
  }

  @Override
  public void unbind() {
    ProfileInterestAdapter.InterestViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textviewNameOn = null;
    target.textviewNameOff = null;
    target.ratingbarValue = null;
  }
}
