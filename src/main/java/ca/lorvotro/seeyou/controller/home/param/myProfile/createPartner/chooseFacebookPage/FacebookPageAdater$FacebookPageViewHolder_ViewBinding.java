/*
 * Finds the arrow image and the name text inside one page list item and assigns them to its
 * FacebookPageViewHolder; unbind clears both.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner.chooseFacebookPage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class FacebookPageAdater$FacebookPageViewHolder_ViewBinding implements Unbinder {
  private FacebookPageAdater.FacebookPageViewHolder target;

  public FacebookPageAdater$FacebookPageViewHolder_ViewBinding(FacebookPageAdater.FacebookPageViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the item layout lacks the id or holds a view of another type.
    target.imageViewArrow = Utils.findRequiredViewAsType(source, R.id.imageview_choose_facebook_page_item_arrow, "field 'imageViewArrow'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textview_choose_facebook_page_item_name, "field 'textViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    FacebookPageAdater.FacebookPageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.imageViewArrow = null;
    target.textViewName = null;
  }
}
