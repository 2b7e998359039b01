/*
 * Lets a user who reached the forgot-password flow set a new password. The email and code are
 * stored as fragment arguments by newInstance, read back in onCreateView, and sent with the typed
 * password once both fields are non-blank and equal. onCreateView must run before
 * onModifyPassword, because it builds the validator and fills the code and email fields. On
 * success the returned token goes to the host activity if it implements ResultListener; on failure
 * the server message is shown in an alert.
 */
package ca.lorvotro.seeyou.controller.base.login.forgotpassword;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.model.auth.TokenResponse;
import ca.lorvotro.seeyou.model.network.request.EmailCodeValidationRequest;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.goseeyou.R;

public class NewPasswordFragment extends BaseFragment {

    // Callback on result received
    public interface ResultListener {
        // On result received
        void onResult(TokenResponse tokenResponse);
    }

    // EXTRAS
    private static final String EXTRA_CODE = "EXTRA_CODE";
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreateView, which reads them
     * back.
     */
    private static final String EXTRA_EMAIL = "EXTRA_EMAIL";

    // UI
    @BindView(R.id.edittext_new_password_fragment_password) EditText editTextPassword;
    @BindView(R.id.edittext_new_password_fragment_password_confirm) EditText editTextPasswordConfirm;

    // Resources
    @BindString(R.string.general_error) String resourceErrorTitle;
    @BindString(R.string.login_email_empty_password) String resourcePasswordEmptyError;
    @BindString(R.string.new_password_not_identical) String resourceNotIdentical;

    // Members
    private String code;
    private String email;
    /**
     * Built in onCreateView and null before it, so a tap on the modify button relies on the view
     * having been created.
     */
    private AwesomeValidation validation;

    // Instanciation
    public static NewPasswordFragment newInstance(String code, String email) {
        Bundle args = new Bundle();
        // Null inputs become empty strings, so both keys are always stored with a non-null value.
        if(email == null) email = "";
        if(code == null) code = "";
        args.putString(EXTRA_CODE, code);
        args.putString(EXTRA_EMAIL, email);
        NewPasswordFragment fragment = new NewPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Result received
    private void notifyResult(TokenResponse tokenResponse) {
        FragmentActivity activity = getActivity();
        // instanceof is false for a null activity, so a detached fragment or a host without
        // ResultListener drops the token silently.
        if (activity instanceof NewPasswordFragment.ResultListener) {
            ResultListener listener = (ResultListener) activity;
            listener.onResult(tokenResponse);
        }
    }

    //////////////////////////
    // ANDROID LIFE CYCLE
    //////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create view
        View view = createView(inflater, R.layout.fragment_new_password);

        // Fetch code and email
        code = "";
        // These defaults keep both fields non-null when the fragment has no arguments or lacks one
        // of the keys.
        email = "";
        if(getArguments() != null) {
            if(getArguments().containsKey(EXTRA_CODE))
                code = getArguments().getString(EXTRA_CODE);
            if(getArguments().containsKey(EXTRA_EMAIL))
                email = getArguments().getString(EXTRA_EMAIL);
        }

        // Init validator
        validation = new AwesomeValidation(ValidationStyle.BASIC);
        // The pattern rejects empty text and text made only of whitespace, because the lookahead
        // fails when only spaces remain to the end. For example, "   " fails while " a" passes.
        validation.addValidation(editTextPassword, "^(?!\\s*$).+", resourcePasswordEmptyError);
        validation.addValidation(editTextPasswordConfirm, "^(?!\\s*$).+", resourcePasswordEmptyError);

        // Return view
        return view;
    }

    ///////////////////
    // USER ACTIONS
    ///////////////////

    @OnClick(R.id.sybutton_new_password_fragment_modify)
    public void onModifyPassword() {
        // Validate password not empty
        if(!validation.validate()) {
            // A blank field in either input stops here, before any comparison or network call.
            return;
        }

        // Validate password identical
        if(!editTextPassword.getText().toString().equals(editTextPasswordConfirm.getText().toString())) {
            showAlert(resourceErrorTitle, resourceNotIdentical);
            return;
        }

        // Appel le webservice
        showLoadingDialog();
        String newPassword = editTextPassword.getText().toString();
        // The request carries the email and code taken from the arguments, plus the raw text of
        // the first field.
        EmailCodeValidationRequest request = new EmailCodeValidationRequest(email, code, newPassword);
        ApiCallback<TokenResponse> callback = new ApiCallback<TokenResponse>() {
            @Override
            public void onSuccess(TokenResponse object, Integer code) {
                dismissLoadingDialog();
                Log.wtf("seeyou","New Password Fragment: validate email request success");
                dismissLoadingDialog();
                // The token reaches the activity only through notifyResult; the fragment keeps no
                // copy of it.
                notifyResult(object);
            }
            @Override
            public void onError(String message, Integer code, ErrorInfo error) {
                dismissLoadingDialog();
                Log.wtf("seeyou","New Password Fragment: validate email request failure");
                logError("New Password Fragment", message, code, error);
                // The server message is shown with an empty title, unlike the local mismatch
                // alert, which uses the general error title.
                showAlert("",message);
            }
        };
        // The call is queued and its result arrives later in the callback, so this method returns
        // at once. The loading dialog stays up until one of the two callbacks dismisses it.
        ApiClient.getApiService().validateEmailCode(request).enqueue(callback);
    }
}
