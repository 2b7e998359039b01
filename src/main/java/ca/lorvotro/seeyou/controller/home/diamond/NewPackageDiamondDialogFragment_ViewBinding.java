/*
 * Wires the detail and ignore buttons of a NewPackageDiamondDialogFragment to its click handlers
 * through debounced listeners. Unlike the other bindings, no view is assigned to the fragment's
 * fields. unbind detaches both listeners and can run only once.
 */
package ca.lorvotro.seeyou.controller.home.diamond;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class NewPackageDiamondDialogFragment_ViewBinding implements Unbinder {
  private NewPackageDiamondDialogFragment target;

  /**
   * Both buttons are kept here because unbind needs them to remove their listeners.
   */
  private View viewDetailButton;

  private View viewIgnoreButton;

  public NewPackageDiamondDialogFragment_ViewBinding(final NewPackageDiamondDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_new_package_diamond_dialog_fragment_detail, "method 'onClickDetailButton'");
    viewDetailButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetailButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_new_package_diamond_dialog_fragment_ignore, "method 'onClickIgnoreButton'");
    viewIgnoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIgnoreButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Here the field is nulled directly without a local copy. The one-time guard still holds,
    // because the second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDetailButton.setOnClickListener(null);
    viewDetailButton = null;
    viewIgnoreButton.setOnClickListener(null);
    viewIgnoreButton = null;
  }
}
