/*
 * Connects LoginFBFragment to its inflated view. The constructor fills the two EditText fields and
 * the three string fields, and gives each of the five clickable views a click listener that calls
 * the matching fragment method. The clickable views are kept in fields only so unbind can remove
 * those listeners again. The string fields are read from the resources of the view's context
 * rather than from the layout.
 */
package ca.lorvotro.seeyou.controller.base.login;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class LoginFBFragment_ViewBinding implements Unbinder {

    private LoginFBFragment target;

    private View facebookConnectButton;
    private View termsButton;
    private View forgotPasswordButton;
    private View emailConnectButton;
    private View createAccountButton;

    public LoginFBFragment_ViewBinding(final LoginFBFragment target, View source) {
        this.target = target;

        // Each findRequiredView call fails at bind time if its id is missing from the layout, so
        // the layout must contain all seven of these views.
        target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.edittext_fragment_login_email, "field 'editTextEmail'", EditText.class);
        target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_fragment_login_email_password, "field 'editTextPassword'", EditText.class);

        View view = Utils.findRequiredView(source, R.id.sybutton_fragment_login_facebook_connect, "method 'onFacebookConnectClick'");
        facebookConnectButton = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start
        // two logins or open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFacebookConnectClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_fragment_login_terms_and_conditions_expanded, "method 'onTermsClick'");
        termsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTermsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_fragment_login_forgot_password, "method 'onForgotPasswordClick'");
        forgotPasswordButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onForgotPasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sybutton_fragment_login_connect_email, "method 'onEmailConnectClick'");
        emailConnectButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEmailConnectClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sybutton_fragment_login_create_account, "method 'onCreateAccountClick'");
        createAccountButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCreateAccountClick();
            }
        });

        // The strings come from the source view's context, so they follow that context's locale
        // and configuration.
        Resources res = source.getContext().getResources();
        target.resourceEmailEmptyError = res.getString(R.string.login_email_empty_email);
        target.resourcePasswordEmptyError = res.getString(R.string.login_email_empty_password);
        target.resourceFacebookLoading = res.getString(R.string.login_facebook_connect_loading);
    }

    @Override
    public void unbind() {
        LoginFBFragment target = this.target;
        // Unbinding twice throws, as target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the three string fields keep their values after
        // unbind.
        target.editTextEmail = null;
        target.editTextPassword = null;

        // Removing each listener drops the reference from the view back to the fragment held by
        // the anonymous listener.
        facebookConnectButton.setOnClickListener(null);
        facebookConnectButton = null;
        termsButton.setOnClickListener(null);
        termsButton = null;
        forgotPasswordButton.setOnClickListener(null);
        forgotPasswordButton = null;
        emailConnectButton.setOnClickListener(null);
        emailConnectButton = null;
        createAccountButton.setOnClickListener(null);
        createAccountButton = null;
    }
}
