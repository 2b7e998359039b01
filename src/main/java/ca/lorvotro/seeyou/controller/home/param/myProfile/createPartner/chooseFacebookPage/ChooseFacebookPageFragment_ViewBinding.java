/*
 * Assigns ChooseFacebookPageFragment's page list view and its three message strings from a root
 * view, and clears the view field again on unbind.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner.chooseFacebookPage;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ChooseFacebookPageFragment_ViewBinding implements Unbinder {
  private ChooseFacebookPageFragment target;

  public ChooseFacebookPageFragment_ViewBinding(ChooseFacebookPageFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no view with this id or that view is not a
    // RecyclerView, so a layout change fails early.
    target.recyclerViewFacebookPages = Utils.findRequiredViewAsType(source, R.id.recyclerview_fragment_choose_facebook_page, "field 'recyclerViewFacebookPages'", RecyclerView.class);

    Resources res = source.getContext().getResources();
    target.resourceNoPagesTitle = res.getString(R.string.create_partner_no_pages_title);
    target.resourceGeneralError = res.getString(R.string.general_error);
    target.resourceNoPages = res.getString(R.string.create_partner_no_pages);
  }

  @Override
  public void unbind() {
    ChooseFacebookPageFragment target = this.target;
    // A second unbind throws. Only the view field is cleared; the three strings keep their values.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewFacebookPages = null;
  }
}
