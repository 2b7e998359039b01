/*
 * Activity for creating an Ole profile, hosting an OleProfileInfoFragment that does the editing
 * and saving. onCreate sets up that fragment and makes the activity its save listener. The Next
 * button asks the fragment to submit, and onComplete logs a sign-up event and closes the activity
 * on success. refreshHeader gives the fragment the current profile once it is known, both at
 * creation and on each ProfileRefreshEvent, and sets up the header for Facebook logins.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.FacebookGraphHelper;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.ProfileRefreshEvent;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.home.profile.ProfileEditFragment;
import ca.lorvotro.seeyou.controller.view.SYHeaderLinearLayout;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.goseeyou.R;

import org.greenrobot.eventbus.Subscribe;

public class CreateOleProfileActivity extends LoggedBaseActivity implements ProfileEditFragment.OnSaveListener {

	//************************************************************************************************************
	// Data
	//************************************************************************************************************

	@BindView(R.id.syheaderlinearlayout_create_profile_activity)
	SYHeaderLinearLayout syHeaderLinearLayout;

	private OleProfileInfoFragment profileInfoFragment;

	//************************************************************************************************************
	// Methods
	//************************************************************************************************************

	private void refreshHeader() {
		// Acts only while the fragment has no profile yet, so later refresh events leave the
		// fragment's profile as it is.
		if (profileInfoFragment != null && profileInfoFragment.getCurrentProfile() == null) {
			ProfileSerializer profile = ProfileCenter.getCurrentProfile();
			if (profile != null) {
				profileInfoFragment.setCurrentProfile(profile);
				// The Facebook icon, text and main-picture background are set only for Facebook
				// logins; other users keep the default header.
				if (FacebookGraphHelper.isLoggedIn()) {
					syHeaderLinearLayout.setImageSrc(ContextCompat.getDrawable(this, R.drawable.icone_facebook));
					syHeaderLinearLayout.setImageText(getString(R.string.create_profile_facebook_description));
					syHeaderLinearLayout.loadBackgroundImage(profile.getMainPictureImageLink());
				}
			}
		}
	}
	//************************************************************************************************************
	// Events
	//************************************************************************************************************

	@Override
	public void onComplete(boolean success) {
		// A failed save leaves the activity open. Success logs a sign_up analytics event with an
		// empty bundle and finishes.
		if(success) {
			Bundle bundle = new Bundle();
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(CreateOleProfileActivity.this);
			if(mFirebaseAnalytics != null) {
				mFirebaseAnalytics.logEvent("sign_up", bundle);
			}
			finish();
		}
	}

	//--------------------------------------
	// Activity
	//--------------------------------------

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For request code 10000 with RESULT_OK, the activity relaunches itself. The intent is
		// taken before finish, and the new copy starts from scratch.
		if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
			Intent refresh = getIntent();
			finish();

			startActivity(refresh);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_create_ole_profile);

		ButterKnife.bind(this);
		setToolbarTitle(getString(R.string.create_profile_title));

		// No up arrow is shown on this screen.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		// The fragment is declared in the layout, so it exists once setContentView has run.
		profileInfoFragment = (OleProfileInfoFragment) getSupportFragmentManager().findFragmentById(R.id.oleprofileinfofragment_create_profile_activity);
		profileInfoFragment.setUpdateMode(1);
		profileInfoFragment.setFailureMode(1);

		//Set current user profile
		refreshHeader();
		profileInfoFragment.setOnSaveListener(this);
	}

	@Subscribe
	public void onEvent(ProfileRefreshEvent messageEvent) {
		refreshHeader();
	}

	//--------------------------------------
	// Clicks
	//--------------------------------------

	@OnClick(R.id.sybutton_create_profile_activity_next)
	public void onNextButtonClick(View view) {
		// Submitting is left to the fragment, and the result comes back through onComplete.
		profileInfoFragment.submitProfile(0);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		//we reassign the fragment and its listener
		profileInfoFragment = (OleProfileInfoFragment) getSupportFragmentManager().findFragmentById(R.id.oleprofileinfofragment_create_profile_activity);
		// Sets the listener again on the fragment the manager holds after restore, so onComplete
		// still reaches this activity.
		profileInfoFragment.setOnSaveListener(this);
	}
}
