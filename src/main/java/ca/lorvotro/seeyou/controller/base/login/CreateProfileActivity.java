/*
 * Hosts a ProfileInfoFragment as a profile-creation form and decides, from the profile
 * ProfileCenter holds, whether to stay here or hand over to CreateOleProfileActivity. onCreate and
 * each ProfileUpdateEvent route through redirectIfNeeded, which fills the form once and sets up
 * the header for Facebook users. The Next button asks the fragment to submit, and the fragment
 * answers through onComplete. A created profile is logged as a sign_up event and closes the
 * screen.
 */
package ca.lorvotro.seeyou.controller.base.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.FacebookGraphHelper;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.ProfileUpdateEvent;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.home.profile.ProfileEditFragment;
import ca.lorvotro.seeyou.controller.home.profile.ProfileInfoFragment;
import ca.lorvotro.seeyou.controller.ole.CreateOleProfileActivity;
import ca.lorvotro.seeyou.controller.view.SYHeaderLinearLayout;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.goseeyou.R;

import org.greenrobot.eventbus.Subscribe;

public class CreateProfileActivity extends LoggedBaseActivity implements ProfileEditFragment.OnSaveListener {

    private ProfileInfoFragment profileFragment;

    @BindView(R.id.syheaderlinearlayout_create_profile_activity)
    SYHeaderLinearLayout syHeaderLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_create_profile);

        showLoggedContent();

        // Views must be bound here, before redirectIfNeeded below touches syHeaderLinearLayout.
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.create_profile_title));
        // Up navigation is turned off, so the toolbar offers no way back out of profile creation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        profileFragment = (ProfileInfoFragment) getSupportFragmentManager().findFragmentById(R.id.profileinfofragment_create_profile_activity);
        profileFragment.setUpdateMode(1);
        profileFragment.setFailureMode(1);

        // Runs before the save listener is attached; if it redirects, finish() has been called but
        // the rest of onCreate still executes.
        redirectIfNeeded();

        profileFragment.setOnSaveListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10000 with RESULT_OK moves on to CreateOleProfileActivity, while 20000 with
        // RESULT_OK restarts this activity; any other combination leaves the screen as it is.
        if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, CreateOleProfileActivity.class);
                finish();
                startActivity(intent);
            }
        } else if (requestCode == 20000) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, CreateProfileActivity.class);
                finish();
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Looks the fragment up again and reattaches this activity as its save listener, so saves
        // from the restored fragment still reach onComplete.
        profileFragment = (ProfileInfoFragment) getSupportFragmentManager().findFragmentById(R.id.profileinfofragment_create_profile_activity);
        profileFragment.setOnSaveListener(this);
    }


    private void redirectIfNeeded() {
        // Acts only while the fragment has no profile yet, so once a profile is set, later calls
        // and events do nothing; a null fragment or a null ProfileCenter profile also leaves
        // everything unchanged.
        if (profileFragment != null && profileFragment.getCurrentProfile() == null) {
            ProfileSerializer profile = ProfileCenter.getCurrentProfile();
            //ole profile type, redirect to ole profile creation
            if (profile != null && profile.type == 20000) {
                Intent intent = new Intent(this, CreateOleProfileActivity.class);
                finish();
                startActivity(intent);
            }
            else if (profile != null) {
                profileFragment.setCurrentProfile(profile);
                // With a Facebook session, the header shows the Facebook icon, its description
                // text and the profile's main picture as background.
                if (FacebookGraphHelper.isLoggedIn()) {
                    syHeaderLinearLayout.setImageSrc(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.icone_facebook));
                    syHeaderLinearLayout.setImageText(getString(R.string.create_profile_facebook_description));
                    syHeaderLinearLayout.loadBackgroundImage(profile.getMainPictureImageLink());
                }
            }
        }
    }

    @Subscribe
    public void onEvent(ProfileUpdateEvent event) {
        // Lets a profile that arrives after onCreate still fill the form or trigger the redirect.
        redirectIfNeeded();
    }

    @OnClick(R.id.sybutton_create_profile_activity_next)
    public void onNextButtonClick(final View view) {
        profileFragment.submitProfile(0);
    }

    @Override
    public void onComplete(boolean profileCreated) {
        // When no profile was created, the activity stays open so the user can correct the form
        // and submit again.
        if (profileCreated) {
            //Firebase
            Bundle bundle = new Bundle();
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent("sign_up", bundle);
            }
            finish();
        }
    }

}
