/*
 * Sets the three bound views of SYButton from its inflated layout and clears them on unbind. Each
 * lookup throws if its id is absent or the view is not of the named type. SYButton's setters read
 * these fields, so they must not be called after unbind. A second unbind throws
 * IllegalStateException.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYButton_ViewBinding implements Unbinder {
  private SYButton target;

  public SYButton_ViewBinding(SYButton target, View source) {
    this.target = target;

    target.linearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.linearlayout_sy_button_container, "field 'linearLayoutContainer'", LinearLayout.class);
    target.linearLayoutBackground = Utils.findRequiredViewAsType(source, R.id.linearlayout_sy_button_background, "field 'linearLayoutBackground'", LinearLayout.class);
    target.mButtonTextView = Utils.findRequiredViewAsType(source, R.id.textview_sy_button_view, "field 'mButtonTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SYButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutContainer = null;
    target.linearLayoutBackground = null;
    target.mButtonTextView = null;
  }
}
