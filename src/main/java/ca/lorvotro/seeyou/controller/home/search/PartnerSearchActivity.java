/*
 * Edits partner-search parameters and returns them to the caller. onCreate shows either the age
 * selector or the category selector, depending on EXTRA_NORMAL_PROFILE_PARAMS, starts with a blank
 * SearchParamSerializer, asks the server for the saved parameters and sets up both sliders.
 * refreshViews copies searchParams into the widgets, while slider and toggle listeners copy user
 * changes back into searchParams. Categories are picked in a separate activity and merged back in
 * onActivityResult, and the search button returns searchParams as EXTRA_SEARCH_PARAM with
 * RESULT_OK.
 */
package ca.lorvotro.seeyou.controller.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.DialogUtils;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService.ApiResponse;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.home.profile.category.MultipleCategoriesActivity;
import ca.lorvotro.seeyou.controller.view.SYBaseLineSelectorView;
import ca.lorvotro.seeyou.model.SearchParamSerializer;
import ca.lorvotro.seeyou.model.profile.SearchCategorySerializer;

import com.goseeyou.R;

import io.apptik.widget.MultiSlider;

import java.util.Locale;

import retrofit2.Call;

import org.parceler.Parcels;

public class PartnerSearchActivity extends LoggedBaseActivity
{
    /************************
     ************************
     * PRIVATE
     ************************
     **********************/

    @BindString(R.string.search_title)
    String resourceTitle;

    @BindString(R.string.general_error)
    String resourceError;



    @BindView(R.id.sybaselineselectorview_partner_search_param_activity_age)
    SYBaseLineSelectorView syBaseLineSelectorViewAge;

    @BindView(R.id.sybaselineselectorview_partner_search_param_activity_partner_category)
    SYBaseLineSelectorView syBaseLineSelectorViewCategory;

    @BindView(R.id.sybaselineselectorview_partner_search_param_activity_sex)
    SYBaseLineSelectorView syBaseLineSelectorViewSex;



    @BindString(R.string.search_profile_param_kilometer_suffix)
    String resourceKilometerSuffix;

    @BindView(R.id.toggle_button_partner_search_param_activity_schedule_atypical)
    ToggleButton toggleButtonScheduleAtypical;

    @BindView(R.id.toggle_button_partner_search_param_activity_schedule_regular)
    ToggleButton toggleButtonScheduleRegular;





    @BindView(R.id.textview_partner_search_param_activity_age_min)
    TextView textViewAgeMin;

    @BindView(R.id.textview_partner_search_param_activity_age_max)
    TextView textViewAgeMax;


    @BindView(R.id.toggle_button_partner_search_param_activity_sex_man)
    ToggleButton toggleButtonSexMan;

    @BindView(R.id.toggle_button_partner_search_param_activity_sex_woman)
    ToggleButton toggleButtonSexWoman;

    @BindView(R.id.multislider_partner_search_param_activity)
    MultiSlider multiSliderAge;

    @BindView(R.id.multislider_partner_search_param_activity_distance)
    MultiSlider multiSliderDistance;

    @BindView(R.id.textview_partner_search_param_activity_distance)
    TextView textViewDistance;

    @BindView(R.id.textview_partner_search_param_activity_partner_category)
    TextView textViewCategory;


    /**
     * true shows the age selector and hides the category one; false does the reverse. It defaults
     * to true when the extra is absent.
     */
    private boolean normalProfileParams;

    /**
     * The model shared by every widget and listener; refreshViews swaps a null value for a new
     * instance, so it is non-null after each refresh.
     */
    private SearchParamSerializer searchParams;

    /************************
     ************************
     * LOG
     ************************
     **********************/

    private void logMessage(String message)
    {
        Log.wtf("seeyou", "Search Param Activity: " + message);
    }



    /************************
     ************************
     * VIEWS
     ************************
     **********************/

    private void updateAgeLabels()
    {
        // The labels are filled from the thumb values rather than from searchParams, so they
        // always match what the slider shows.
        if (searchParams != null && multiSliderAge != null)
        {
            // Thumb 0 is the minimum age and thumb 1 the maximum, the same indices the onCreate
            // listener maps to setAgeMin and setAgeMax.
            MultiSlider.Thumb thumbMin = multiSliderAge.getThumb(0);
            MultiSlider.Thumb thumbMax = multiSliderAge.getThumb(1);

            if (thumbMin != null && textViewAgeMin != null)
            {
                textViewAgeMin.setText(String.format(Locale.getDefault(), "%d", thumbMin.getValue()));
            }
            if (thumbMax != null && textViewAgeMax != null)
            {
                textViewAgeMax.setText(String.format(Locale.getDefault(), "%d", thumbMax.getValue()));
            }
        }
    }

