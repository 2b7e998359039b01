/*
 * Shows a form for editing search filters (age range, distance, serious-only, two schedule
 * toggles, family status and interests) and keeps the working values in one SearchParamSerializer
 * held in sps. Saved values are loaded from the API, and each view's listener writes every change
 * straight into sps. refreshViews pushes sps back into the views after a load or a sub-screen
 * result. Family status and interests are edited in their own activities and come back through
 * onActivityResult, and the done menu item returns sps to the caller. Profile type 20000 gets a
 * separate distance slider and never sees the diamond views.
 */
package ca.lorvotro.seeyou.controller.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.DialogUtils;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService.ApiResponse;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.home.diamond.DiamondPurchaseActivity;
import ca.lorvotro.seeyou.controller.home.profile.familyStatus.FamilyStatusActivity;
import ca.lorvotro.seeyou.controller.home.profile.interest.InterestActivity;
import ca.lorvotro.seeyou.model.SearchParamSerializer;

import com.goseeyou.R;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.Locale;
import retrofit2.Call;


public class SearchParamActivity extends LoggedBaseActivity {

	/**
	 * The three request codes only need to differ so that onActivityResult can tell the purchase,
	 * family and interest screens apart.
	 */
	private static final int REQUEST_CODE_FAMILY = 1;
	private static final int REQUEST_CODE_INTERESTS = 0;
	private static final int REQUEST_CODE_KNOW_MORE = 2;

	/**
	 * Working copy of the search parameters that the done action returns. onCreate sets it to an
	 * empty instance before the request, and the load then replaces it with the server response,
	 * or with a fresh instance on error.
	 */
	private SearchParamSerializer sps;
	@BindView(R.id.multislider_search_param_activity)
	MultiSlider multiSliderAge;
	@BindView(R.id.multislider_search_activity_distance)
	MultiSlider multiSliderDistance;
	@BindView(R.id.multislider_search_activity_distance_ole)
	MultiSlider multiSliderOleDistance;
	@BindView(R.id.relativelayout_search_param_activity_diamond_view)
	RelativeLayout diamondView;
	@BindView(R.id.linearlayout_search_param_activity_advanced)
	LinearLayout linearLayoutAdvanced;
	@BindView(R.id.textview_search_activity_distance)
	TextView textViewDistance;
	@BindView(R.id.textview_search_activity_distance_ole)
	TextView textViewOleDistance;
	@BindView(R.id.textview_search_param_activity_age_min)
	TextView textViewAgeMin;
	@BindView(R.id.textview_search_param_activity_age_max)
	TextView textViewAgeMax;
	@BindView(R.id.scrollview_search_param_activity)
	ScrollView scrollView;
	@BindView(R.id.linearlayout_search_distance_ole_param_activity_params)
	LinearLayout distanceParamOle;

	@BindView(R.id.checkbox_search_param_activity_serious)
	AppCompatCheckBox checkBoxSerious;

	@BindView(R.id.togglebutton_search_param_activity_schedule_regular)
	ToggleButton toggleButtonScheduleRegular;

	@BindView(R.id.togglebutton_search_param_activity_schedule_atypical)
	ToggleButton toggleButtonScheduleAtypical;

	@BindView(R.id.imageview_search_param_activity_diamond_section)
	ImageView diamondSectionImageView;


	/**
	 * Fetches saved parameters asynchronously behind a loading dialog. Both outcomes dismiss the
	 * dialog and call refreshViews, so the form is redrawn either way; on failure the user edits
	 * default values.
	 */
	private void loadSearchParams() {
		showLoadingDialog();
		ApiCallback callback = new ApiCallback<SearchParamSerializer>() {

			@Override
			public void onError(String msg, Integer code, ErrorInfo errorInfo) {
				// Replaces sps outright, so edits made before a reload (for example after the
				// purchase screen) are lost.
				sps = new SearchParamSerializer();
				logError("Search Param Activity", msg, code, errorInfo);
				dismissLoadingDialog();
				refreshViews();
			}

			@Override
			public void onSuccess(SearchParamSerializer response, Integer code) {
				sps = response;
				DialogUtils.logDebug(sps);
				dismissLoadingDialog();
				refreshViews();
			}
		};
		Call<ApiResponse<SearchParamSerializer>> call = ApiClient.getApiService().getSearchParams();
		DialogUtils.handleResult(call, null);
		call.enqueue(callback);
	}

	/**
	 * The labels show the thumbs' current positions, not the values in sps, so they stay correct
	 * while a thumb is being dragged.
	 */
	private void updateAgeLabels() {
		if (sps == null || multiSliderAge == null) return;
		MultiSlider.Thumb minThumb = multiSliderAge.getThumb(0);
		MultiSlider.Thumb maxThumb = multiSliderAge.getThumb(1);
		if (minThumb != null && textViewAgeMin != null) {
			textViewAgeMin.setText(String.format(Locale.getDefault(), "%d", minThumb.getValue()));
		}
		if (maxThumb != null && textViewAgeMax != null) {
			textViewAgeMax.setText(String.format(Locale.getDefault(), "%d", maxThumb.getValue()));
		}
	}

