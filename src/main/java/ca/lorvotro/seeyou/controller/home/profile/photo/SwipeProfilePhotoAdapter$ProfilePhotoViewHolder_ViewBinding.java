/*
 * Assigns the view holder's photoView field from its item layout and clears it on unbind. A second
 * unbind throws, because the target reference is dropped on the first call.
 */
package ca.lorvotro.seeyou.controller.home.profile.photo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.goseeyou.R;

public class SwipeProfilePhotoAdapter$ProfilePhotoViewHolder_ViewBinding implements Unbinder {
    private SwipeProfilePhotoAdapter.ProfilePhotoViewHolder target;

    public SwipeProfilePhotoAdapter$ProfilePhotoViewHolder_ViewBinding(SwipeProfilePhotoAdapter.ProfilePhotoViewHolder target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no view with this id or that view is not a
        // PhotoView.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photoview_profile_photo_viewholder, "field 'photoView'", PhotoView.class);
    }

    @Override
    public void unbind() {
        SwipeProfilePhotoAdapter.ProfilePhotoViewHolder target = this.target;
        // Guards against a repeated unbind, which would otherwise act on a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
    }
}
