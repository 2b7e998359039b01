/*
 * Binds the code field and confirm button into the fragment, and the two error strings from
 * resources. Debouncing listeners route the confirm button to onConfirmClick and the resend text
 * to onResendClick. unbind clears the view fields and both listeners once; calling it again
 * throws.
 */
package ca.lorvotro.seeyou.controller.base.login.createaccount;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYButton;

import com.goseeyou.R;

public class ConfirmIdentityFragment_ViewBinding implements Unbinder {

    private ConfirmIdentityFragment target;
    private View confirmButton;
    private View resendButton;

    public ConfirmIdentityFragment_ViewBinding(ConfirmIdentityFragment target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks this id or the view is not an EditText.
        target.editTextCode = Utils.findRequiredViewAsType(source,
                                                            R.id.edittext_confirm_account_code,
                                                            "field 'editTextCode'",
                                                            EditText.class);

        // The confirm button is both a field and a click target, so it is found once and cast
        // afterwards. The description names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.sybutton_fragment_confirm_identity_confirm, "field 'syButtonConfirm' and method 'onConfirmClick'");
        target.syButtonConfirm = Utils.castView(view,
                                                R.id.sybutton_fragment_confirm_identity_confirm,
                                                "field 'syButtonConfirm'",
                                                SYButton.class);

        // Kept so unbind can detach the listener from this same view.
        this.confirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Debounced, so a quick double tap cannot start two validation requests at once.
                target.onConfirmClick();
            }
        });

        // The resend text has no fragment field; the view is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.textview_fragment_confirm_identity_resend_code, "method 'onResendClick'");
        this.resendButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResendClick();
            }
        });

        // Strings are read once from the inflated view's context.
        Resources res = source.getContext().getResources();

        target.resourceErrorEnterCode = res.getString(R.string.confirm_account_error_not_empty_field);
        target.resourceError = res.getString(R.string.general_error);
    }

    @Override
    public void unbind() {

        ConfirmIdentityFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first makes any second unbind throw above.
        this.target = null;

        // Only view references and listeners are cleared; the string fields keep their values.
        target.editTextCode = null;
        target.syButtonConfirm = null;

        this.confirmButton.setOnClickListener(null);
        this.confirmButton = null;

        this.resendButton.setOnClickListener(null);
        this.resendButton = null;
    }
}
