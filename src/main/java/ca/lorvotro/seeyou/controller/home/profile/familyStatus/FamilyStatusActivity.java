/*
 * Opens a list of family statuses taken from the launching intent, lets the user toggle each one,
 * and returns the list as an activity result. onCreate picks the title, header and list from the
 * intent extras. It then hands the list to a ProfileFamilyStatusAdapter in full mode, which keeps
 * that same list, so toggles land in the familyStatuses field. Saving wraps that field into
 * RESULT_FAMILY_STATUS with RESULT_OK, while going back returns RESULT_CANCELED with no data.
 */
package ca.lorvotro.seeyou.controller.home.profile.familyStatus;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.view.SYButton;
import ca.lorvotro.seeyou.model.profile.familyStatus.ProfileFamilyStatusSerializer;

import com.goseeyou.R;

import java.util.ArrayList;

import org.parceler.Parcels;

public class FamilyStatusActivity extends LoggedBaseActivity
{
    @BindView(R.id.recyclerview_family_status_activity)
    RecyclerView recyclerViewFamilyStatus;
    @BindView(R.id.sybutton_family_status_activity_save)
    SYButton sybuttonSave;
    private ProfileFamilyStatusAdapter adapter;
    /**
     * Shared with the adapter by reference; it is null when neither list extra is present.
     */
    private ArrayList<ProfileFamilyStatusSerializer> familyStatuses;

    @Override
    public void onBackPressed() {
        // Cancelling sends back an empty intent, so no list reaches the caller even if items were
        // toggled.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_family_status);
        ButterKnife.bind(this);
        String title, header;
        // If both extras are present, only the search list is read and the search description
        // becomes the header.
        if (getIntent().hasExtra("EXTRA_SEARCH_FAMILY_STATUS"))
        {
            familyStatuses = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_SEARCH_FAMILY_STATUS"));

            // A current profile whose type is 20000 gets the same title in both branches; other
            // profiles, or no profile, get a branch-specific title.
            title = ProfileCenter.getCurrentProfile() != null && ProfileCenter.getCurrentProfile().type == 20000 ?
                    getString(R.string.ole_section_my_situation) :
                    getString(R.string.search_param_family_title);
            header = getString(R.string.search_param_family_description);
        }
        else
        {
            title = ProfileCenter.getCurrentProfile() != null && ProfileCenter.getCurrentProfile().type == 20000 ?
                    getString(R.string.ole_section_my_situation) :
                    getString(R.string.family_status_title);
            header = getString(R.string.family_status_header);
            if (getIntent().hasExtra("EXTRA_FAMILY_STATUS"))
            {
                familyStatuses = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_FAMILY_STATUS"));
            }
            else
            {
                // The adapter shows only the header for a null list, but this field stays null and
                // is what onSaveChanges wraps.
                familyStatuses = null;
            }
        }
        setToolbarTitle(title);

        // The String constructor leaves mini mode off, so every status row is checkable.
        adapter = new ProfileFamilyStatusAdapter(header);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewFamilyStatus.setNestedScrollingEnabled(false);
        recyclerViewFamilyStatus.setLayoutManager(layoutManager);
        recyclerViewFamilyStatus.setAdapter(adapter);

        adapter.setFamilyStatuses(familyStatuses);
    }

    @OnClick(R.id.sybutton_family_status_activity_save)
    public void onSaveChanges() {
        Intent intent = new Intent();
        intent.putExtra("RESULT_FAMILY_STATUS", Parcels.wrap(familyStatuses));
        setResult(RESULT_OK, intent);
        finish();
    }
}
