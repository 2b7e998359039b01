/*
 * Asks for a verification code and sends it with the email and password to the server. A
 * successful reply carries tokens that mark the app connected, a login analytics event is logged,
 * and the callback is told. Email, password, callback and an optional initial code arrive through
 * setters. Email and password also survive recreation through saved state, while the callback and
 * code do not. A resend link asks for a new code, allowing one pending resend request at a time.
 */
package ca.lorvotro.seeyou.controller.base.login.createaccount;

import android.os.Bundle;
import android.util.Log;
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
import ca.lorvotro.seeyou.controller.view.SYButton;
import ca.lorvotro.seeyou.model.auth.TokenResponse;
import ca.lorvotro.seeyou.model.network.request.ClientEmailRequest;
import ca.lorvotro.seeyou.model.network.request.EmailCodeValidationRequest;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.goseeyou.R;
import retrofit2.Call;

/**
 * Prompts the user with an interface to allow him to enter its verification code
 * to complete his account creation.
 * This fragment can be initiated with an email and then a password, and will display
 * an interface to ask for the code, at the end will automatically attempt a login
 * call and callback when done.
 */
public class ConfirmIdentityFragment extends BaseFragment {

    // Callback
    private ConfirmIdentityCallback callback;

    /**
     * Implemented by the hosting activities, which finish when notified.
     */
    public interface ConfirmIdentityCallback {

        /**
         * Called when identity has successfully been confirmed and user logged in the application.
         */
        void onIdentityConfirmed();
    }

    // Initial variables
    private String email;
    private String password;
    /**
     * Holds a code given before the view exists, so onCreateView can place it in the field.
     */
    private String initialCode;

    // Views
    @BindView(R.id.sybutton_fragment_confirm_identity_confirm)
    SYButton syButtonConfirm;

    @BindView(R.id.edittext_confirm_account_code)
    EditText editTextCode;

    // Resources strings
    @SuppressWarnings("WeakerAccess")
    @BindString(R.string.confirm_account_error_not_empty_field)
    String resourceErrorEnterCode;

    @SuppressWarnings("WeakerAccess")
    @BindString(R.string.general_error)
    String resourceError;

    // Constraints validators
    private AwesomeValidation validator;

