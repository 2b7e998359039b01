/*
 * Shows one profile in a SearchProfileFragment and records how long it is viewed. A session starts
 * in onResume and is closed and sent in onPause, using a reused NotifyServerViewerSerializer.
 * Profile updates for the watched id mark the session as having an interaction, and a match or
 * lucky event closes the screen, which ends the session.
 */
package ca.lorvotro.seeyou.controller.home.viewer;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import butterknife.ButterKnife;

import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.home.profile.ProfilFragment;
import ca.lorvotro.seeyou.controller.home.search.SearchProfileFragment;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.viewer.NotifyServerViewerSerializer;

import com.google.gson.JsonObject;
import com.goseeyou.R;

import org.parceler.Parcels;

public class ViewerProfileActivity extends LoggedBaseActivity implements ProfilFragment.ProfileUpdateListener, SearchProfileFragment.MatchListener {
    /**
     * Set only from the intent extra on first creation, so it stays null after recreation, and
     * then no recording starts.
     */
    private ProfileSerializer profile;
    /**
     * Created on the first resume that has a profile id, then reused for every later session.
     */
    private NotifyServerViewerSerializer viewerNotifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_viewer_profile);
        ButterKnife.bind(this);
        // On recreation the fragment manager restores the fragment itself, so it is added only
        // when there is no saved state.
        if (savedInstanceState == null && this.getIntent().hasExtra("EXTRA_PROFILE")) {
            Parcelable parcelable = this.getIntent().getParcelableExtra("EXTRA_PROFILE");
            this.profile = (ProfileSerializer) Parcels.unwrap(parcelable);
            // If unwrapping yields null, the activity shows no fragment and no title.
            if (this.profile == null) {
                return;
            }

            this.setToolbarTitle(this.profile.firstName);
            SearchProfileFragment frag = SearchProfileFragment.newInstance(this.profile);
            frag.setProfileListener(this);
            frag.setMatchListener(this);
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.framelayout_viewer_profile_activty_fragment_holder, frag)
                    .commit();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        this.submitViewerRecording();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.startViewerRecording();
    }

    public void submitViewerRecording() {
        // Sends only when a user is logged in and a watched profile id is set. The session is
        // ended first, then the call is queued, and the values are reset so the same session is
        // not sent again.
        ProfileSerializer loggedInProfile = ProfileCenter.getCurrentProfile();
        if (loggedInProfile != null && this.viewerNotifier != null && this.viewerNotifier.watchedProfileId != null) {
            this.viewerNotifier.endRecording();
            ApiCallback<JsonObject> buildProfileServiceCallback = new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result, Integer statusCode) {
                    Log.d("SearchFragment", "notify server viewer success");
                }

                public void onError(String message, Integer statusCode, ErrorInfo error) {
                    Log.e("SearchFragment", "notify server viewer failure");
                    this.logError("SearchFragment", message, statusCode, error);
                }
            };
            Log.d("SearchFragment", "notify server viewer call");
            ApiClient.getApiService().notifyServerViewer(loggedInProfile.id, this.viewerNotifier).enqueue(buildProfileServiceCallback);
            this.viewerNotifier.resetValues();
        }
    }

    public void startViewerRecording() {
        if (this.profile != null && this.profile.id != null) {
            if (this.viewerNotifier == null) {
                this.viewerNotifier = new NotifyServerViewerSerializer();
            }
            // A recording still running is closed and sent before the next one starts
            if (this.viewerNotifier.isRecording()) {
                this.viewerNotifier.endRecording();
                this.submitViewerRecording();
            }
            // Each new session is tied to the displayed profile's id.
            this.viewerNotifier.startNextRecording(this.profile.id);
        }
    }

    @Override
    public void onProfileUpdated(ProfileSerializer profile) {
        // Only an update to the profile being watched counts; an update for id 7 while id 9 is
        // watched is ignored.
        if (profile != null && profile.id != null && this.viewerNotifier != null && this.viewerNotifier.watchedProfileId != null && this.viewerNotifier.watchedProfileId.equals(profile.id)) {
            this.viewerNotifier.interaction = true;
        }
    }

    @Override
    public void onMatched(int profileId) {
        this.finish();
    }

    @Override
    public void onLuckySent(int profileId) {
        this.finish();
    }
}
