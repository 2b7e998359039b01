/*
 * Attaches the compact interest row's name label and the nested list that shows its hearts to the
 * holder, and clears them again on unbind.
 */
package ca.lorvotro.seeyou.controller.home.profile.interest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ProfileInterestAdapter$MiniInterestViewHolder_ViewBinding implements Unbinder {
  private ProfileInterestAdapter.MiniInterestViewHolder target;

  public ProfileInterestAdapter$MiniInterestViewHolder_ViewBinding(
      ProfileInterestAdapter.MiniInterestViewHolder target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textview_mini_interest_item_name, "field 'textViewName'", TextView.class);
    // This nested RecyclerView is given a fresh heart adapter on every bind of the holder.
    target.recyclerwViewHearts = Utils.findRequiredViewAsType(source, R.id.recyclerview_mini_interest, "field 'recyclerwViewHearts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileInterestAdapter.MiniInterestViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.recyclerwViewHearts = null;
  }
}
