/*
 * A deprecated logged-in activity that shows a profile passed as a Parceler-wrapped
 * "EXTRA_PROFILE" extra. setProfile places a SearchProfileFragment for it in the frame layout and
 * sets the toolbar title to the first name.
 */
package ca.lorvotro.seeyou.controller.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import ca.lorvotro.seeyou.controller.home.search.SearchProfileFragment;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;

import org.parceler.Parcels;

@Deprecated
public class ProfileActivity extends LoggedBaseActivity {

    private SearchProfileFragment profileFragment;
    private ProfileSerializer profile;

    public void setProfile(ProfileSerializer profileSerializer) {
        profile = profileSerializer;
        // A null profile is stored, but the fragment and title stay unchanged.
        if (profile == null) return;

        profileFragment = SearchProfileFragment.newInstance(profile);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.framelayout_profile_activity, profileFragment);
        // Allowing state loss lets this run even after the activity state has been saved; the
        // transaction may then not survive recreation.
        transaction.commitAllowingStateLoss();

        setToolbarTitle(profile.getFirstName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        // Picks up a fragment restored after recreation; setProfile below replaces it whenever the
        // extra is present.
        profileFragment = (SearchProfileFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_profile_activity);

        if (getIntent().hasExtra("EXTRA_PROFILE")) {
            setProfile((ProfileSerializer) Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_PROFILE")));
        }
    }
}
