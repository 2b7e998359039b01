/*
 * Assigns the fragment's recyclerView field from its inflated layout and clears it again on
 * unbind. Only one unbind is allowed, because the target reference is dropped on the first call.
 */
package ca.lorvotro.seeyou.controller.home.profile.photo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ProfilePhotoFragment_ViewBinding implements Unbinder {
    private ProfilePhotoFragment target;

    public ProfilePhotoFragment_ViewBinding(ProfilePhotoFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_profile_photo_fragment, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProfilePhotoFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
