/*
 * Runs account creation in two steps in one container: a creation form, then code entry through
 * ConfirmIdentityFragment on the back stack, and finishes once identity is confirmed. After
 * recreation or a back press the fragments are found again by tag, so their listeners and the
 * toolbar title can be set again. A new intent whose data carries a code query parameter fills the
 * code field of the confirm step, when that step is known. The Facebook flag from the launching
 * intent is passed on to the form as an argument.
 */
package ca.lorvotro.seeyou.controller.base.login.createaccount;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.controller.base.BaseActivity;

import com.goseeyou.R;

/**
 * Listens to both steps: onAccountCreated moves from the form to code entry, and
 * onIdentityConfirmed closes the activity.
 */
public class CreateAccountActivity extends BaseActivity implements CreateAccountFragment.AccountCreatedListener, ConfirmIdentityFragment.ConfirmIdentityCallback {

    // Stored references to fragments
    private ConfirmIdentityFragment confirmIdentityFragment;

    // Strings from resources
    @SuppressWarnings("WeakerAccess")
    @BindString(R.string.create_account_title)
    String resourceCreateAccountFragmentTitle;

    @SuppressWarnings("WeakerAccess")
    @BindString(R.string.confirm_account_title)
    String resourceConfirmIdentityFragmentTitle;

    void updateTitle(String title) {
        this.setToolbarTitle(title);
    }

    /**
     * After recreation the fragment manager supplies new fragment instances with empty listener
     * fields, so these are set again here. When both tags are found, the confirm title wins
     * because it is set last.
     */
    void restoreFragments() {

        CreateAccountFragment createAccountFragment = (CreateAccountFragment)this.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_CREATE_ACCOUNT");
        // Overwrites the field with the lookup result, which is null when no fragment has this
        // tag.
        this.confirmIdentityFragment = (ConfirmIdentityFragment)this.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_CONFIRM_IDENTITY");

        if (createAccountFragment != null) {
            // Setup click listener
            createAccountFragment.setListener(this);

            this.updateTitle(this.resourceCreateAccountFragmentTitle);
        }

        if (confirmIdentityFragment != null) {
            // Setup callback
            confirmIdentityFragment.setCallback(this);

            this.updateTitle(this.resourceConfirmIdentityFragmentTitle);
        }
    }

    @Override
    public void onIdentityConfirmed() {

        // Success for both fragments, create account, confirm and login part
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        this.restoreFragments();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_create_account);
        ButterKnife.bind(this);

        // Whether the user came from the Facebook account conversion screen
        Boolean fromFacebook = this.getIntent().getBooleanExtra("EXTRA_FROM_FACEBOOK_CLICK", false);

        // Only on first creation; otherwise the fragment manager restores the fragments and
        // restoreFragments reconnects them.
        if (savedInstanceState == null) {

            /**
             * Create account fragment
             */
            CreateAccountFragment createAccountFragment = new CreateAccountFragment();

            // Pass the origin on to the fragment
            if (fromFacebook) {

                // The bundle is set only when the flag is true; otherwise the form gets no
                // arguments at all.
                Bundle extras = new Bundle();
                extras.putBoolean("EXTRA_FROM_FACEBOOK_CLICK", true);
                createAccountFragment.setArguments(extras);
            }

            createAccountFragment.setListener(this);

            this.updateTitle(this.resourceCreateAccountFragmentTitle);

            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

            // No back stack entry for the first step, so back from the form leaves the activity.
            fragmentTransaction.replace(R.id.framelayout_activity_create_account_fragment_holder,
                                  createAccountFragment,
                                  "TAG_FRAGMENT_CREATE_ACCOUNT");
            fragmentTransaction.commit();
        }
        else {
            // Reattach previous fragments
            this.restoreFragments();
        }
    }

    /**
     * Ignores intents missing an action or data, and data without a code query parameter. Example:
     * data with query code=1234 and any action passes 1234 to the confirm step.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        if (intent != null) {
            if (intent.getAction() != null && intent.getData() != null) {
                if (intent.getData().getQueryParameter("code") != null) {

                    Log.wtf("seeyou", "create activity receive data : " + intent.getData().getQueryParameter("code"));

                    // This field is set by onAccountCreated or restoreFragments; when it is null
                    // the code is not applied.
                    if (this.confirmIdentityFragment != null) {
                        // setCode shows the code at once if the field is bound, and otherwise
                        // keeps it for onCreateView.
                        this.confirmIdentityFragment.setCode(intent.getData().getQueryParameter("code"));
                    }
                }
            }
        }
    }

    /**
     * Adds nothing beyond the base behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAccountCreated(String email, String password) {

        /**
         * Confirm identity fragment
         */
        this.confirmIdentityFragment = new ConfirmIdentityFragment();

        // The callback and values are set before the commit, so the fragment has them when it
        // builds its view.
        this.confirmIdentityFragment.setCallback(this);
        this.confirmIdentityFragment.setEmail(email);
        this.confirmIdentityFragment.setPassword(password);

        this.updateTitle(this.resourceConfirmIdentityFragmentTitle);

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

        // Added to the back stack so back returns to the form, where onBackPressed then resets the
        // title through restoreFragments.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.framelayout_activity_create_account_fragment_holder,
                              this.confirmIdentityFragment,
                              "TAG_FRAGMENT_CONFIRM_IDENTITY");
        // The tag given here is what restoreFragments and later lookups use to find this step
        // again.
        fragmentTransaction.commit();
    }
}
