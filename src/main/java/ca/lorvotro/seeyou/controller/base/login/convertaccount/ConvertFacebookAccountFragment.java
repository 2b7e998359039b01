/*
 * Collects an email, checks its format, and asks the server to start converting the account tied
 * to that email. A confirm click first goes through DialogUtils.showTermsDialog while
 * AppPreferences reports a first launch, and submits only from that dialog's listener. On success
 * the hosting activity, if it implements ConvertFacebookAccountCallback, receives the email so it
 * can move on to code entry. On a 404 a dialog is shown whose listener asks the host to start
 * account creation instead. The validator is built in onCreateView, so a submit with no view yet
 * sends nothing.
 */
package ca.lorvotro.seeyou.controller.base.login.convertaccount;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.DialogUtils;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.controller.view.SYHeaderLinearLayout;
import ca.lorvotro.seeyou.model.network.request.EmailRequest;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.JsonObject;
import com.goseeyou.R;

import retrofit2.Call;

/**
 * Fragment asking for an email before sending a convert account request
 */
public class ConvertFacebookAccountFragment extends BaseFragment {

    // Views
    @BindView(R.id.syheaderlinearlayout_convert_facebook_account)
    SYHeaderLinearLayout syHeaderLinearLayout;

    /**
     * Read as the email source in submitConvertRequest and validated against the email pattern set
     * in onCreateView.
     */
    @BindView(R.id.edittext_convert_facebook_account_email)
    EditText editTextEmail;

    // Resources strings
    @SuppressWarnings("WeakerAccess")
    @BindString(R.string.login_email_empty_email)
    String resourceErrorEmail;

    /**
     * Used as the title of both the plain error alert and the 404 dialog.
     */
    @SuppressWarnings("WeakerAccess")
    @BindString(R.string.general_error)
    String resourceError;

    /**
     * Label for the 404 dialog action that leads to account creation.
     */
    @SuppressWarnings("WeakerAccess")
    @BindString(R.string.convert_facebook_account_create_new_button)
    String resourceErrorCreateAccountAction;

    /**
     * Null until onCreateView runs; submitConvertRequest treats null as a failed check and sends
     * no request.
     */
    private AwesomeValidation validator;

    /**
     * Class methods
     */
    @OnClick(R.id.sybutton_convert_facebook_account_confirm)
    public void onConfirmButtonClick(View confirmButton) {

        // markLaunched and the submit both run inside the listener passed to the dialog, so on
        // first launch no request goes out until that listener fires.
        if (AppPreferences.isFirstLaunch()) {

            // On first launch, show the dialog first, then mark launched and submit
            DialogUtils.showTermsDialog(getActivity(), getContext(), (dialog1, which) -> {

                AppPreferences.markLaunched();
                this.submitConvertRequest();
            });
        }
        else {
            this.submitConvertRequest();
        }
    }

    // Store the email entered, for further executions
    private String email;

    /**
     * Does nothing unless the validator exists and the field matches the email pattern; on a
     * mismatch AwesomeValidation marks the field with resourceErrorEmail instead.
     */
    private void submitConvertRequest() {

        // Check constraints on email
        if (this.validator != null && this.validator.validate()) {

            // Field data
            this.email = this.editTextEmail.getText().toString();

            // The loading dialog stays up until one of the two callbacks below dismisses it.
            this.showLoadingDialog();

            // The same text is kept in the email field, so onSuccess hands the host exactly the
            // address that was sent.
            final EmailRequest emailRequests = new EmailRequest(this.email);

            final ApiCallback<JsonObject> apiCallback = new ApiCallback<JsonObject>() {

                @Override
                public void onError(String error, Integer code, ApiService.ErrorInfo associatedError) {

                    // Logged with Log.wtf at the same tag as the success path below.
                    Log.wtf("seeyou", "Convert Facebook Account Fragment: convert account request failure");

                    this.logError("Convert Facebook Account Fragment", error, code, associatedError);

                    // Dismissed before any alert is shown, so the alert is not covered by the
                    // loading dialog.
                    ConvertFacebookAccountFragment.this.dismissLoadingDialog();

                    // Only a 404 status offers account creation; every other status shows a plain
                    // alert with the server's error text.
                    if (code == 404) {
                        // 404: display alert offering to create a new account
                        ConvertFacebookAccountFragment.this.showConfirmDialog(ConvertFacebookAccountFragment.this.resourceError,
                                                                              error,
                                                                              ConvertFacebookAccountFragment.this.getString(R.string.general_retry),
                                                                              ConvertFacebookAccountFragment.this.resourceErrorCreateAccountAction,
                                                                              null,
                                                                              (dialog2, which2) -> {

                            // The activity is looked up when the dialog button is pressed, not
                            // when the request started. A detached fragment gives null, which
                            // fails the instanceof check, so nothing happens.
                            FragmentActivity lifecycleActivity = ConvertFacebookAccountFragment.this.getActivity();
                            if (lifecycleActivity instanceof ConvertFacebookAccountCallback) {
                                ((ConvertFacebookAccountCallback)lifecycleActivity).onCreateAccountRequested();
                            }
                        });
                    }
                    else {
                        // Display error alert
                        ConvertFacebookAccountFragment.this.showAlert(ConvertFacebookAccountFragment.this.resourceError, error);
                    }
                }

                // Runs for a successful reply; the JSON body is not read, only the fact of success
                // matters.
                @Override
                public void onSuccess(JsonObject response, Integer code) {

                    Log.wtf("seeyou", "Convert Facebook Account Fragment: convert account request success");

                    ConvertFacebookAccountFragment.this.dismissLoadingDialog();

                    // Same guard as in the 404 path: a detached fragment or a host without the
                    // callback receives no notification.
                    FragmentActivity lifecycleActivity = ConvertFacebookAccountFragment.this.getActivity();
                    if (lifecycleActivity instanceof ConvertFacebookAccountCallback) {
                        ((ConvertFacebookAccountCallback)lifecycleActivity).onEmailSubmitted(ConvertFacebookAccountFragment.this.email);
                    }
                }
            };

            // The call is built from the email request and passed to DialogUtils.handleResult
            // together with that request before it is enqueued.
            Call<ApiService.ApiResponse<JsonObject>> convertFacebookAccountCall = ApiClient.getApiService().convertAccount(emailRequests);

            DialogUtils.handleResult(convertFacebookAccountCall, emailRequests);

            // Retrofit's enqueue sends the request asynchronously, and apiCallback decides what
            // the user sees next.
            convertFacebookAccountCall.enqueue(apiCallback);
        }
    }

    /**
     * Callback interface
     */
    public interface ConvertFacebookAccountCallback {

        /**
         * Called when email form is successfully submitted
         */
        void onEmailSubmitted(String email);

        /**
         * Called when the user want to create a new account rather than convert his Facebook account
         */
        void onCreateAccountRequested();
    }

    /**
     * The header text and validator are set after createView, because both use the views and
     * strings it binds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Do layout inflate and view binding
        View mainView = this.createView(inflater, R.layout.fragment_convert_facebook_account);

        // Update header description
        this.syHeaderLinearLayout.setImageText(this.getString(R.string.convert_facebook_account_parallax_description));

        // Validator
        this.validator = new AwesomeValidation(ValidationStyle.BASIC);
        // Uses Android's built-in email pattern. An empty field does not match, so it fails and
        // shows resourceErrorEmail.
        this.validator.addValidation(this.editTextEmail, Patterns.EMAIL_ADDRESS, this.resourceErrorEmail);

        // The validator field is now set, which is what lets later confirm clicks submit.
        return mainView;
    }
}
