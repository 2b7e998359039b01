/*
 * Shows a list of search categories passed in by the caller and lets the user tick them. It
 * returns the whole list on save, or a cancel result on back. The adapter holds the same category
 * objects as searchCategories, so ticks made in the list change the very objects this activity
 * sends back.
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
import butterknife.OnClick;

import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.model.profile.SearchCategorySerializer;

import com.goseeyou.R;

import java.util.ArrayList;

import org.parceler.Parcels;

public class MultipleCategoriesActivity extends LoggedBaseActivity {
    private MultipleCategoriesAdapter adapter;
    private ArrayList<SearchCategorySerializer> searchCategories;

    @BindView(R.id.recyclerview_multiple_categories)
    RecyclerView recyclerViewCategories;
    @BindString(R.string.partner_category_title)
    String resourcePartnerCategoryTitle;

    @Override
    public void onBackPressed() {
        // Cancels with an empty intent, so the caller finds no RESULT_CATEGORY extra.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick(R.id.sybutton_multiple_categories_activity_save)
    public void onSaveChanges() {
        Intent resultIntent = new Intent();
        // Returns every category, ticked or not, under RESULT_CATEGORY; the caller reads each
        // one's checked state.
        resultIntent.putExtra("RESULT_CATEGORY", Parcels.wrap(searchCategories));
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_multiple_categories);
        // Binding must come before setToolbarTitle and the RecyclerView setup, since both use
        // fields it fills.
        ButterKnife.bind(this);
        setToolbarTitle(resourcePartnerCategoryTitle);

        adapter = new MultipleCategoriesAdapter();

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerViewCategories.setNestedScrollingEnabled(false);
        recyclerViewCategories.setLayoutManager(recyclerViewLayoutManager);
        recyclerViewCategories.setAdapter(adapter);

        // Starts empty, so a launch without EXTRA_SEARCH_CATEGORIES shows nothing and saves an
        // empty list.
        searchCategories = new ArrayList<>();
        if (getIntent().hasExtra("EXTRA_SEARCH_CATEGORIES")) {
            searchCategories = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_SEARCH_CATEGORIES"));
        }
        adapter.setItems(searchCategories);
    }
}
