/*
 * Connects SearchParamActivity to its layout: the constructor looks up each annotated view by id
 * and stores it in the activity's matching field. It then attaches click listeners that forward to
 * the activity's four click handlers. The required lookups throw an exception naming the field or
 * method when a view is missing, so a layout mismatch shows up at bind time rather than later.
 * unbind reverses both steps and may run only once per instance.
 */
package ca.lorvotro.seeyou.controller.home.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

import io.apptik.widget.MultiSlider;

public class SearchParamActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null value marks the bindings as already released.
	 */
	private SearchParamActivity target;
	/**
	 * The four click-target views are kept so that unbind can detach their listeners.
	 */
	private View viewKnowMore;
	private View viewSerious;
	private View viewFamily;
	private View viewInterests;

	public SearchParamActivity_ViewBinding(final SearchParamActivity target, View source) {
		this.target = target;

		// Each field lookup checks both that the view exists and that it has the declared type,
		// then assigns it directly to the activity's field.
		target.distanceParamOle = Utils.findRequiredViewAsType(source, R.id.linearlayout_search_distance_ole_param_activity_params, "field 'distanceParamOle'", LinearLayout.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_search_param_activity, "field 'scrollView'", ScrollView.class);
		target.diamondView = Utils.findRequiredViewAsType(source, R.id.relativelayout_search_param_activity_diamond_view, "field 'diamondView'", RelativeLayout.class);
		target.diamondSectionImageView = Utils.findRequiredViewAsType(source, R.id.imageview_search_param_activity_diamond_section, "field 'diamondSectionImageView'", ImageView.class);
		target.linearLayoutAdvanced = Utils.findRequiredViewAsType(source, R.id.linearlayout_search_param_activity_advanced, "field 'linearLayoutAdvanced'", LinearLayout.class);
		target.textViewAgeMin = Utils.findRequiredViewAsType(source, R.id.textview_search_param_activity_age_min, "field 'textViewAgeMin'", TextView.class);
		target.multiSliderAge = Utils.findRequiredViewAsType(source, R.id.multislider_search_param_activity, "field 'multiSliderAge'", MultiSlider.class);
		target.textViewAgeMax = Utils.findRequiredViewAsType(source, R.id.textview_search_param_activity_age_max, "field 'textViewAgeMax'", TextView.class);
		target.multiSliderDistance = Utils.findRequiredViewAsType(source, R.id.multislider_search_activity_distance, "field 'multiSliderDistance'", MultiSlider.class);
		target.multiSliderOleDistance = Utils.findRequiredViewAsType(source, R.id.multislider_search_activity_distance_ole, "field 'multiSliderOleDistance'", MultiSlider.class);
		target.textViewDistance = Utils.findRequiredViewAsType(source, R.id.textview_search_activity_distance, "field 'textViewDistance'", TextView.class);
		target.textViewOleDistance = Utils.findRequiredViewAsType(source, R.id.textview_search_activity_distance_ole, "field 'textViewOleDistance'", TextView.class);
		target.checkBoxSerious = Utils.findRequiredViewAsType(source, R.id.checkbox_search_param_activity_serious, "field 'checkBoxSerious'", AppCompatCheckBox.class);
		target.toggleButtonScheduleRegular = Utils.findRequiredViewAsType(source, R.id.togglebutton_search_param_activity_schedule_regular, "field 'toggleButtonScheduleRegular'", ToggleButton.class);
		target.toggleButtonScheduleAtypical = Utils.findRequiredViewAsType(source, R.id.togglebutton_search_param_activity_schedule_atypical, "field 'toggleButtonScheduleAtypical'", ToggleButton.class);
		
		View view;
		view = Utils.findRequiredView(source, R.id.button_search_param_activity_know_more, "method 'onClickLearnMoreButton'");
		viewKnowMore = view;
		// DebouncingOnClickListener ignores a click that follows another too quickly, which guards
		// against a double tap opening the purchase screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClickLearnMoreButton(clickedView);
			}
		});

		view = Utils.findRequiredView(source, R.id.linearlayout_search_param_activity_serious, "method 'onSeriousClick'");
		viewSerious = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// onSeriousClick takes no parameter, so the clicked view is not forwarded here or
				// to the family and interest handlers.
				target.onSeriousClick();
			}
		});

		view = Utils.findRequiredView(source, R.id.syarrowbutton_search_param_activity_family, "method 'onFamilyClick'");
		viewFamily = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onFamilyClick();
			}
		});

		view = Utils.findRequiredView(source, R.id.syarrowbutton_search_param_activity_interests, "method 'onInterestsClick'");
		viewInterests = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onInterestsClick();
			}
		});

	}

	@Override
	public void unbind() {
		SearchParamActivity target = this.target;
		// A second call to unbind throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;


		// With these fields nulled, the null checks in refreshViews and updateAgeLabels skip the
		// views if a late callback still runs.
		target.distanceParamOle = null;
		target.scrollView = null;
		target.diamondView = null;
		target.diamondSectionImageView = null;
		target.linearLayoutAdvanced = null;
		target.textViewAgeMin = null;
		target.multiSliderAge = null;
		target.textViewAgeMax = null;
		target.multiSliderDistance = null;
		target.multiSliderOleDistance = null;
		target.textViewDistance = null;
		target.textViewOleDistance = null;
		target.checkBoxSerious = null;
		target.toggleButtonScheduleRegular = null;
		target.toggleButtonScheduleAtypical = null;

		// Removing each listener drops its reference to the activity before the view field is
		// cleared.
		viewKnowMore.setOnClickListener(null);
		viewKnowMore = null;

		viewSerious.setOnClickListener(null);
		viewSerious = null;

		viewFamily.setOnClickListener(null);
		viewFamily = null;

		viewInterests.setOnClickListener(null);
		viewInterests = null;
	}
}
