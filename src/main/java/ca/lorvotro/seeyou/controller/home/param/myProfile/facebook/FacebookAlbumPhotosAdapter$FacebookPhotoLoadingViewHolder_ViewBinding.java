/*
 * Binds the progress bar of the loading item at the end of the photo grid to its holder, and
 * clears it on unbind.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.facebook;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class FacebookAlbumPhotosAdapter$FacebookPhotoLoadingViewHolder_ViewBinding implements Unbinder {
  private FacebookAlbumPhotosAdapter.FacebookPhotoLoadingViewHolder target;

  public FacebookAlbumPhotosAdapter$FacebookPhotoLoadingViewHolder_ViewBinding(FacebookAlbumPhotosAdapter.FacebookPhotoLoadingViewHolder target,
      View source) {
    this.target = target;

    // Throws if the loading item layout lacks this id or the view there is not a ProgressBar.
    target.progressBarFacebookAlbum = Utils.findRequiredViewAsType(source, R.id.progressbar_facebook_loading_item, "field 'progressBarFacebookAlbum'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FacebookAlbumPhotosAdapter.FacebookPhotoLoadingViewHolder target = this.target;
    // A repeated unbind throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarFacebookAlbum = null;
  }
}
