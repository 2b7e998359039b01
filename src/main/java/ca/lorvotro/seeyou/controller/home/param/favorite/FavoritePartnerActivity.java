/*
 * Lists the current profile's favourite partners and reloads them from the API every time the
 * activity resumes. onCreate binds the views and strings, sets up the adapter with this activity
 * as its click listener, and builds one callback that every request reuses. onResume shows a
 * loading dialog and queues the favourites request for the current profile's id. The callback
 * fills the adapter and either shows or hides an empty-list message. Tapping a row opens the
 * profile viewer with that profile.
 */
package ca.lorvotro.seeyou.controller.home.param.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.SYMessageDisplayView;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.home.viewer.ViewerProfileActivity;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;

import java.util.ArrayList;

import org.parceler.Parcels;

public class FavoritePartnerActivity extends LoggedBaseActivity implements FavoritePartnerAdapter.PartnerClickListener {

    @BindView(R.id.recyclerview_choose_favorite_partner_activity)
    public RecyclerView recyclerViewFavoritePartners;

    @BindView(R.id.symessagedisplayview_choose_favorite_partner_activity)
    SYMessageDisplayView syMessageDisplayView;

    @BindString(R.string.favorite_partner_title)
    public String resourceTitle;

    @BindString(R.string.favorite_partner_no_profiles)
    public String resourceNoProfiles;

    @BindString(R.string.favorite_partner_no_profiles_title)
    public String resourceNoProfilesTitle;

    /**
     * Created in onCreate. onResume reuses it for each request, and it writes into the adapter
     * that onCreate made.
     */
    private ApiCallback<ArrayList<ProfileSerializer>> profilesCallback;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_favorite_partner);
        ButterKnife.bind(this);
        // resourceTitle is only filled by ButterKnife.bind, so this call has to come after it.
        setToolbarTitle(resourceTitle);

        final FavoritePartnerAdapter adapter = new FavoritePartnerAdapter();
        adapter.setListener(this);
        final LinearLayoutManager favoritePartnerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewFavoritePartners.setLayoutManager(favoritePartnerLayoutManager);
        recyclerViewFavoritePartners.setAdapter(adapter);

        profilesCallback = new ApiCallback<ArrayList<ProfileSerializer>>() {
            @Override
            public void onSuccess(final ArrayList<ProfileSerializer> object, final Integer statusCode) {
                // The dialog is closed on both success and error, so a dialog opened in onResume
                // is always closed once the response arrives.
                dismissLoadingDialog();
                Log.wtf("seeyou", "Favorite Partner Activity: get favorites success");
                // Replaces the list rather than appending to it, so reloading on each resume does
                // not duplicate rows.
                adapter.replacePartners(object);
                // An empty result shows the message view with its title and text, and any other
                // result hides it. Both branches do nothing if the view field is null.
                if (object.size() == 0 && syMessageDisplayView != null) {
                    syMessageDisplayView.setVisibility(View.VISIBLE);
                    syMessageDisplayView.setTitleMessage(resourceNoProfilesTitle);
                    syMessageDisplayView.setDescriptionMessage(resourceNoProfiles);
                } else if (syMessageDisplayView != null) {
                    syMessageDisplayView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(final String message, final Integer statusCode, final ApiService.ErrorInfo errorInfo) {
                dismissLoadingDialog();
                Log.wtf("seeyou", "Favorite Partner Activity: get favorites failure");
                logError("Favorite Partner Activity", message, statusCode, errorInfo);
            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();
        final ProfileSerializer currentProfile = ProfileCenter.getCurrentProfile();
        // With no current profile, or a profile without an id, no request is made and no loading
        // dialog is shown.
        if (currentProfile != null && currentProfile.id != null) {
            showLoadingDialog();
            ApiClient.getApiService().getFavorites(currentProfile.id).enqueue(profilesCallback);
        }
    }

    /**
     * PartnerClickListener
     */
    @Override
    public void onPartnerClick(final ProfileSerializer profile) {
        Intent intent = new Intent(this, ViewerProfileActivity.class);
        // The profile is wrapped with Parcels under "EXTRA_PROFILE". The viewer has to read that
        // same key and unwrap it the same way.
        intent.putExtra("EXTRA_PROFILE", Parcels.wrap(profile));
        startActivity(intent);
    }
}