	/**
	 * Copies sps into every view. Each view is null-checked, so a call that arrives after the
	 * bindings are cleared skips that view instead of failing.
	 */
	private void refreshViews() {
		if (sps == null) sps = new SearchParamSerializer();
		// The diamond views are hidden when the account has the advanced subscription or the
		// profile type is 20000. For example, type 20000 without a subscription hides the diamond
		// views and also hides the advanced section two lines below.
		if (diamondView != null) diamondView.setVisibility(sps.isAdvancedSubscription() || ProfileCenter.getCurrentProfile().type == 20000 ? View.GONE : View.VISIBLE);
		if (diamondSectionImageView != null) diamondSectionImageView.setVisibility(sps.isAdvancedSubscription() || ProfileCenter.getCurrentProfile().type == 20000 ? View.GONE : View.VISIBLE);
		// The advanced section depends only on the subscription flag, not on the profile type.
		if (linearLayoutAdvanced != null) linearLayoutAdvanced.setVisibility(sps.isAdvancedSubscription() ? View.VISIBLE : View.GONE);
		if (distanceParamOle != null) distanceParamOle.setVisibility(ProfileCenter.getCurrentProfile().type == 20000 ? View.VISIBLE : View.GONE);
		// Profile type 20000 uses the OLE distance slider instead of the regular one
		if( ProfileCenter.getCurrentProfile().type == 20000){
			if (multiSliderOleDistance != null) {
				MultiSlider.Thumb distanceThumb = multiSliderOleDistance.getThumb(0);
				if (distanceThumb != null) {
					distanceThumb.setValue(sps.getDistance());
				}
			}
		} else {
			if (multiSliderDistance != null) {
				MultiSlider.Thumb distanceThumb = multiSliderDistance.getThumb(0);
				if (distanceThumb != null) {
					distanceThumb.setValue(sps.getDistance());
				}
			}
		}

		if (multiSliderAge != null) {
			MultiSlider.Thumb ageMin = multiSliderAge.getThumb(0);
			MultiSlider.Thumb ageMax = multiSliderAge.getThumb(1);
			// The minimum is never written below 18, the slider's floor set in onCreate.
			// A stored 0 or 18 puts the thumb at that floor.
			if (ageMin != null) ageMin.setValue(Math.max(18, sps.getAgeMin()));
			if (ageMax != null) ageMax.setValue(sps.getAgeMax());
			updateAgeLabels();
		}

		// setChecked here fires the serious listener, which only writes the same value back into
		// sps.
		if (checkBoxSerious != null) checkBoxSerious.setChecked(sps.isSeriousOnly());

		// Listeners are detached while the state is set so it is not written back
		if (toggleButtonScheduleRegular != null) {
			toggleButtonScheduleRegular.setOnCheckedChangeListener(null);
			toggleButtonScheduleRegular.setChecked(sps.isSearchScheduleRegular());
			toggleButtonScheduleRegular.setOnCheckedChangeListener(scheduleRegularListener);
		}

		if (toggleButtonScheduleAtypical != null) {
			toggleButtonScheduleAtypical.setOnCheckedChangeListener(null);
			toggleButtonScheduleAtypical.setChecked(sps.isSearchScheduleAtypical());
			toggleButtonScheduleAtypical.setOnCheckedChangeListener(scheduleAtypicalListener);
		}
	}

