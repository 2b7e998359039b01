/*
 * Connects an SYBasePurchaseActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, wires the continue and terms-and-conditions clicks to
 * activity methods, and loads two strings. unbind undoes this once, clearing every field and click
 * listener so the views no longer point back to the activity. The activity's fields are assigned
 * directly, so they must be visible from this package.
 */
package ca.lorvotro.seeyou.controller.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYBasePurchaseItemView;
import ca.lorvotro.seeyou.controller.view.SYButton;
import ca.lorvotro.seeyou.controller.view.SYHeaderLinearLayout;

import com.goseeyou.R;

public class SYBasePurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private SYBasePurchaseActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View continueButtonView;

  private View termsAndConditionsView;

  public SYBasePurchaseActivity_ViewBinding(final SYBasePurchaseActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field if the id is missing or the view has
    // another type, so a layout mismatch fails at bind time.
    target.syHeaderLinearLayout = Utils.findRequiredViewAsType(source, R.id.syheaderlinearlayout_base_purchase_activity, "field 'syHeaderLinearLayout'", SYHeaderLinearLayout.class);
    target.textViewDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.textview_activity_base_purchase_description_title, "field 'textViewDescriptionTitle'", TextView.class);
    target.textViewDescriptionSubtitle = Utils.findRequiredViewAsType(source, R.id.textview_activity_base_purchase_description_subtitle, "field 'textViewDescriptionSubtitle'", TextView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textview_activity_base_purchase_description, "field 'textViewDescription'", TextView.class);
    target.frameLayoutCustomView = Utils.findRequiredViewAsType(source, R.id.framelayout_activity_base_purchase_custom_view, "field 'frameLayoutCustomView'", FrameLayout.class);
    // Found once as a plain view because it serves both a field and a click method; it is then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.sybutton_activity_base_purchase_continue, "field 'syButtonContinue' and method 'onFinalizePurchaseClick'");
    target.syButtonContinue = Utils.castView(view, R.id.sybutton_activity_base_purchase_continue, "field 'syButtonContinue'", SYButton.class);
    continueButtonView = view;
    // The debouncing listener ignores repeated taps in quick succession, so a double tap calls
    // onFinalizePurchaseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinalizePurchaseClick();
      }
    });
    target.syBasePurchaseItemViewLowest = Utils.findRequiredViewAsType(source, R.id.sybasepurchaseitemview_activity_base_purchase_lowest, "field 'syBasePurchaseItemViewLowest'", SYBasePurchaseItemView.class);
    target.syBasePurchaseItemViewMediumLow = Utils.findRequiredViewAsType(source, R.id.sybasepurchaseitemview_activity_base_purchase_medium_low, "field 'syBasePurchaseItemViewMediumLow'", SYBasePurchaseItemView.class);
    target.syBasePurchaseItemViewMediumHigh = Utils.findRequiredViewAsType(source, R.id.sybasepurchaseitemview_activity_base_purchase_medium_high, "field 'syBasePurchaseItemViewMediumHigh'", SYBasePurchaseItemView.class);
    target.syBasePurchaseItemViewHighest = Utils.findRequiredViewAsType(source, R.id.sybasepurchaseitemview_activity_base_purchase_highest, "field 'syBasePurchaseItemViewHighest'", SYBasePurchaseItemView.class);
    target.disclosureTextView = Utils.findRequiredViewAsType(source, R.id.textview_activity_base_purchase_disclosure, "field 'disclosureTextView'", TextView.class);
    target.textViewDividedPrice = Utils.findRequiredViewAsType(source, R.id.textview_base_purchase_activity_divided_price, "field 'textViewDividedPrice'", TextView.class);
    target.frameLayoutError = Utils.findRequiredViewAsType(source, R.id.framelayout_base_purchase_activity_error, "field 'frameLayoutError'", FrameLayout.class);
    target.textViewErrorTitle = Utils.findRequiredViewAsType(source, R.id.textview_base_purchase_activity_error_title, "field 'textViewErrorTitle'", TextView.class);
    target.textViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.textview_base_purchase_activity_error_message, "field 'textViewErrorMessage'", TextView.class);
    target.textViewErrorGoogle = Utils.findRequiredViewAsType(source, R.id.textview_base_purchase_activity_error_google, "field 'textViewErrorGoogle'", TextView.class);
    // No field is bound for this view, only its click, and the clicked view is passed on to the
    // activity.
    view = Utils.findRequiredView(source, R.id.textview_base_purchase_activity_termes_and_conditions, "method 'onClickTermeAndConditionButton'");
    termsAndConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTermeAndConditionButton(v);
      }
    });
    // Both strings are read once, at bind time, from the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.resourceError = res.getString(R.string.general_error);
    target.resourceChooseAnItem = res.getString(R.string.base_purchase_choose_an_item);
  }

  @Override
  public void unbind() {
    SYBasePurchaseActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.syHeaderLinearLayout = null;
    target.textViewDescriptionTitle = null;
    target.textViewDescriptionSubtitle = null;
    target.textViewDescription = null;
    target.frameLayoutCustomView = null;
    target.syButtonContinue = null;
    target.syBasePurchaseItemViewLowest = null;
    target.syBasePurchaseItemViewMediumLow = null;
    target.syBasePurchaseItemViewMediumHigh = null;
    target.syBasePurchaseItemViewHighest = null;
    target.disclosureTextView = null;
    target.textViewDividedPrice = null;
    target.frameLayoutError = null;
    target.textViewErrorTitle = null;
    target.textViewErrorMessage = null;
    target.textViewErrorGoogle = null;

    // Listeners are removed so the views no longer hold the activity through them.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    termsAndConditionsView.setOnClickListener(null);
    termsAndConditionsView = null;
  }
}
