/*
 * Connects the activity's annotated fields and click handlers to views in the inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id and casts it to the
 * field's type. For clickable views it keeps a reference and installs a DebouncingOnClickListener
 * that forwards to the matching activity method. unbind clears the activity fields, removes those
 * listeners and drops the references, and it works only once.
 */
package ca.lorvotro.seeyou.controller.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class PurchaseGhostModeActivity_ViewBinding implements Unbinder {
  private PurchaseGhostModeActivity target;

  /**
   * These views are kept only so that unbind can remove the listeners installed on them.
   */
  private View view1MonthItem;

  private View view3MonthItem;

  private View view6MonthItem;

  private View view12MonthItem;

  private View viewTermsAndConditions;

  private View viewSubmitCode;

  /**
   * findRequiredView throws when an id is missing from the layout, and the description string
   * names the field and method involved. castView likewise fails when the view is not of the
   * expected class.
   */
  public PurchaseGhostModeActivity_ViewBinding(final PurchaseGhostModeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_purchase_diamond_activity, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.diamondpurchaseitem_purchase_diamond_activity_1_month, "field 'purchaseItem1MonthView' and method 'onClick1MonthItem'");
    target.purchaseItem1MonthView = Utils.castView(view, R.id.diamondpurchaseitem_purchase_diamond_activity_1_month, "field 'purchaseItem1MonthView'", GhostModePurchaseItem.class);
    view1MonthItem = view;
    // The debouncing listener ignores clicks until a posted reset runs, so a quick double tap
    // calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1MonthItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diamondpurchaseitem_purchase_diamond_activity_3_month, "field 'purchaseItem3MonthView' and method 'onClick3MonthItem'");
    target.purchaseItem3MonthView = Utils.castView(view, R.id.diamondpurchaseitem_purchase_diamond_activity_3_month, "field 'purchaseItem3MonthView'", GhostModePurchaseItem.class);
    view3MonthItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick3MonthItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diamondpurchaseitem_purchase_diamond_activity_6_month, "field 'purchaseItem6MonthView' and method 'onClick6MonthItem'");
    target.purchaseItem6MonthView = Utils.castView(view, R.id.diamondpurchaseitem_purchase_diamond_activity_6_month, "field 'purchaseItem6MonthView'", GhostModePurchaseItem.class);
    view6MonthItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick6MonthItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diamondpurchaseitem_purchase_diamond_activity_12_month, "field 'purchaseItem12MonthView' and method 'onClick12MonthItem'");
    target.purchaseItem12MonthView = Utils.castView(view, R.id.diamondpurchaseitem_purchase_diamond_activity_12_month, "field 'purchaseItem12MonthView'", GhostModePurchaseItem.class);
    view12MonthItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick12MonthItem(v);
      }
    });
    target.promoCodeEditText = Utils.findRequiredViewAsType(source, R.id.edittext_purchase_diamond_package_activity_promo_code, "field 'promoCodeEditText'", EditText.class);
    target.promoCodeErrorTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_activity_error_code, "field 'promoCodeErrorTextView'", TextView.class);
    // These two views have no field in the activity; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.textview_purchase_diamond_package_activity_termes_and_conditions, "method 'onClickTermsAndConditionButton'");
    viewTermsAndConditions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTermsAndConditionButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_purchase_diamond_package_activity_submit_code, "method 'onClickSubitPromoCode'");
    viewSubmitCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubitPromoCode(v);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseGhostModeActivity target = this.target;
    // target is cleared first, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.purchaseItem1MonthView = null;
    target.purchaseItem3MonthView = null;
    target.purchaseItem6MonthView = null;
    target.purchaseItem12MonthView = null;
    target.promoCodeEditText = null;
    target.promoCodeErrorTextView = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    view1MonthItem.setOnClickListener(null);
    view1MonthItem = null;
    view3MonthItem.setOnClickListener(null);
    view3MonthItem = null;
    view6MonthItem.setOnClickListener(null);
    view6MonthItem = null;
    view12MonthItem.setOnClickListener(null);
    view12MonthItem = null;
    viewTermsAndConditions.setOnClickListener(null);
    viewTermsAndConditions = null;
    viewSubmitCode.setOnClickListener(null);
    viewSubmitCode = null;
  }
}
