/*
 * Shows a profile in an embedded fragment, sets the toolbar title to the first name, and labels
 * the modify button by profile type. The profile comes from the intent's "EXTRA_PROFILE" parcel in
 * onCreate. onResume swaps in the copy held by ProfileCenter when it returns one. Every update
 * goes through setProfile, which stores the profile and redraws. The modify button sends the
 * current profile to the edit activity under the same extra key, and a sticky
 * DialogSerializerHolder event closes this screen.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.DialogSerializerHolder;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.home.profile.ProfilFragment;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class MyPersonnalProfileActivity extends LoggedBaseActivity {

    @BindView(R.id.textview_personal_profile_modify)
    TextView textViewPersonalProfileModify;

    @BindString(R.string.my_personal_profile_modify_my_profile)
    String resourceModifyMyProfile;

    @BindString(R.string.my_personal_profile_modify_partner)
    String resourceModifyPartner;

    private ProfilFragment profileFragment;
    private ProfileSerializer profileSerializer;

    /**
     * Returns false for a null array or any null element; an empty array returns true.
     */
    private boolean allNonNull(Object... values) {
        if (values == null)
            return false;

        for (Object value : values)
            if (value == null)
                return false;

        return true;
    }

    public void setProfile(ProfileSerializer profileSerializer) {
        this.profileSerializer = profileSerializer;
        refreshView();
    }

    public void refreshView() {
        // With no profile yet, the view is left untouched, so calling this early is harmless.
        if (profileSerializer == null)
            return;

        if (profileFragment != null) {
            profileFragment.setProfile(profileSerializer);
        }

        setToolbarTitle(profileSerializer.getFirstName());

        // The type must be non-null before the switch, because unboxing a null type would throw.
        // Any type other than 10000 or 30000 leaves the label text unchanged.
        if (allNonNull(profileSerializer.type, resourceModifyMyProfile, resourceModifyPartner)) {
            switch (profileSerializer.type) {
                case 10000:
                    textViewPersonalProfileModify.setText(resourceModifyMyProfile);
                    break;

                case 30000:
                    textViewPersonalProfileModify.setText(resourceModifyPartner);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);

        profileFragment = (ProfilFragment) getSupportFragmentManager().findFragmentById(R.id.profilefragment_personal_profile);
        // The fragment is told loading has finished before any profile is passed to it.
        profileFragment.finishLoading();

        if (getIntent().hasExtra("EXTRA_PROFILE")) {
            // The parcel is unwrapped with Parceler, matching the Parcels.wrap call used when
            // launching the edit screen.
            final ProfileSerializer profile = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_PROFILE"));
            setProfile(profile);
        }
    }

    /**
     * As a sticky subscriber, this also fires for an event posted before the activity registered,
     * closing the screen as soon as it subscribes.
     */
    @Subscribe(sticky = true)
    public void onFirstDateEvent(DialogSerializerHolder dialogSerializerHolder) {
        finish();
    }

    @OnClick(R.id.sybutton_personal_profile_modify)
    public void onPersonalProfileModify(View view) {
        if (profileSerializer == null)
            return;

        final Intent intent = new Intent(this, MyPersonalEditProfileEditActivity.class);
        intent.putExtra("EXTRA_PROFILE", Parcels.wrap(profileSerializer));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // The current profile, which may still be null, is passed to ProfileCenter. A non-null
        // result replaces it and redraws the view before super.onResume runs.
        final ProfileSerializer profileInTheCenter = ProfileCenter.getProfile(profileSerializer);
        if (profileInTheCenter != null) {
            setProfile(profileInTheCenter);
        }

        super.onResume();
    }
}
