/*
 * Lets the user pick one partner category from a list passed in the intent, with the current
 * choice ticked. The adapter reports a tick through onCategorySelected, which returns that
 * category and finishes at once, so there is no separate save step. Back cancels without a result
 * extra.
 */
package ca.lorvotro.seeyou.controller.home.profile.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.model.profile.PartnerCategorySerializer;

import com.goseeyou.R;

import java.util.ArrayList;

import org.parceler.Parcels;

public class PartnerCategoryActivity extends LoggedBaseActivity implements PartnerCategoryAdapter.OnCategorySelectedListener {

    @BindView(R.id.recyclerview_partner_category_activity)
    RecyclerView recyclerViewCategories;

    @BindString(R.string.partner_category_title)
    String resourcePartnerCategoryTitle;

    private PartnerCategoryAdapter adapter;

    /**
     * Called by the adapter on any check change of a row; that row's category goes back under
     * RESULT_CATEGORY.
     */
    @Override
    public void onCategorySelected(PartnerCategorySerializer serializer) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("RESULT_CATEGORY", Parcels.wrap(serializer));
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED with an empty intent, so the caller finds no RESULT_CATEGORY extra.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_partner_category);
        ButterKnife.bind(this);
        setToolbarTitle(resourcePartnerCategoryTitle);

        // This activity is the adapter's listener, so row taps end up here.
        adapter = new PartnerCategoryAdapter(this);

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewCategories.setNestedScrollingEnabled(false);
        recyclerViewCategories.setLayoutManager(recyclerViewLayoutManager);
        recyclerViewCategories.setAdapter(adapter);

        // Either extra may be absent: without a selection no row is ticked, and without categories
        // the list stays empty.
        if (getIntent().hasExtra("EXTRA_SELECTED_CATEGORIES")) {
            PartnerCategorySerializer newSelectedCategory = Parcels.unwrap(getIntent().getExtras().getParcelable("EXTRA_SELECTED_CATEGORIES"));
            adapter.setSelectedCategory(newSelectedCategory);
        }

        if (getIntent().hasExtra("EXTRA_CATEGORIES")) {
            ArrayList<PartnerCategorySerializer> newCategories = Parcels.unwrap(getIntent().getExtras().getParcelable("EXTRA_CATEGORIES"));
            adapter.setCategories(newCategories);
        }
    }
}