    /**
     * Pushes the whole model into the views. It runs at the end of onCreate, after the server
     * request finishes either way, and after a category or interest result, so it must tolerate
     * both the placeholder model and the server's.
     */
    private void refreshViews()
    {
        if(normalProfileParams)
        {
            syBaseLineSelectorViewAge.setVisibility(View.VISIBLE);
            syBaseLineSelectorViewCategory.setVisibility(View.GONE);
        }
        else
        {
            syBaseLineSelectorViewAge.setVisibility(View.GONE);
            syBaseLineSelectorViewCategory.setVisibility(View.VISIBLE);
        }

        // Covers a server success that delivered null as its response.
        if(searchParams == null)
        {
            searchParams = new SearchParamSerializer();
        }

        if(toggleButtonSexMan != null) toggleButtonSexMan.setChecked(searchParams.isSearchMan());
        if(toggleButtonSexWoman != null) toggleButtonSexWoman.setChecked(searchParams.isSearchWoman());



        if(multiSliderDistance != null)
        {
            MultiSlider.Thumb thumbMax = multiSliderDistance.getThumb(0);
            if(thumbMax != null)thumbMax.setValue(searchParams.getDistance());
        }

        if(multiSliderAge != null)
        {
            MultiSlider.Thumb thumbMin = multiSliderAge.getThumb(0);
            MultiSlider.Thumb thumbMax = multiSliderAge.getThumb(1);
            Log.wtf("seeyou", "age min : " + searchParams.getAgeMin());
            Log.wtf("seeyou", "age min : " + thumbMin);
            // A minimum age of 18 or less leaves the thumb where it is: ageMin 25 moves it to 25,
            // while ageMin 18 keeps its current position, which is the slider minimum of 18 on
            // first load.
            if(thumbMin != null &&searchParams.getAgeMin()>18) thumbMin.setValue(searchParams.getAgeMin());
            if(thumbMax != null) thumbMax.setValue(searchParams.getAgeMax());

            // Labels are refreshed after both thumbs move, so they show the values just applied.
            updateAgeLabels();
        }


        if(textViewCategory != null)
        {
            // Joins the names of checked categories: with A and C checked and B unchecked the loop
            // builds "A, C, ", the trailing ", " is cut to give "A, C", and with none checked the
            // text is "".
            String displayStringMulti ="";
            for(SearchCategorySerializer searchCategory : searchParams.getCategories())
            {
                if(searchCategory.isChecked()) displayStringMulti += searchCategory.getName()+ ", ";
            }

            if(displayStringMulti.endsWith(", ")) displayStringMulti = displayStringMulti.substring(0, displayStringMulti.length()-2);

            textViewCategory.setText(displayStringMulti);
        }


    }

