/*
 * Wires the fragment's header, email field and three error strings from the inflated view. It
 * routes confirm clicks to onConfirmButtonClick through a debouncing listener. unbind clears the
 * view fields and the button listener, and works only once; a second call throws.
 */
package ca.lorvotro.seeyou.controller.base.login.convertaccount;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYHeaderLinearLayout;

import com.goseeyou.R;

public class ConvertFacebookAccountFragment_ViewBinding implements Unbinder {

    private ConvertFacebookAccountFragment target;
    private View confirmButton;

    public ConvertFacebookAccountFragment_ViewBinding(ConvertFacebookAccountFragment target,
                                                      View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch fails here at bind time.
        target.syHeaderLinearLayout = Utils.findRequiredViewAsType(source,
                                                                   R.id.syheaderlinearlayout_convert_facebook_account,
                                                                   "field 'syHeaderLinearLayout'",
                                                                   SYHeaderLinearLayout.class);

        target.editTextEmail = Utils.findRequiredViewAsType(source,
                                                            R.id.edittext_convert_facebook_account_email,
                                                            "field 'editTextEmail'",
                                                            EditText.class);

        // The confirm button has no field in the fragment and is bound only for its click. It is
        // kept in this class so unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.sybutton_convert_facebook_account_confirm, "method 'onConfirmButtonClick'");
        this.confirmButton = view;
        // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, which
        // limits duplicate submissions from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmButtonClick(p0);
            }
        });

        // The strings come from the same context as the views, read once at bind time.
        Resources res = source.getContext().getResources();
        target.resourceErrorEmail = res.getString(R.string.login_email_empty_email);
        target.resourceError = res.getString(R.string.general_error);
        target.resourceErrorCreateAccountAction = res.getString(R.string.convert_facebook_account_create_new_button);
    }

    @Override
    public void unbind() {

        ConvertFacebookAccountFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before anything else is what makes a second unbind hit the exception
        // above.
        this.target = null;

        // Only view references are cleared; the string fields keep their values.
        target.syHeaderLinearLayout = null;
        target.editTextEmail = null;

        // Removing the listener stops a late click from calling into a fragment whose views are
        // gone.
        this.confirmButton.setOnClickListener(null);
        this.confirmButton = null;
    }
}
