/*
 * Looks up the thumbnail, date and name views of one list row by id and stores them in the row
 * holder's fields. unbind nulls them and may be called only once; a second call throws.
 */
package ca.lorvotro.seeyou.controller.home.myseeyoulist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MySeeYouListAdapter$MySeeYouListViewHolder_ViewBinding implements Unbinder {
  private MySeeYouListAdapter.MySeeYouListViewHolder target;

  public MySeeYouListAdapter$MySeeYouListViewHolder_ViewBinding(
      MySeeYouListAdapter.MySeeYouListViewHolder target, View source) {
    this.target = target;

    // If the row layout lacks any of these ids, construction fails, which the null checks in the
    // holder's bind cannot prevent.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleimageview_myseeyou_viewholder_thumbnail, "field 'circleImageView'", CircleImageView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textview_myseeyou_viewholder_date, "field 'textViewDate'", TextView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textview_myseeyou_viewholder_name, "field 'textViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    MySeeYouListAdapter.MySeeYouListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.textViewDate = null;
    target.textViewName = null;
  }
}
