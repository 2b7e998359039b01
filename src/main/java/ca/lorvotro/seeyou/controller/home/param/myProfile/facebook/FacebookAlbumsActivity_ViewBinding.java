/*
 * Fills FacebookAlbumsActivity's bound fields from a root view. It looks up the album
 * RecyclerView, throwing if it is absent or has the wrong type, and reads the three strings from
 * resources. unbind clears the view reference and can run only once.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.facebook;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class FacebookAlbumsActivity_ViewBinding implements Unbinder {
  private FacebookAlbumsActivity target;

  @UiThread
  public FacebookAlbumsActivity_ViewBinding(FacebookAlbumsActivity target, View source) {
    this.target = target;

    target.recyclerViewAlbums = Utils.findRequiredViewAsType(source, R.id.recyclerview_facebook_albums, "field 'recyclerViewAlbums'", RecyclerView.class);

    Resources resources = source.getContext().getResources();
    target.resourceTitle = resources.getString(R.string.facebook_albums_title);
    target.resourceNoAlbumTitle = resources.getString(R.string.facebook_albums_no_album_title);
    target.resourceNoAlbumDescription = resources.getString(R.string.facebook_albums_no_album_description);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookAlbumsActivity target = this.target;
    // A second call throws because the target was set to null by the first call; the string fields
    // are left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAlbums = null;
  }
}
