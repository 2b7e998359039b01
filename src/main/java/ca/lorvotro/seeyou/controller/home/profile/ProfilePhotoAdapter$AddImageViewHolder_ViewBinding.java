/*
 * Binds the add-image tile of ProfilePhotoAdapter to its layout. The constructor stores the
 * required ImageView in the holder's imageView field, and unbind clears it again.
 */
package ca.lorvotro.seeyou.controller.home.profile;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ProfilePhotoAdapter$AddImageViewHolder_ViewBinding implements Unbinder {
    private ProfilePhotoAdapter.AddImageViewHolder target;

    public ProfilePhotoAdapter$AddImageViewHolder_ViewBinding(ProfilePhotoAdapter.AddImageViewHolder target, View source) {
        this.target = target;
        target.imageView = (ImageView) Utils.findRequiredViewAsType(source, R.id.imageview_add_image_item, "field 'imageView'", ImageView.class);
    }

    /**
     * A second call throws, because target is nulled on the first call.
     */
    public void unbind() {
        ProfilePhotoAdapter.AddImageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageView = null;
    }
}
