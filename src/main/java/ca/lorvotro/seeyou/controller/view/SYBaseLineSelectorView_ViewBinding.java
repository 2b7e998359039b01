/*
 * Fills the four view fields of SYBaseLineSelectorView from the inflated layout and sets them back
 * to null on unbind. Each lookup throws if its id is absent or the view has the wrong type, so
 * view_listitem must contain all four. addView relies on the two containers being non-null once
 * this has run. A second unbind throws IllegalStateException.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYBaseLineSelectorView_ViewBinding implements Unbinder {
  private SYBaseLineSelectorView target;

  public SYBaseLineSelectorView_ViewBinding(SYBaseLineSelectorView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textview_list_item_view, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview_list_item_view, "field 'imageView'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout_list_item_container, "field 'frameLayout'", FrameLayout.class);
    target.frameLayoutVertical = Utils.findRequiredViewAsType(source, R.id.framelayout_list_item_container_vertical, "field 'frameLayoutVertical'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local so this.target can be cleared before the target's fields are.
    SYBaseLineSelectorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
    target.frameLayout = null;
    target.frameLayoutVertical = null;
  }
}
