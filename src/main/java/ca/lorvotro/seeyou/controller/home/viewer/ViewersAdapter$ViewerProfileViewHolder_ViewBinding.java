/*
 * Binds the four shared row views of a ViewersAdapter.ViewerProfileViewHolder and releases them on
 * unbind. The constructor looks up each view by id in the given source view and stores it on the
 * target holder. unbind nulls those fields, and it may be called only once per binding. The
 * lucky-row binding extends this class and calls both its constructor and its unbind.
 */
package ca.lorvotro.seeyou.controller.home.viewer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewersAdapter$ViewerProfileViewHolder_ViewBinding implements Unbinder {
  private ViewersAdapter.ViewerProfileViewHolder target;

  @UiThread
  public ViewersAdapter$ViewerProfileViewHolder_ViewBinding(ViewersAdapter.ViewerProfileViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or has the wrong type, so the layout must
    // contain all four views.
    target.circleImageViewThumbnail = Utils.findRequiredViewAsType(source, R.id.circleimageview_viewer_profile_item_thumbnail, "field 'circleImageViewThumbnail'", CircleImageView.class);
    target.imageViewIsSeeYou = Utils.findRequiredViewAsType(source, R.id.imageview_viewer_profile_is_seeyou, "field 'imageViewIsSeeYou'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textview_viewer_profile_item_name, "field 'textViewName'", TextView.class);
    target.textViewLastVisit = Utils.findRequiredViewAsType(source, R.id.textview_viewer_profile_last_visit, "field 'textViewLastVisit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewersAdapter.ViewerProfileViewHolder target = this.target;
    // Nulling target before clearing makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageViewThumbnail = null;
    target.imageViewIsSeeYou = null;
    target.textViewName = null;
    target.textViewLastVisit = null;
  }
}
