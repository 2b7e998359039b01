/*
 * Binds the partner search screen's views, click handlers and strings onto a PartnerSearchActivity
 * with ButterKnife helpers, and undoes the view and listener bindings in unbind. The constructor
 * looks up each view by id in the given source view and writes it straight into the activity's
 * fields, so those fields cannot be private in the activity. Four clickable views are also kept
 * here so that unbind can remove their listeners. unbind may run only once after construction; a
 * second call throws IllegalStateException.
 */
package ca.lorvotro.seeyou.controller.home.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYBaseLineSelectorView;

import com.goseeyou.R;

import io.apptik.widget.MultiSlider;

public class PartnerSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. unbind sets it to null, and a null value is how a
   * repeated unbind is detected.
   */
  private PartnerSearchActivity target;

  /**
   * Kept only so unbind can clear the click listener set on the woman toggle; the three fields
   * below do the same for their own views.
   */
  private View viewSexWoman;

  private View viewSexMan;

  private View viewCategory;

  private View viewSearchButton;

  public PartnerSearchActivity_ViewBinding(final PartnerSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source or, for the typed variants,
    // if the view has another class. The quoted text is used only in that error message, and no
    // later field is assigned after a failed lookup.
    target.syBaseLineSelectorViewAge = Utils.findRequiredViewAsType(source, R.id.sybaselineselectorview_partner_search_param_activity_age, "field 'syBaseLineSelectorViewAge'", SYBaseLineSelectorView.class);
    target.syBaseLineSelectorViewSex = Utils.findRequiredViewAsType(source, R.id.sybaselineselectorview_partner_search_param_activity_sex, "field 'syBaseLineSelectorViewSex'", SYBaseLineSelectorView.class);
    target.textViewAgeMin = Utils.findRequiredViewAsType(source, R.id.textview_partner_search_param_activity_age_min, "field 'textViewAgeMin'", TextView.class);
    target.multiSliderAge = Utils.findRequiredViewAsType(source, R.id.multislider_partner_search_param_activity, "field 'multiSliderAge'", MultiSlider.class);
    target.textViewAgeMax = Utils.findRequiredViewAsType(source, R.id.textview_partner_search_param_activity_age_max, "field 'textViewAgeMax'", TextView.class);
    // Views that need both a field and a click handler are found once as a plain View. The view is
    // then cast for the activity field and also stored in this class for later listener removal.
    view = Utils.findRequiredView(source, R.id.toggle_button_partner_search_param_activity_sex_woman, "field 'toggleButtonSexWoman' and method 'onSearchWomanClick'");
    target.toggleButtonSexWoman = Utils.castView(view, R.id.toggle_button_partner_search_param_activity_sex_woman, "field 'toggleButtonSexWoman'", ToggleButton.class);
    viewSexWoman = view;
    // ButterKnife's debounced listener calls the activity's handler with no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchWomanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_button_partner_search_param_activity_sex_man, "field 'toggleButtonSexMan' and method 'onSearchManClick'");
    target.toggleButtonSexMan = Utils.castView(view, R.id.toggle_button_partner_search_param_activity_sex_man, "field 'toggleButtonSexMan'", ToggleButton.class);
    viewSexMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchManClick();
      }
    });
    target.toggleButtonScheduleRegular = Utils.findRequiredViewAsType(source, R.id.toggle_button_partner_search_param_activity_schedule_regular, "field 'toggleButtonScheduleRegular'", ToggleButton.class);
    target.toggleButtonScheduleAtypical = Utils.findRequiredViewAsType(source, R.id.toggle_button_partner_search_param_activity_schedule_atypical, "field 'toggleButtonScheduleAtypical'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.sybaselineselectorview_partner_search_param_activity_partner_category, "field 'syBaseLineSelectorViewCategory' and method 'onCategoryClick'");
    target.syBaseLineSelectorViewCategory = Utils.castView(view, R.id.sybaselineselectorview_partner_search_param_activity_partner_category, "field 'syBaseLineSelectorViewCategory'", SYBaseLineSelectorView.class);
    viewCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryClick();
      }
    });
    target.textViewCategory = Utils.findRequiredViewAsType(source, R.id.textview_partner_search_param_activity_partner_category, "field 'textViewCategory'", TextView.class);
    target.multiSliderDistance = Utils.findRequiredViewAsType(source, R.id.multislider_partner_search_param_activity_distance, "field 'multiSliderDistance'", MultiSlider.class);
    target.textViewDistance = Utils.findRequiredViewAsType(source, R.id.textview_partner_search_param_activity_distance, "field 'textViewDistance'", TextView.class);
    // The search button has no activity field and is bound only for its click; its handler
    // receives the clicked view.
    view = Utils.findRequiredView(source, R.id.sybutton_partner_search_param_activity_search_button, "method 'onClickSearchButton'");
    viewSearchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchButton(p0);
      }
    });
    // Strings are resolved through the source view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.resourceKilometerSuffix = res.getString(R.string.search_profile_param_kilometer_suffix);
    target.resourceError = res.getString(R.string.general_error);
    target.resourceTitle = res.getString(R.string.search_title);
  }

  @Override
  public void unbind() {
    PartnerSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind sees null and throws instead of touching
    // views that were already released.
    this.target = null;

    // Only view fields are released; the string resources set in the constructor stay on the
    // activity.
    target.syBaseLineSelectorViewAge = null;
    target.syBaseLineSelectorViewSex = null;
    target.textViewAgeMin = null;
    target.multiSliderAge = null;
    target.textViewAgeMax = null;
    target.toggleButtonSexWoman = null;
    target.toggleButtonSexMan = null;
    target.toggleButtonScheduleRegular = null;
    target.toggleButtonScheduleAtypical = null;
    target.syBaseLineSelectorViewCategory = null;
    target.textViewCategory = null;
    target.multiSliderDistance = null;
    target.textViewDistance = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer keep it reachable.
    viewSexWoman.setOnClickListener(null);
    viewSexWoman = null;
    viewSexMan.setOnClickListener(null);
    viewSexMan = null;
    viewCategory.setOnClickListener(null);
    viewCategory = null;
    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;
  }
}