    @OnClick(R.id.sybutton_fragment_confirm_identity_confirm)
    void onConfirmClick() {

        // Both the validator and a callback must be present. Without a callback, even a valid
        // click does nothing, not even the loading dialog.
        if (this.validator != null && this.validator.validate()) {

            if (this.callback != null) {
                // Shows a loading dialog
                this.showLoadingDialog();

                // The request carries the email, the code as typed, and the password, in that
                // order.
                final EmailCodeValidationRequest validateEmailRequest = new EmailCodeValidationRequest(this.email,
                                                                                                       this.editTextCode.getText().toString(),
                                                                                                       this.password);

                final ApiCallback<TokenResponse> apiCallback = new ApiCallback<TokenResponse>() {
                    @Override
                    public void onError(String error, Integer code, ApiService.ErrorInfo associatedError) {

                        Log.wtf("seeyou", "Confirm Identity Fragment: validate email request failure");

                        // logError comes from ApiCallback itself, hence this rather than the
                        // fragment.
                        this.logError("Confirm Identity Fragment", error, code, associatedError);

                        ConfirmIdentityFragment.this.dismissLoadingDialog();

                        ConfirmIdentityFragment.this.showAlert(ConfirmIdentityFragment.this.resourceError, error);
                    }

                    @Override
                    public void onSuccess(TokenResponse response, Integer code) {

                        Log.wtf("seeyou", "Confirm Identity Fragment: validate email request success");

                        ConfirmIdentityFragment.this.dismissLoadingDialog();

                        // The tokens are stored before the activity check, so the user is
                        // connected even if the fragment was detached when the reply arrived.
                        AppPreferences.setConnected(response);

                        // getActivity is null once detached. The analytics event is then skipped,
                        // but the callback below still runs.
                        if (ConfirmIdentityFragment.this.getActivity() != null) {

                            Bundle params = new Bundle();
                            // The login method is reported as email.
                            params.putString(FirebaseAnalytics.Param.METHOD, "email");

                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ConfirmIdentityFragment.this.getActivity());
                            if (firebaseAnalytics != null) {
                                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);
                            }
                        }

                        // Notify the success of this call by the callback listener
                        if (ConfirmIdentityFragment.this.callback != null) {
                            // The callback is read again at reply time, so the host that is
                            // current then gets the notice.
                            ConfirmIdentityFragment.this.callback.onIdentityConfirmed();
                        }
                    }
                };

                Call<ApiService.ApiResponse<TokenResponse>> validateEmailCall = ApiClient.getApiService().validateEmailCode(validateEmailRequest);

                // The call and its request are handed to DialogUtils.handleResult before the
                // request is enqueued.
                DialogUtils.handleResult(validateEmailCall, validateEmailRequest);

                validateEmailCall.enqueue(apiCallback);
            }
        }
    }

    /**
     * Non-null while a resend request is pending; both callbacks reset it, so taps during that
     * time are ignored.
     */
    private Call<ApiService.ApiResponse<JsonObject>> resendCall = null;

    @OnClick(R.id.textview_fragment_confirm_identity_resend_code)
    void onResendClick() {

        // Skips when no email is known or a resend request is already pending.
        if (this.email != null && this.resendCall == null) {

            // Shows a loading dialog
            this.showLoadingDialog();

            ClientEmailRequest clientEmailRequest = new ClientEmailRequest(this.email);

            this.resendCall = ApiClient.getApiService().resendEmailValidation(clientEmailRequest);

            this.resendCall.enqueue(new ApiCallback<JsonObject>() {

                @Override
                public void onError(String error, Integer code, ApiService.ErrorInfo associatedError) {

                    // Cleared first in both callbacks so the link can be used again.
                    ConfirmIdentityFragment.this.resendCall = null;

                    this.logError("Confirm Identity Fragment", error, code, associatedError);

                    ConfirmIdentityFragment.this.dismissLoadingDialog();

                    ConfirmIdentityFragment.this.showAlert(ConfirmIdentityFragment.this.resourceError, error);
                }

                @Override
                public void onSuccess(JsonObject response, Integer code) {

                    ConfirmIdentityFragment.this.resendCall = null;

                    ConfirmIdentityFragment.this.dismissLoadingDialog();

                    // Fragment.getString needs an attached fragment, so the confirmation is
                    // skipped once detached.
                    if (ConfirmIdentityFragment.this.isAdded()) {
                        ConfirmIdentityFragment.this.showAlert("", ConfirmIdentityFragment.this.getString(R.string.confirm_account_new_code_sent));
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Do layout binding
        View mainView = this.createView(inflater, R.layout.fragment_confirm_identity);

        // Validator
        this.validator = new AwesomeValidation(ValidationStyle.BASIC);
        // The lookahead rejects empty input and input of only whitespace: "   " fails, while " 12
        // " passes. Any other code format is left to the server to judge.
        this.validator.addValidation(this.editTextCode, "^(?!\\s*$).+", this.resourceErrorEnterCode);

        // Check variables
        if (this.email == null) {
            // Null values become empty so the request and saved state never hold null.
            this.email = "";
        }

        if (this.password == null) {
            this.password = "";
        }

        // Saved values override those from the setters, so after recreation email and password
        // come from state, falling back to empty.
        if (savedInstanceState != null) {

            this.email = savedInstanceState.getString("SAVED_EMAIL", "");
            this.password = savedInstanceState.getString("SAVED_PASSWORD", "");
        }

        // Places any code received before the view existed; a null code leaves the field empty.
        this.setCode(this.initialCode);

        return mainView;
    }

    /**
     * initialCode and the callback are not saved, so neither is restored by this state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.putString("SAVED_EMAIL", this.email);
        outState.putString("SAVED_PASSWORD", this.password);
    }

    /**
     * Can be called before or after the view exists: the value is kept for onCreateView and shown
     * at once when the field is already bound.
     */
    public void setCode(String code) {

        this.initialCode = code;

        if (this.editTextCode != null) {
            this.editTextCode.setText(code);
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The callback is a plain field. A recreated fragment has none until its host sets it again,
     * as CreateAccountActivity does in restoreFragments.
     */
    public void setCallback(ConfirmIdentityCallback callback) {
        this.callback = callback;
    }
}
