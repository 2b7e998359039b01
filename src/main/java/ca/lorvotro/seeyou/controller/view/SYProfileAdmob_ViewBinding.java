/*
 * Binds SYProfileAdmob's two annotated fields by ID under the given source view and clears them
 * again when unbind is called.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYProfileAdmob_ViewBinding implements Unbinder {
  private SYProfileAdmob target;

  public SYProfileAdmob_ViewBinding(SYProfileAdmob target, View source) {
    this.target = target;

    // Both lookups are required: a missing ID or a view of another type makes the constructor
    // throw.
    target.diamondPubView = Utils.findRequiredViewAsType(source, R.id.diamondpubview_profile_admob_layout, "field 'diamondPubView'", DiamondPubView.class);
    target.olePubView = Utils.findRequiredViewAsType(source, R.id.ole_publicity_button, "field 'olePubView'", Button.class);
  }

  @Override
  public void unbind() {
    SYProfileAdmob target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diamondPubView = null;
    target.olePubView = null;
  }
}
