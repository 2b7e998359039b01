/*
 * Connects the dialog's three buttons. The sign-out button is stored in signoutButton and wired to
 * onClickSignoutButton, while the regular and Ole buttons are only wired to their click methods.
 * The views are kept in fields so unbind can remove each listener; unbind also clears
 * signoutButton and throws if called twice.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ChooseOleRegularProfileDialogFragment_ViewBinding implements Unbinder {
  private ChooseOleRegularProfileDialogFragment target;

  private View signoutButtonView;

  private View regularButtonView;

  private View oleButtonView;

  public ChooseOleRegularProfileDialogFragment_ViewBinding(final ChooseOleRegularProfileDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.signout_button, "field 'signoutButton' and method 'onClickSignoutButton'");
    target.signoutButton = Utils.castView(view, R.id.signout_button, "field 'signoutButton'", Button.class);
    signoutButtonView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignoutButton(p0);
      }
    });
    // These lookups are required, so a layout that lacks any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.continue_regular_button_choose_ole_regular_profile, "method 'onClickRegularButton'");
    regularButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegularButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_ole_button_choose_ole_regular_profile, "method 'onClickOleButton'");
    oleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOleButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseOleRegularProfileDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signoutButton = null;

    // Removing the listeners stops late clicks from calling into a dialog that has been torn down.
    signoutButtonView.setOnClickListener(null);
    signoutButtonView = null;
    regularButtonView.setOnClickListener(null);
    regularButtonView = null;
    oleButtonView.setOnClickListener(null);
    oleButtonView = null;
  }
}
