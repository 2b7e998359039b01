/*
 * Shows a list of interests for editing and hands the edited list back to the caller as an
 * activity result. onCreate unwraps either a profile list or a search list from the launching
 * intent, and the adapter's rating bars or check buttons change that list's entry objects in
 * place. Saving wraps that same list under RESULT_INTERESTS with RESULT_OK. Going back returns
 * RESULT_CANCELED with no extras.
 */
package ca.lorvotro.seeyou.controller.home.profile.interest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.view.SYButton;
import ca.lorvotro.seeyou.model.profile.interest.ProfileInterestSerializer;
import ca.lorvotro.seeyou.model.profile.interest.SearchInterestSerializer;

import com.goseeyou.R;

import java.util.ArrayList;

import org.parceler.Parcels;

public class InterestActivity extends LoggedBaseActivity
{
    @BindView(R.id.recyclerview_interest_activity)
    RecyclerView recyclerViewInterests;
    @BindView(R.id.sybutton_interest_activity_save)
    SYButton sybuttonSave;

    private ProfileInterestAdapter profileAdapter;
    /**
     * Only one of these two is expected to be set. If both extras arrive, the adapter and the
     * saved result use profileInterests, while the toolbar title follows searchInterests.
     */
    private ArrayList<ProfileInterestSerializer> profileInterests;
    private ArrayList<SearchInterestSerializer> searchInterests;

    @Override
    public void onBackPressed()
    {
        // Only a cancel code and an empty intent go back, so none of the edits are returned.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_interest);
        ButterKnife.bind(this);

        if (getIntent().hasExtra("EXTRA_PROFILE_INTERESTS"))
            profileInterests = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_PROFILE_INTERESTS"));
        else
            profileInterests = null;

        if (getIntent().hasExtra("EXTRA_SEARCH_INTERESTS"))
            searchInterests = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_SEARCH_INTERESTS"));
        else
            searchInterests = null;

        setToolbarTitle(getString(searchInterests != null ? R.string.search_param_interests_title : R.string.interest_title));

        // The adapter starts in full mode, so profile rows get rating bars. If neither extra is
        // present, neither setter runs and only the header row shows.
        profileAdapter = new ProfileInterestAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerViewInterests.setLayoutManager(manager);
        recyclerViewInterests.setNestedScrollingEnabled(false);
        recyclerViewInterests.setAdapter(profileAdapter);
        if (profileInterests != null)
            profileAdapter.setProfileInterests(profileInterests);
        else if (searchInterests != null)
            profileAdapter.setSearchInterests(searchInterests);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        findViewById(R.id.syheaderlinearlayout_interest_activity).requestLayout();
    }

    @OnClick(R.id.sybutton_interest_activity_save)
    public void onSaveChanges()
    {
        Intent intent = new Intent();
        // The adapter holds these same entry objects, so the wrapped list carries whatever ratings
        // or checks the user set.
        if (profileInterests != null)
            intent.putExtra("RESULT_INTERESTS", Parcels.wrap(this.profileInterests));
        else if (searchInterests != null)
            intent.putExtra("RESULT_INTERESTS", Parcels.wrap(this.searchInterests));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
