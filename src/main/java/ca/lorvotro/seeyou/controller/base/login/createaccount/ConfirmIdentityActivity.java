/*
 * Hosts a single code-entry step for the email and password taken from the launching intent, and
 * closes once the fragment reports the identity confirmed. Missing extras become empty strings
 * before they reach the fragment.
 */
package ca.lorvotro.seeyou.controller.base.login.createaccount;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import ca.lorvotro.seeyou.controller.base.BaseActivity;

import com.goseeyou.R;

public class ConfirmIdentityActivity extends BaseActivity implements ConfirmIdentityFragment.ConfirmIdentityCallback {


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_confirm_identity);

        this.setToolbarTitle(this.getString(R.string.confirm_account_title));

        String email = this.getIntent().getStringExtra("EXTRA_EMAIL");
        String password = this.getIntent().getStringExtra("EXTRA_PASSWORD");

        // Absent extras become empty strings, so the validation request never carries a null email
        // or password.
        if (email == null) {
            email = "";
        }
        if (password == null) {
            password = "";
        }

        /**
         * Confirm identity fragment
         */
        ConfirmIdentityFragment confirmIdentityFragment = new ConfirmIdentityFragment();

        // The values go in through setters, not fragment arguments. Since onCreate has no
        // saved-state check, each creation builds and shows a fresh fragment with these values.
        confirmIdentityFragment.setCallback(this);
        confirmIdentityFragment.setEmail(email);
        confirmIdentityFragment.setPassword(password);

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // replace with no back stack entry, so back leaves the activity directly.
        fragmentTransaction.replace(R.id.framelayout_activity_confirm_identity_fragment_holder, confirmIdentityFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onIdentityConfirmed() {
        // Token storage was already done by the fragment, so closing is all that remains.
        this.finish();
    }
}