	/**
	 * The purchase screen triggers a reload whatever its result code, so subscription-dependent
	 * visibility is recomputed from the server. The family and interest results are applied only
	 * on RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_KNOW_MORE) {
			loadSearchParams();
		}
		if (resultCode != RESULT_OK) return;
		if (requestCode == REQUEST_CODE_INTERESTS) {
			if (data.hasExtra("RESULT_INTERESTS")) {
				// The returned list replaces the one in sps. The refreshViews call that follows
				// also resets the sliders from sps, which already holds the user's slider edits
				// because the listeners wrote them there.
				sps.interests = (ArrayList) org.parceler.Parcels.unwrap(data.getParcelableExtra("RESULT_INTERESTS"));
				refreshViews();
			}
		} else if (requestCode == REQUEST_CODE_FAMILY) {
			if (data.hasExtra("RESULT_FAMILY_STATUS")) {
				sps.familyStatus = (ArrayList) org.parceler.Parcels.unwrap(data.getParcelableExtra("RESULT_FAMILY_STATUS"));
				refreshViews();
			}
		}
	}

	/**
	 * Its result arrives in onActivityResult under REQUEST_CODE_KNOW_MORE, which reloads the
	 * parameters.
	 */
	@OnClick(R.id.button_search_param_activity_know_more)
	public void onClickLearnMoreButton(View view) {
		Intent intent = new Intent(this, DiamondPurchaseActivity.class);
		startActivityForResult(intent, REQUEST_CODE_KNOW_MORE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_search_param);
		ButterKnife.bind(this);
		setToolbarTitle(getString(R.string.search_param_toolbar_title));
		boolean normalParams = true;
		if (getIntent().hasExtra("EXTRA_NORMAL_PROFILE_PARAMS")) {
			normalParams = getIntent().getBooleanExtra("EXTRA_NORMAL_PROFILE_PARAMS", true);
		}
		sps = new SearchParamSerializer();
		// enqueue is asynchronous, so the slider ranges and listeners set below are in place
		// before the response reaches refreshViews.
		this.loadSearchParams();
		// Ages run from 18 to 100. refreshViews never sets the minimum thumb below this floor.
		multiSliderAge.setMin(18);
		multiSliderAge.setMax(100);
		// Thumb 0 is the minimum age and thumb 1 the maximum. Each move writes the matching field
		// and refreshes both labels.
		multiSliderAge.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener(){
			@Override
			public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int index, int value) {
				if (sps == null) return;
				if (index == 0) {
					sps.setAgeMin(value);
				} else if (index == 1) {
					sps.setAgeMax(value);
				}
				updateAgeLabels();
			}
		});

		final String kilometerSuffix = getString(R.string.search_profile_param_kilometer_suffix);
		// Only the slider that matches the profile type gets a range, step and listener here; the
		// other one keeps its layout defaults.
		if( ProfileCenter.getCurrentProfile().type == 20000) {
			multiSliderOleDistance.setMax(500);
			// Key-driven steps move the thumb by 10 at a time within the 0-to-500 range.
			multiSliderOleDistance.setKeyProgressIncrement(10);
			multiSliderOleDistance.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener(){
				@Override
				public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int index, int value) {
					if (textViewOleDistance == null) return;
					// A value of 120 shows "120 " plus the suffix, while 500 shows "500+ " plus
					// the suffix; sps stores the raw value in both cases.
					if (value >= 500) {
						textViewOleDistance.setText("500+ " + kilometerSuffix);
					} else {
						textViewOleDistance.setText(String.format(Locale.getDefault(), "%d " + kilometerSuffix, value));
					}
					if (sps != null) {
						sps.setDistance(value);
					}
				}
			});
		} else {
			multiSliderDistance.setMax(500);
			multiSliderDistance.setKeyProgressIncrement(10);
			multiSliderDistance.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener(){
				@Override
				public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int index, int value) {
					if (textViewDistance == null) return;
					if (value >= 500) {
						textViewDistance.setText("500+ " + kilometerSuffix);
					} else {
						textViewDistance.setText(String.format(Locale.getDefault(), "%d " + kilometerSuffix, value));
					}
					if (sps != null) {
						sps.setDistance(value);
					}
				}
			});
		}


		// The checkbox is also changed by onSeriousClick and refreshViews. This listener is the
		// only place that writes the serious flag into sps.
		checkBoxSerious.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (sps != null) sps.setSeriousOnly(isChecked);
			}
		});

		toggleButtonScheduleRegular.setOnCheckedChangeListener(scheduleRegularListener);

		toggleButtonScheduleAtypical.setOnCheckedChangeListener(scheduleAtypicalListener);
	}

	/**
	 * Kept in a field so that refreshViews can detach and reattach the same instance around
	 * setChecked.
	 */
	private CompoundButton.OnCheckedChangeListener scheduleRegularListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (sps != null) sps.setSearchScheduleRegular(isChecked);
		}
	};

	private CompoundButton.OnCheckedChangeListener scheduleAtypicalListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (sps != null) sps.setSearchScheduleAtypical(isChecked);
		}
	};


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_param, menu);
		return true;
	}

	/**
	 * Lets a tap anywhere on the row toggle the checkbox, whose listener then updates sps. Taps
	 * are ignored while the checkbox is disabled.
	 */
	@OnClick(R.id.linearlayout_search_param_activity_serious)
	void onSeriousClick() {
		if (checkBoxSerious == null || !checkBoxSerious.isEnabled()) return;
		checkBoxSerious.setChecked(!checkBoxSerious.isChecked());
	}

	/**
	 * Sends the current family status list to the picker. The chosen list comes back through
	 * onActivityResult under REQUEST_CODE_FAMILY.
	 */
	@OnClick(R.id.syarrowbutton_search_param_activity_family)
	public void onFamilyClick() {
		Intent intent = new Intent(this, FamilyStatusActivity.class);
		intent.putExtra("EXTRA_SEARCH_FAMILY_STATUS", org.parceler.Parcels.wrap(sps.getFamilyStatus()));
		startActivityForResult(intent, REQUEST_CODE_FAMILY);
	}

	/**
	 * Same flow as onFamilyClick, using REQUEST_CODE_INTERESTS and the interests list.
	 */
	@OnClick(R.id.syarrowbutton_search_param_activity_interests)
	public void onInterestsClick() {
		Intent intent = new Intent(this, InterestActivity.class);
		intent.putExtra("EXTRA_SEARCH_INTERESTS", org.parceler.Parcels.wrap(sps.getInterests()));
		startActivityForResult(intent, REQUEST_CODE_INTERESTS);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The done item returns the edited sps as EXTRA_SEARCH_PARAM with RESULT_OK and closes the
		// screen. Any other item goes to the base class.
		if (item.getItemId() == R.id.search_param_done) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("EXTRA_SEARCH_PARAM", org.parceler.Parcels.wrap(sps));
			setResult(RESULT_OK, resultIntent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
