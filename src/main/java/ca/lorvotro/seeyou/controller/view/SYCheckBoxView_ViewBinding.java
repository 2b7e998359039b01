/*
 * Fills SYCheckBoxView's checkbox and label fields, and makes the whole root view respond to
 * clicks through a debounced listener that calls onViewClick. unbind clears both fields and
 * removes that listener, and throws IllegalStateException if called twice.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYCheckBoxView_ViewBinding implements Unbinder {
  private SYCheckBoxView target;

  private View view;

  public SYCheckBoxView_ViewBinding(final SYCheckBoxView target, View source) {
    this.target = target;

    View view;
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_sy_checkbox_view, "field 'mCheckBox'", CheckBox.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textview_sy_checkbox_view, "field 'mTextView'", TextView.class);
    // The root view passed in as source is the click target, which is what an @OnClick without an
    // id binds to.
    view = source;
    this.view = view;
    // Setting a click listener also makes the view clickable, and the debouncing drops repeat
    // clicks that arrive before its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    SYCheckBoxView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mTextView = null;

    view.setOnClickListener(null);
    view = null;
  }
}
