/*
 * Binds the photo ImageView and the placeholder drawable of one album photo item, and routes taps
 * on that view to the holder's onFacebookImageClick. Unbind clears the field and detaches the tap
 * handler.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.facebook;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class FacebookAlbumPhotosAdapter$FacebookImageViewHolder_ViewBinding implements Unbinder {
  private FacebookAlbumPhotosAdapter.FacebookImageViewHolder target;

  private View imageClickView;

  public FacebookAlbumPhotosAdapter$FacebookImageViewHolder_ViewBinding(final FacebookAlbumPhotosAdapter.FacebookImageViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageview_facebook_album_photo, "field 'imageView' and method 'onFacebookImageClick'");
    target.imageView = Utils.castView(view, R.id.imageview_facebook_album_photo, "field 'imageView'", ImageView.class);
    // Kept so that unbind can remove the click listener from this same view later.
    imageClickView = view;
    // DebouncingOnClickListener collapses a burst of rapid taps into one callback, so a quick
    // double tap reports the photo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFacebookImageClick(clickedView);
      }
    });

    Context context = source.getContext();
    // Loaded once per holder from the item's context and reused as the Picasso placeholder for
    // every photo that holder shows.
    target.resourcePlaceHolder = ContextCompat.getDrawable(context, R.drawable.place_holder);
  }

  @Override
  public void unbind() {
    FacebookAlbumPhotosAdapter.FacebookImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Detaching the listener stops taps from reaching a holder whose bindings have been cleared.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
  }
}
