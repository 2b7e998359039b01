/*
 * Connects ProfilFragment to its inflated layout as a Butterknife Unbinder. The constructor finds
 * the photo list, the popup touch frame and both profile views by id and stores them in the
 * fragment, and unbind clears them once. No click listeners are set here, so unbind only has
 * fields to clear.
 */
package ca.lorvotro.seeyou.controller.home.profile;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYProfileNormal;
import ca.lorvotro.seeyou.controller.view.SYProfilePartner;

import com.goseeyou.R;

public class ProfilFragment_ViewBinding implements Unbinder {
  private ProfilFragment target;

  public ProfilFragment_ViewBinding(ProfilFragment target, View source) {
    this.target = target;

    target.recyclerViewPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerview_profile_fragment, "field 'recyclerViewPhoto'", RecyclerView.class);
    target.frameLayoutPopupPhotoHandler = Utils.findRequiredViewAsType(source, R.id.framelayout_profile_fragment_popup_photo_handler, "field 'frameLayoutPopupPhotoHandler'", FrameLayout.class);
    target.syProfileNormal = Utils.findRequiredViewAsType(source, R.id.syprofilenormal_profile_fragment, "field 'syProfileNormal'", SYProfileNormal.class);
    target.syProfilePartner = Utils.findRequiredViewAsType(source, R.id.syprofilepartner_profile_fragment_partner, "field 'syProfilePartner'", SYProfilePartner.class);
  }

  @Override
  public void unbind() {
    ProfilFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, the fragment's null checks on these views skip their work instead of
    // touching a destroyed layout.
    target.recyclerViewPhoto = null;
    target.frameLayoutPopupPhotoHandler = null;
    target.syProfileNormal = null;
    target.syProfilePartner = null;
  }
}
