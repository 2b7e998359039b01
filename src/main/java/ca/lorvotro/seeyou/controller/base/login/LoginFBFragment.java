/*
 * Offers two login paths, Facebook and email/password. Each path ends in a server call whose
 * TokenResponse is stored through AppPreferences.setConnected and logged as a Firebase login
 * event. The Facebook path runs through an off-screen LoginButton. A click on the layout's
 * Facebook button may first show a confirmation or terms dialog, then triggers that hidden button.
 * The SDK result comes back through onActivityResult and callbackManager into loginWithFacebook.
 * The email path validates both fields before calling the API. Choices the host must make, such as
 * accepting an existing account or creating a new one, go to the LoginListener set with
 * setListener.
 */
package ca.lorvotro.seeyou.controller.base.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.DialogUtils;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.controller.base.login.createaccount.ConfirmIdentityActivity;
import ca.lorvotro.seeyou.controller.base.login.forgotpassword.ForgotPasswordActivity;
import ca.lorvotro.seeyou.model.auth.FacebookTokenRequest;
import ca.lorvotro.seeyou.model.auth.PasswordLoginRequest;
import ca.lorvotro.seeyou.model.auth.TokenResponse;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.goseeyou.R;
import retrofit2.Call;

public class LoginFBFragment extends BaseFragment {

    @BindView(R.id.edittext_fragment_login_email)
    EditText editTextEmail;
    @BindView(R.id.edittext_fragment_login_email_password)
    EditText editTextPassword;

    @BindString(R.string.login_email_empty_email)
    String resourceEmailEmptyError;
    @BindString(R.string.login_email_empty_password)
    String resourcePasswordEmptyError;
    @BindString(R.string.login_facebook_connect_loading)
    String resourceFacebookLoading;

    private LoginListener listener;
    private LoginButton facebookLoginButton;
    private CallbackManager callbackManager;
    private AwesomeValidation validation;

