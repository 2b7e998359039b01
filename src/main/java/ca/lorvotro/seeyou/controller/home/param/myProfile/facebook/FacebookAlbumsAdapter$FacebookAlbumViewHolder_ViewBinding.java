/*
 * Connects an album row's title, "plus" label and nested photo RecyclerView to
 * FacebookAlbumViewHolder, failing if any view is missing or has the wrong type. The plus label
 * also gets a click listener that calls onAlbumPlusClick. unbind clears the fields and that
 * listener, and only one unbind call is allowed.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.facebook;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class FacebookAlbumsAdapter$FacebookAlbumViewHolder_ViewBinding implements Unbinder {
  private FacebookAlbumsAdapter.FacebookAlbumViewHolder target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View plusView;

  @UiThread
  public FacebookAlbumsAdapter$FacebookAlbumViewHolder_ViewBinding(FacebookAlbumsAdapter.FacebookAlbumViewHolder target, View source) {
    this.target = target;

    target.textViewAlbumTitle = Utils.findRequiredViewAsType(source, R.id.textview_facebook_album_item_title, "field 'textViewAlbumTitle'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks the type.
    View view = Utils.findRequiredView(source, R.id.textview_facebook_album_item_plus, "field 'textViewAlbumPlus' and method 'onAlbumPlusClick'");
    target.textViewAlbumPlus = Utils.castView(view, R.id.textview_facebook_album_item_plus, "field 'textViewAlbumPlus'", TextView.class);
    plusView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap opens the album
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAlbumPlusClick(clickedView);
      }
    });
    target.recyclerViewAlbumPhotos = Utils.findRequiredViewAsType(source, R.id.recyclerview_facebook_album_item_photos, "field 'recyclerViewAlbumPhotos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookAlbumsAdapter.FacebookAlbumViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewAlbumTitle = null;
    target.textViewAlbumPlus = null;
    target.recyclerViewAlbumPhotos = null;

    // Removing the listener stops the view from holding on to the unbound holder.
    plusView.setOnClickListener(null);
    plusView = null;
  }
}
