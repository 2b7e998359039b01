/*
 * Binds the activity's single fragment holder, which onCreate uses right after ButterKnife.bind to
 * set the screenshot background; unbind clears it and throws if called twice.
 */
package ca.lorvotro.seeyou.controller.home.messenger.webrtc;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class CallGestionActivity_ViewBinding implements Unbinder {
  private CallGestionActivity target;

  public CallGestionActivity_ViewBinding(CallGestionActivity target, View source) {
    this.target = target;

    target.frameLayoutFragmentHolder = Utils.findRequiredViewAsType(source, R.id.framelayout_call_gestion_fragment_holder, "field 'frameLayoutFragmentHolder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CallGestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutFragmentHolder = null;
  }
}
