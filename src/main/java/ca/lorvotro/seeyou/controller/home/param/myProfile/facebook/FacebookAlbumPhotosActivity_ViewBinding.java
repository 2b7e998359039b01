/*
 * Assigns FacebookAlbumPhotosActivity's photo grid and its title string from a root view, and
 * clears the grid field on unbind.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.facebook;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class FacebookAlbumPhotosActivity_ViewBinding implements Unbinder {
  private FacebookAlbumPhotosActivity target;

  public FacebookAlbumPhotosActivity_ViewBinding(FacebookAlbumPhotosActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no view with this id or that view is not a
    // RecyclerView.
    target.recyclerViewAlbumPhotos = Utils.findRequiredViewAsType(source, R.id.recyclerview_facebook_album_photos, "field 'recyclerViewAlbumPhotos'", RecyclerView.class);

    Resources res = source.getContext().getResources();
    target.resourceTitle = res.getString(R.string.facebook_albums_photos_title);
  }

  @Override
  public void unbind() {
    FacebookAlbumPhotosActivity target = this.target;
    // A second unbind throws. Only the grid field is cleared; resourceTitle keeps its value.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAlbumPhotos = null;
  }
}