    /************************
     ************************
     * LIFECYCLE
     ************************
     **********************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled sub-activities leave searchParams unchanged.
        if(resultCode != RESULT_OK)return;
        switch (requestCode)
        {
            // Request code 0 carries an interests list under RESULT_INTERESTS.
            case 0:
            {
                if(data.hasExtra("RESULT_INTERESTS"))
                {
                    searchParams.interests = Parcels.unwrap(data.getParcelableExtra("RESULT_INTERESTS"));
                    refreshViews();
                }


                break;
            }
            // Request code 1 is the one onCategoryClick uses, and its result replaces the whole
            // category list.
            case 1:
            {
                if(data.hasExtra("RESULT_CATEGORY"))
                {
                    searchParams.categories = Parcels.unwrap(data.getParcelableExtra("RESULT_CATEGORY"));
                    refreshViews();
                }

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_partner_search_param);

        ButterKnife.bind(this);

        setToolbarTitle(resourceTitle);


        // Defaults to the age layout when the caller passes no flag.
        normalProfileParams = true;
        if(getIntent().hasExtra("EXTRA_NORMAL_PROFILE_PARAMS"))
        {
            normalProfileParams = getIntent().getBooleanExtra("EXTRA_NORMAL_PROFILE_PARAMS", true);
        }


        // Placeholder model so refreshViews and the listeners have something to act on before the
        // server responds.
        this.searchParams = new SearchParamSerializer();


        // The loading dialog stays up until one of the two callbacks dismisses it.
        showLoadingDialog();
        ApiCallback<SearchParamSerializer> onRequestCallback = new ApiCallback<SearchParamSerializer>()
        {
            @Override
            public void onError(String message, Integer code, ErrorInfo errorInfo)
            {
                // On any error the screen falls back to default parameters instead of staying
                // empty.
                logMessage("request current params null, creating new one");
                PartnerSearchActivity.this.searchParams = new SearchParamSerializer();

                logError("Search Param Activity", message, code, errorInfo);
                dismissLoadingDialog();

                refreshViews();
            }

            @Override
            public void onSuccess(SearchParamSerializer response, Integer code)
            {
                logMessage("request current params success");
                // Replaces the placeholder model, including any changes made to it before the
                // response arrived.
                PartnerSearchActivity.this.searchParams = response;
                DialogUtils.logDebug(response);

                dismissLoadingDialog();

                refreshViews();
            }
        };
        Call<ApiResponse<SearchParamSerializer>> onRequest = ApiClient.getApiService().getSearchParams();
        DialogUtils.handleResult(onRequest, null);
        // The request is asynchronous, so the slider setup below and the first refreshViews run
        // before either callback.
        onRequest.enqueue(onRequestCallback);

        // The age range is 18 to 100, which is why refreshViews treats an ageMin of 18 or less as
        // nothing to apply.
        this.multiSliderAge.setMin(18);
        this.multiSliderAge.setMax(100);
        this.multiSliderAge.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value)
            {
                // Ignores slider changes if there is no model to write to.
                if (searchParams == null) {
                    return;
                }
                if (thumbIndex ==0)
                {
                    searchParams.setAgeMin(value);
                }
                else if (thumbIndex == 1)
                {
                    searchParams.setAgeMax(value);
                }

                updateAgeLabels();
            }
        });

        // Distance tops out at 500, and arrow-key steps move it by 10.
        this.multiSliderDistance.setMax(500);
        this.multiSliderDistance.setKeyProgressIncrement(10);
        this.multiSliderDistance.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value)
            {
                if(textViewDistance != null && resourceKilometerSuffix != null)
                {
                    // Any value at the maximum reads "500+" followed by the suffix; 120, for
                    // example, is shown as "120" followed by the suffix. The suffix is appended to
                    // the format string itself.
                    if(value >= 500) textViewDistance.setText("500+" + " " + resourceKilometerSuffix);
                    else textViewDistance.setText(String.format(Locale.getDefault(), "%d" + " " + resourceKilometerSuffix, value));

                    // The distance is stored only inside the label check, so it is saved only
                    // while the label view and suffix are bound.
                    if(searchParams != null) searchParams.setDistance(value);
                }

            }
        });


        // The first refresh shows the placeholder model; a second one follows when the request
        // completes.
        refreshViews();
    }

    /************************
     ************************
     * INTERFACE
     ************************
     **********************/

    @OnClick(R.id.linearlayout_partner_search_param_category)
    public void onCategoryClick()
    {
        Intent serviceCategory = new Intent(this, MultipleCategoriesActivity.class);
        // Passes the current category list so the picker opens with the current selection; its
        // answer returns under request code 1.
        serviceCategory.putExtra("EXTRA_SEARCH_CATEGORIES", Parcels.wrap(this.searchParams.getCategories()));
        startActivityForResult(serviceCategory,1);
    }


    @OnClick(R.id.toggle_button_partner_search_param_activity_sex_man)
    public void onSearchManClick()
    {
        // ToggleButton flips its checked state before the click handler runs, so isChecked already
        // holds the new choice.
        if(searchParams != null && toggleButtonSexMan != null) searchParams.setSearchMan(toggleButtonSexMan.isChecked());
    }

    @OnClick(R.id.toggle_button_partner_search_param_activity_sex_woman)
    public void onSearchWomanClick()
    {
        // Same as the man toggle: the state read here is the one just toggled by the user.
        if(searchParams != null && toggleButtonSexWoman != null) searchParams.setSearchWoman(toggleButtonSexWoman.isChecked());
    }

    @OnClick(R.id.sybutton_partner_search_param_activity)
    public void onClickSearchButton(View view)
    {
        Intent data = new Intent();
        // Returns the model as edited so far, whether it came from the server or from the
        // defaults.
        data.putExtra("EXTRA_SEARCH_PARAM", Parcels.wrap(searchParams));
        setResult(RESULT_OK, data);
        // Closes the loading dialog in case the server request is still pending when the user
        // leaves.
        dismissLoadingDialog();
        finish();
    }
}
