/*
 * Connects the activity's annotated fields and click handlers to views in the inflated layout, and
 * disconnects them again. The constructor looks up each required view, assigns it to the
 * activity's field with a type check, and attaches debouncing click listeners that call the
 * matching activity method. It also keeps its own references to every clickable view, so unbind
 * can detach those listeners after the activity's fields are cleared. unbind may run once per
 * instance.
 */
package ca.lorvotro.seeyou.controller.regular;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

/**
 * Holds the activity until unbind. A null target marks the bindings as already cleared.
 */
public class RegularPurchaseActivity_ViewBinding implements Unbinder {
  private RegularPurchaseActivity target;

  /**
   * Kept only so unbind can remove the listener. The activity's own field is set to null first.
   */
  private View oneMonthItemView;

  private View threeMonthItemView;

  private View sixMonthItemView;

  private View twelveMonthItemView;

  private View termsAndConditionsView;

  private View submitCodeView;

  /**
   * A layout lacking any id looked up here, or holding a view of the wrong type, makes ButterKnife
   * throw with a message that names the field or method.
   */
  public RegularPurchaseActivity_ViewBinding(final RegularPurchaseActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_purchase_regular_activity, "field 'toolbar'", Toolbar.class);
    // Each item view is both stored in the activity's field and wired to its click method, so one
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.regularpurchaseitem_purchase_regular_activity_1_month, "field 'purchaseItem1MonthView' and method 'onClick1MonthItem'");
    target.purchaseItem1MonthView = Utils.castView(view, R.id.regularpurchaseitem_purchase_regular_activity_1_month, "field 'purchaseItem1MonthView'", RegularModePurchaseItem.class);
    oneMonthItemView = view;
    // DebouncingOnClickListener drops a repeat click that arrives in quick succession, so a double
    // tap does not launch two purchases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1MonthItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regularpurchaseitem_purchase_regular_activity_3_month, "field 'purchaseItem3MonthView' and method 'onClick3MonthItem'");
    target.purchaseItem3MonthView = Utils.castView(view, R.id.regularpurchaseitem_purchase_regular_activity_3_month, "field 'purchaseItem3MonthView'", RegularModePurchaseItem.class);
    threeMonthItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick3MonthItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regularpurchaseitem_purchase_regular_activity_6_month, "field 'purchaseItem6MonthView' and method 'onClick6MonthItem'");
    target.purchaseItem6MonthView = Utils.castView(view, R.id.regularpurchaseitem_purchase_regular_activity_6_month, "field 'purchaseItem6MonthView'", RegularModePurchaseItem.class);
    sixMonthItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick6MonthItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regularpurchaseitem_purchase_regular_activity_12_month, "field 'purchaseItem12MonthView' and method 'onClick12MonthItem'");
    target.purchaseItem12MonthView = Utils.castView(view, R.id.regularpurchaseitem_purchase_regular_activity_12_month, "field 'purchaseItem12MonthView'", RegularModePurchaseItem.class);
    twelveMonthItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick12MonthItem(v);
      }
    });
    // Plain field bindings with no listener, so no reference is kept for unbind.
    target.promoCodeEditText = Utils.findRequiredViewAsType(source, R.id.edittext_purchase_regular_package_activity_promo_code, "field 'promoCodeEditText'", EditText.class);
    target.promoCodeErrorTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase_regular_package_activity_error_code, "field 'promoCodeErrorTextView'", TextView.class);
    // The terms and submit-code views are never stored on the activity. They exist only to carry
    // click handlers.
    view = Utils.findRequiredView(source, R.id.textview_purchase_regular_package_activity_termes_and_conditions, "method 'onClickTermsAndConditionButton'");
    termsAndConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTermsAndConditionButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_purchase_regular_package_activity_submit_code, "method 'onClickSubitPromoCode'");
    submitCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubitPromoCode(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegularPurchaseActivity target = this.target;
    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.purchaseItem1MonthView = null;
    target.purchaseItem3MonthView = null;
    target.purchaseItem6MonthView = null;
    target.purchaseItem12MonthView = null;
    target.promoCodeEditText = null;
    target.promoCodeErrorTextView = null;

    // Detaching the listeners stops them from calling back into the released activity.
    oneMonthItemView.setOnClickListener(null);
    oneMonthItemView = null;
    threeMonthItemView.setOnClickListener(null);
    threeMonthItemView = null;
    sixMonthItemView.setOnClickListener(null);
    sixMonthItemView = null;
    twelveMonthItemView.setOnClickListener(null);
    twelveMonthItemView = null;
    termsAndConditionsView.setOnClickListener(null);
    termsAndConditionsView = null;
    submitCodeView.setOnClickListener(null);
    submitCodeView = null;
  }
}