    /**
     * When true, the Facebook button first asks whether to use an existing account instead of
     * logging in.
     */
    Boolean existingAccount = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, R.layout.fragment_login);

        // Must exist before the LoginButton registers its callback and before onActivityResult
        // forwards results into it.
        callbackManager = CallbackManager.Factory.create();

        // Created in code and never added to the layout; it is only clicked programmatically from
        // onFacebookConnectClick.
        facebookLoginButton = new LoginButton(getContext());
        facebookLoginButton.setPermissions("email", "user_photos", "public_profile", "user_birthday", "user_gender", "pages_show_list", "pages_read_engagement");
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String facebookToken = loginResult.getAccessToken().getToken();
                loginWithFacebook(facebookToken);
            }

            // A cancelled Facebook login is ignored, leaving the user on the login form.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                DialogUtils.showErrorDialog(getActivity(), e.getMessage());
            }
        });

        // The pattern rejects empty or whitespace-only input: "" and "   " fail because the
        // lookahead finds only blanks to the end, while " a" passes.
        validation = new AwesomeValidation(ValidationStyle.BASIC);
        validation.addValidation(editTextEmail, "^(?!\\s*$).+", resourceEmailEmptyError);
        validation.addValidation(editTextPassword, "^(?!\\s*$).+", resourcePasswordEmptyError);

        return view;
    }

    private void loginWithFacebook(String facebookToken) {
        showLoadingDialogWithMessage(resourceFacebookLoading);
        ApiClient.getApiService().register(new FacebookTokenRequest(facebookToken)).enqueue(new ApiCallback<TokenResponse>() {
            @Override
            public void onError(String message, Integer statusCode, ApiService.ErrorInfo errorInfo) {

                // Logging out of Facebook after the server rejects the exchange clears the SDK
                // session, so the next tap starts a fresh Facebook login.
                dismissLoadingDialog();

                LoginManager.getInstance().logOut();
                DialogUtils.showErrorDialog(getActivity(), message);
            }

            @Override
            public void onSuccess(TokenResponse data, Integer statusCode) {
                dismissLoadingDialog();
                // Stores the session; this fragment itself navigates nowhere after success.
                AppPreferences.setConnected(data);

                // The analytics event is skipped if the fragment was detached while the request
                // was in flight.
                if (getActivity() != null) {
                    //Firebase
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.METHOD, "facebook");
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    if (mFirebaseAnalytics != null) {
                        mFirebaseAnalytics.logEvent("login", bundle);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding delivers the Facebook login result to the callback registered in
        // onCreateView; without it onSuccess and onError never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.sybutton_fragment_login_facebook_connect)
    public void onFacebookConnectClick() {
        // Three cases, checked in order: existing-account prompt, terms dialog on first launch,
        // otherwise straight to Facebook login.
        if (existingAccount) {
            showConfirmDialog(null, getString(R.string.login_facebook_connect_alert_existing_account_title), getString(R.string.login_facebook_connect_alert_existing_account_yes_action), getString(R.string.login_facebook_connect_alert_existing_account_no_action), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onExistingAccountAccepted();
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onExistingAccountDeclined();
                    }
                }
            });
        } else if (AppPreferences.isFirstLaunch()) {
            DialogUtils.showTermsDialog(getActivity(), getContext(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The launch is marked before login starts, so it is recorded even if the
                    // Facebook login then fails or is cancelled.
                    AppPreferences.markLaunched();
                    facebookLoginButton.callOnClick();
                }
            });
        } else {
            facebookLoginButton.callOnClick();
        }
    }

    @OnClick(R.id.sybutton_fragment_login_connect_email)
    public void onEmailConnectClick() {
        // Nothing is sent if validation was never set up or either field is blank;
        // AwesomeValidation reports the error strings on the failing fields.
        if (validation != null && validation.validate()) {
            showLoadingDialog();
            // Captured as final so the callback below can pass them on to the identity
            // confirmation screen.
            final String email = editTextEmail.getText().toString();
            final String password = editTextPassword.getText().toString();
            PasswordLoginRequest request = new PasswordLoginRequest(email, password);
            ApiCallback<TokenResponse> callback = new ApiCallback<TokenResponse>() {
                @Override
                public void onError(String message, Integer statusCode, ApiService.ErrorInfo errorInfo) {
                    dismissLoadingDialog();
                    LoginManager.getInstance().logOut();

                    DialogInterface.OnClickListener listener = null;
                    // Only status 428 attaches an action to the alert, which opens
                    // ConfirmIdentityActivity with the typed email and password; for any other
                    // status the alert has no action.
                    if (428 == statusCode) {
                        listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getContext(), ConfirmIdentityActivity.class);
                                intent.putExtra("EXTRA_EMAIL", email);
                                intent.putExtra("EXTRA_PASSWORD", password);
                                startActivity(intent);
                            }
                        };
                    }
                    showAlertWithAction("", message, listener);
                }

                @Override
                public void onSuccess(TokenResponse response, Integer code) {
                    dismissLoadingDialog();
                    AppPreferences.setConnected(response);
                    // Unlike the Facebook path, the email path also saves the email as the user
                    // identifier.
                    AppPreferences.setUserIdentifier(email);

                    if (getActivity() != null) {
                        //Firebase
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.METHOD, "email");
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        if (mFirebaseAnalytics != null) {
                            mFirebaseAnalytics.logEvent("login", bundle);
                        }
                    }
                }
            };

            Call<ApiService.ApiResponse<TokenResponse>> call = ApiClient.getApiService().login(request);
            DialogUtils.handleResult(call, request);
            call.enqueue(callback);
        }
    }

    @OnClick(R.id.sybutton_fragment_login_create_account)
    public void onCreateAccountClick() {
        // Creating an account is left to the host; with no listener set, the click does nothing.
        if (listener != null) {
            listener.onCreateAccount();
        }
    }

    @OnClick(R.id.textview_fragment_login_forgot_password)
    public void onForgotPasswordClick() {
        startActivity(new Intent(getContext(), ForgotPasswordActivity.class));
    }

    @OnClick(R.id.textview_fragment_login_terms_and_conditions_expanded)
    void onTermsClick() {
        startActivity(new Intent(getContext(), TermsAndConditionsActivity.class));
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to handle the existing-account answer and the create-account button.
     */
    public interface LoginListener {
        void onExistingAccountAccepted();

        void onExistingAccountDeclined();

        void onCreateAccount();
    }

}
