/*
 * Shows a list of Sex entries passed in by the caller and returns that list when save is pressed.
 * The extras decide the content. EXTRA_SEARCH_FAMILY_STATUS takes priority and uses the search
 * title and description. Otherwise EXTRA_FAMILY_STATUS is used with the family-status texts, and
 * with neither extra the list is null. An EXTRA_SEX value preselects an entry in the adapter; save
 * returns RESULT_OK with the list under RESULT_FAMILY_STATUS.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.view.SYButton;
import ca.lorvotro.seeyou.model.profile.sex.Sex;

import com.goseeyou.R;

import java.util.ArrayList;

import org.parceler.Parcels;

public class SexSelectionActivity extends LoggedBaseActivity {
    private ArrayList<Sex> familyStatuses;
    private SexSelectionAdapter adapter;
    /**
     * -1 means no preselection. It stays -1 when EXTRA_SEX is absent, and in that case the adapter
     * is built without a selection.
     */
    private int selectedSex = -1;
    @BindView(R.id.recyclerview_sex_selection_activity) RecyclerView recyclerViewSexSelection;
    @BindView(R.id.sybutton_sex_selection_activity_save) SYButton sybuttonSave;

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED and finishes without returning the list.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        super.setContentView(R.layout.activity_sex_selection);

        // Binding must follow setContentView so the RecyclerView and the save button exist.
        ButterKnife.bind(this);

        String title;
        String description;

        if (getIntent().hasExtra("EXTRA_SEARCH_FAMILY_STATUS")) {
            familyStatuses = (ArrayList<Sex>) Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_SEARCH_FAMILY_STATUS"));
            title = getString(R.string.select_sex_param_ole_title);
            description = getString(R.string.search_param_family_description);
        } else {
            title = getString(R.string.family_status_title);
            description = getString(R.string.family_status_header);

            if (getIntent().hasExtra("EXTRA_FAMILY_STATUS")) {
                familyStatuses = (ArrayList<Sex>) Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_FAMILY_STATUS"));
            } else {
                familyStatuses = null;
            }
        }

        if(getIntent().hasExtra("EXTRA_SEX")) {
            selectedSex = getIntent().getIntExtra("EXTRA_SEX", -1);
        }

        setToolbarTitle(title);

        if (selectedSex == -1) {
            adapter = new SexSelectionAdapter(description);
        } else {
            adapter = new SexSelectionAdapter(description, selectedSex);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerViewSexSelection.setNestedScrollingEnabled(false);
        recyclerViewSexSelection.setLayoutManager(linearLayoutManager);
        recyclerViewSexSelection.setAdapter(adapter);

        // The list is given to the adapter after the adapter is attached; it may be null when
        // neither list extra was supplied.
        adapter.setSexes(familyStatuses);
    }

    @OnClick(R.id.sybutton_sex_selection_activity_save)
    public void onSaveChanges() {
        Intent intent = new Intent();
        // The result holds the same familyStatuses list that was handed to the adapter, wrapped
        // with Parceler.
        intent.putExtra("RESULT_FAMILY_STATUS", Parcels.wrap(familyStatuses));

        setResult(RESULT_OK, intent);
        this.finish();
    }
}
