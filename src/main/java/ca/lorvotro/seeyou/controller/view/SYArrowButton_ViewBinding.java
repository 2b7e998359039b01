/*
 * Sets SYArrowButton.frameLayout from the inflated views and clears it on unbind. The lookup
 * throws if the id is missing or the view is not a FrameLayout, and a second unbind throws
 * IllegalStateException.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYArrowButton_ViewBinding implements Unbinder {
  private SYArrowButton target;

  public SYArrowButton_ViewBinding(SYArrowButton target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout_sy_arrow_button, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so that the binding forgets the target before the target's field is
    // cleared.
    SYArrowButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
