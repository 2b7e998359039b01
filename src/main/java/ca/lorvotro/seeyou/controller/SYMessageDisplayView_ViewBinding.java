/*
 * Looks up the view's three text views by id and stores them in its fields. It routes clicks on
 * the restart label to onRestartClick through a debouncing listener. unbind clears the fields and
 * the listener, and it may run only once.
 */
package ca.lorvotro.seeyou.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYMessageDisplayView_ViewBinding implements Unbinder {
  private SYMessageDisplayView target;

  private View viewRestart;

  public SYMessageDisplayView_ViewBinding(final SYMessageDisplayView target, View source) {
    this.target = target;

    View view;
    target.mTitleMessage = Utils.findRequiredViewAsType(source, R.id.textview_message_display_view_title, "field 'mTitleMessage'", TextView.class);
    target.mDescriptionMessage = Utils.findRequiredViewAsType(source, R.id.textview_message_display_view_message, "field 'mDescriptionMessage'", TextView.class);
    // A required lookup, so a layout without this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.textview_message_display_view_restart, "field 'textViewRestart' and method 'onRestartClick'");
    target.textViewRestart = Utils.castView(view, R.id.textview_message_display_view_restart, "field 'textViewRestart'", TextView.class);
    // Kept so that unbind can detach the click listener.
    viewRestart = view;
    // The debouncing listener drops clicks that arrive in quick succession, so the task restart
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
  }

  @Override
  public void unbind() {
    SYMessageDisplayView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleMessage = null;
    target.mDescriptionMessage = null;
    target.textViewRestart = null;

    viewRestart.setOnClickListener(null);
    viewRestart = null;
  }
}
