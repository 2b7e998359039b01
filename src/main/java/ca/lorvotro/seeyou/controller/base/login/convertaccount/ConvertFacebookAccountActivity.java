package ca.lorvotro.seeyou.controller.base.login.convertaccount;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.controller.base.BaseActivity;
import ca.lorvotro.seeyou.controller.base.login.createaccount.CreateAccountActivity;
import ca.lorvotro.seeyou.controller.base.login.forgotpassword.ConfirmNewCodeFragment;
import ca.lorvotro.seeyou.controller.base.login.forgotpassword.NewPasswordFragment;
import ca.lorvotro.seeyou.model.auth.TokenResponse;

import com.goseeyou.R;

/**
 * Activity which prompts the user to convert his account from Facebook.
 */
public class ConvertFacebookAccountActivity extends BaseActivity implements ConvertFacebookAccountFragment.ConvertFacebookAccountCallback,
                                                                            ConfirmNewCodeFragment.CodeConfirmedListener,
                                                                            NewPasswordFragment.ResultListener {

    // Strings from resources
    @SuppressWarnings("WeakerAccess")
    @BindString(R.string.convert_facebook_account_title)
    String resourceConvertFacebookAccountTitle;

    @SuppressWarnings("WeakerAccess")
    @BindString(R.string.confirm_new_code_title)
    String resourceConfirmCodeTitle;

    @SuppressWarnings("WeakerAccess")
    @BindString(R.string.new_password_title)
    String resourceNewPasswordTitle;

    /**
     * Class members
     */
    private ConvertFacebookAccountFragment convertAccountFragment;
    /**
     * Each is set when its step starts and is never reset in this class. updateTitles checks
     * whether each is still added to find the step shown.
     */
    private ConfirmNewCodeFragment confirmNewCodeFragment;
    private NewPasswordFragment newPasswordFragment;

    /**
     * Kept from the email step because the new-password step needs it together with the code. It
     * is written to saved state and restored in onCreate.
     */
    private String email;
    private String code;


    /**
     * Callbacks
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Update title
        updateTitles();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_convert_facebook_account);
        ButterKnife.bind(this);

        // Only a fresh start adds the first fragment. On recreation the fragment manager brings
        // back the fragments it already holds, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            // Create email enter fragment
            this.convertAccountFragment = new ConvertFacebookAccountFragment();

            this.setToolbarTitle(resourceConvertFacebookAccountTitle);

            // Display fragment
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.framelayout_activity_convert_facebook_account_fragment_holder,
                                  this.convertAccountFragment,
                                  "TAG_FRAGMENT_CONVERT_ACCOUNT");
            fragmentTransaction.commit();
        }
        else {
            this.email = savedInstanceState.getString("STATE_EMAIL");
            // Update title on state restore
            this.updateTitles();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("STATE_EMAIL", this.email);
    }

    /**
     * Check if one fragment is displayed, and if so update the toolbar title accordingly
     */
    void updateTitles() {
        // The checks run in order and each overrides the title set before it, so the last added
        // fragment decides: new password, then code, then email.
        if (this.convertAccountFragment != null) {
            this.setToolbarTitle(resourceConvertFacebookAccountTitle);
        }
        if (this.confirmNewCodeFragment != null && this.confirmNewCodeFragment.isAdded()) {
            this.setToolbarTitle(resourceConfirmCodeTitle);
        }
        if (this.newPasswordFragment != null && this.newPasswordFragment.isAdded()) {
            this.setToolbarTitle(resourceNewPasswordTitle);
        }
    }

    /**
     * Called by ConvertFacebookAccountFragment after the server accepts the email. The email is
     * stored first because onCodeConfirmed passes it on.
     */
    @Override
    public void onEmailSubmitted(String email) {

        /**
         * Verify code
         */
        // Save email
        this.email = email;

        // Create verify code fragment
        this.confirmNewCodeFragment = ConfirmNewCodeFragment.newInstance(email, true);

        // Set title
        this.setToolbarTitle(this.resourceConfirmCodeTitle);

        // Display code check fragment
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.framelayout_activity_convert_facebook_account_fragment_holder,
                              this.confirmNewCodeFragment,
                              "TAG_FRAGMENT_CONFIRM_IDENTITY");
        fragmentTransaction.commit();
    }

    /**
     * Final step: the returned token marks the user connected, then the whole conversion flow
     * closes.
     */
    @Override
    public void onResult(TokenResponse response) {

        AppPreferences.setConnected(response);
        this.finish();
    }

    /**
     * Builds the last step from the code just entered and the email saved in onEmailSubmitted, or
     * restored from saved state if the activity was recreated in between.
     */
    @Override
    public void onCodeConfirmed(String code) {

        /**
         * Create new password
         */
        // Save code
        this.code = code;

        // Create new password fragment
        this.newPasswordFragment = NewPasswordFragment.newInstance(this.code, this.email);

        // Set title
        this.setToolbarTitle(this.resourceNewPasswordTitle);

        // Display new password fragment
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.framelayout_activity_convert_facebook_account_fragment_holder,
                              this.newPasswordFragment,
                              "TAG_FRAGMENT_CREATE_PASSWORD");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The extra tells CreateAccountActivity that the user came from here, and it forwards the flag
     * to its fragment as an argument.
     */
    @Override
    public void onCreateAccountRequested() {

        Intent createAccountIntent = new Intent(this.getApplicationContext(), CreateAccountActivity.class);

        // Notify next activity that we come from this
        createAccountIntent.putExtra("EXTRA_FROM_FACEBOOK_CLICK", true);

        this.startActivity(createAccountIntent);

        // Because this screen finishes, going back from account creation does not return to the
        // conversion screen.
        this.finish();
    }
}
