/*
 * Binds NewPasswordFragment to its inflated layout. The constructor looks up the two password
 * fields and the modify button by id, routes button clicks to onModifyPassword, and loads three
 * strings into the fragment's resource fields. unbind clears the view links and the click
 * listener. It may run only once, since a second call finds target already null and throws
 * IllegalStateException.
 */
package ca.lorvotro.seeyou.controller.base.login.forgotpassword;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class NewPasswordFragment_ViewBinding implements Unbinder {
  private NewPasswordFragment target;

  private View modifyButtonView;

  public NewPasswordFragment_ViewBinding(final NewPasswordFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is absent or the view has another type, and the quoted text
    // names the field in the error.
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_new_password_fragment_password, "field 'editTextPassword'", EditText.class);
    target.editTextPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edittext_new_password_fragment_password_confirm, "field 'editTextPasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sybutton_new_password_fragment_modify, "method 'onModifyPassword'");
    modifyButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, which limits duplicate password
    // requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onModifyPassword();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are resolved once from the source view's context, and unbind does not clear
    // them.
    target.resourceErrorTitle = res.getString(R.string.general_error);
    target.resourcePasswordEmptyError = res.getString(R.string.login_email_empty_password);
    target.resourceNotIdentical = res.getString(R.string.new_password_not_identical);
  }

  @Override
  public void unbind() {
    NewPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextPassword = null;
    target.editTextPasswordConfirm = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbinding.
    modifyButtonView.setOnClickListener(null);
    modifyButtonView = null;
  }
}
