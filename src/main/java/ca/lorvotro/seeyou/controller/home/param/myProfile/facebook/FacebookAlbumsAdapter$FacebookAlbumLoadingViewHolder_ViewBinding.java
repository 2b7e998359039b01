/*
 * Attaches the progress bar in the loading row to its view holder, throwing if the view is missing
 * or is not a ProgressBar. unbind detaches it once.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.facebook;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class FacebookAlbumsAdapter$FacebookAlbumLoadingViewHolder_ViewBinding implements Unbinder {
  private FacebookAlbumsAdapter.FacebookAlbumLoadingViewHolder target;

  @UiThread
  public FacebookAlbumsAdapter$FacebookAlbumLoadingViewHolder_ViewBinding(FacebookAlbumsAdapter.FacebookAlbumLoadingViewHolder target, View source) {
    this.target = target;

    target.progressBarFacebookAlbum = Utils.findRequiredViewAsType(source, R.id.progressbar_facebook_loading_item, "field 'progressBarFacebookAlbum'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookAlbumsAdapter.FacebookAlbumLoadingViewHolder target = this.target;
    // Setting the target to null makes any later unbind call throw instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarFacebookAlbum = null;
  }
}
