/*
 * Shows the newly created partner profile in a PartnerInfoFragment declared in the layout, so the
 * user can edit it and submit it. The profile comes from CreatePartnerActivity through the intent
 * extra "ARGS_CREATED_PARTNER". It is written to the saved state and read back on recreation,
 * replacing the intent's copy. The button calls submitProfile, and the fragment reports back
 * through onComplete. A successful save or the back key returns to MainActivity. A
 * ProfileUpdatedEvent pushes ProfileCenter's latest copy of the profile into the fragment.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.ProfileUpdatedEvent;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.home.MainActivity;
import ca.lorvotro.seeyou.controller.home.profile.PartnerInfoFragment;
import ca.lorvotro.seeyou.controller.home.profile.ProfileEditFragment;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class EditCreatedPartnerActivity extends LoggedBaseActivity implements ProfileEditFragment.OnSaveListener{

    @BindString(R.string.edit_created_partner_profile_title) String resourceTitle;

    /**
     * Looked up by id because the fragment is declared in the layout rather than added by a
     * transaction.
     */
    private PartnerInfoFragment partnerInfoFragment;
    private ProfileSerializer profile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_edit_created_partner_profile);
        ButterKnife.bind(this);

        setToolbarTitle(resourceTitle);

        partnerInfoFragment = (PartnerInfoFragment) getSupportFragmentManager().findFragmentById(R.id.partnerinfofragment_edit_created_partner_profile);

        // A recreated activity keeps the same intent, so this unwrap runs again.
        // onRestoreInstanceState later replaces the result with the saved copy.
        if(getIntent().hasExtra("ARGS_CREATED_PARTNER")) {
            Bundle args = getIntent().getExtras();
            profile = Parcels.unwrap(args.getParcelable("ARGS_CREATED_PARTNER"));
        }

        // When either is missing, the fragment is left without a profile, mode or save listener.
        if(profile == null || partnerInfoFragment == null) {
            Log.wtf("seeyou", "Add profile activity: if this happens, then we have a big problem");
            return;
        }

        // The values 1 here and 0 in submitProfile are passed to PartnerInfoFragment as they
        // stand.
        partnerInfoFragment.setUpdateMode(1);
        partnerInfoFragment.setCurrentProfile(profile);
        partnerInfoFragment.setOnSaveListener(this);
    }

    /**
     * Back always opens MainActivity rather than returning to CreatePartnerActivity underneath.
     */
    @Override
    public void onBackPressed() {
        returnToMainActivity();
    }

    @Override
    public void onComplete(boolean success) {
        // On failure the user stays here and can submit again.
        if(success) {
            returnToMainActivity();
        }
    }

    private void returnToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP makes an existing MainActivity in the task come forward and drops the screens
        // above it, including this one and CreatePartnerActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.sybutton_edit_created_partner_profile_activity)
    public void onCreatePartnerProfileClick(View sender) {
        // The save outcome comes back asynchronously through onComplete.
        partnerInfoFragment.submitProfile(0);
    }

    /**
     * Called by EventBus for each posted ProfileUpdatedEvent while this activity is registered.
     */
    @Subscribe
    public void onEvent(ProfileUpdatedEvent event) {
        if(partnerInfoFragment == null) {
            return;
        }

        // Asks ProfileCenter for its current version of the held profile. A null answer leaves the
        // fragment showing what it had.
        ProfileSerializer updatedProfile = ProfileCenter.getProfile(profile);

        if(updatedProfile != null) {
            partnerInfoFragment.setCurrentProfile(updatedProfile);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the saved profile overrides the one unwrapped from the intent.
        profile = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_PROFILE"));
        partnerInfoFragment = (PartnerInfoFragment) getSupportFragmentManager().findFragmentById(R.id.partnerinfofragment_edit_created_partner_profile);
        partnerInfoFragment.setOnSaveListener(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Parceler wraps profile even when it is null, for example if the intent carried no extra.
        outState.putParcelable("SAVED_PROFILE", Parcels.wrap(profile));
    }
}
