/*
 * Connects a DiamondPubView to its inflated views. The constructor finds the detail button under
 * source and routes its clicks to onClickDiamondDetailButton, and unbind removes that listener
 * again. unbind may run only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class DiamondPubView_ViewBinding implements Unbinder {
  private DiamondPubView target;

  /**
   * Kept so that unbind can clear the listener set on it.
   */
  private View view;

  public DiamondPubView_ViewBinding(final DiamondPubView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the quoted text names the bound method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.button_profile_admob_diamond_detail, "method 'onClickDiamondDetailButton'");
    this.view = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap starts one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDiamondDetailButton(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
