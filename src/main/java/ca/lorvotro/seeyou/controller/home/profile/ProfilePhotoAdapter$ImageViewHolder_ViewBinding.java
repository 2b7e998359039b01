/*
 * Binds a photo cell holder of ProfilePhotoAdapter to its layout. It fills the two required image
 * views, then resolves the small-photo height in pixels and the placeholder drawable from the
 * source view's context.
 */
package ca.lorvotro.seeyou.controller.home.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ProfilePhotoAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private ProfilePhotoAdapter.ImageViewHolder target;

    public ProfilePhotoAdapter$ImageViewHolder_ViewBinding(ProfilePhotoAdapter.ImageViewHolder target, View source) {
        this.target = target;
        target.imageView = (ImageView) Utils.findRequiredViewAsType(source, R.id.imageview_photo_item, "field 'imageView'", ImageView.class);
        target.modificationImageView = (ImageView) Utils.findRequiredViewAsType(source, R.id.imageview_photo_item_modification, "field 'modificationImageView'", ImageView.class);
        Context context = source.getContext();
        // getDimensionPixelSize converts the dimension to whole pixels for the screen density,
        // rounding a non-zero size up to at least one pixel.
        target.photoSmallHeight = context.getResources().getDimensionPixelSize(R.dimen.photo_small_height);
        target.resourcePlaceHolder = ContextCompat.getDrawable(context, R.drawable.place_holder);
    }

    public void unbind() {
        ProfilePhotoAdapter.ImageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Only the views are cleared; the height and the drawable stay on the holder.
        target.imageView = null;
        target.modificationImageView = null;
    }
}
