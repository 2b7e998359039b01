/*
 * Binds a DiamondPurchaseActivity to its view hierarchy. The constructor looks up the toolbar, the
 * four DiamondPurchaseItem package cards, the promo code field and its error label, and assigns
 * them to the target's fields. It also attaches debounced click listeners that forward to the
 * target's handler methods. unbind reverses all of this: it nulls the target's view fields and
 * detaches each listener. unbind may only run once per binding and only after the constructor has
 * completed.
 */
package ca.lorvotro.seeyou.controller.home.diamond;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class DiamondPurchaseActivity_ViewBinding implements Unbinder {
  private DiamondPurchaseActivity target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener. This includes the
   * terms and submit views, which are not stored on the target.
   */
  private View view1MonthItem;

  private View view3MonthItem;

  private View view6MonthItem;

  private View view12MonthItem;

  private View viewTermsAndConditions;

  private View viewSubmitPromoCode;

  public DiamondPurchaseActivity_ViewBinding(final DiamondPurchaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted description is used only in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_purchase_diamond_activity, "field 'toolbar'", Toolbar.class);
    // Each package card is looked up once. The same view is then cast for the target's field, kept
    // for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.diamondpurchaseitem_purchase_diamond_activity_1_month, "field 'purchaseItem1MonthView' and method 'onClick1MonthItem'");
    target.purchaseItem1MonthView = Utils.castView(view, R.id.diamondpurchaseitem_purchase_diamond_activity_1_month, "field 'purchaseItem1MonthView'", DiamondPurchaseItem.class);
    view1MonthItem = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after another
    // debounced click, so a quick double tap fires the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1MonthItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diamondpurchaseitem_purchase_diamond_activity_3_month, "field 'purchaseItem3MonthView' and method 'onClick3MonthItem'");
    target.purchaseItem3MonthView = Utils.castView(view, R.id.diamondpurchaseitem_purchase_diamond_activity_3_month, "field 'purchaseItem3MonthView'", DiamondPurchaseItem.class);
    view3MonthItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3MonthItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diamondpurchaseitem_purchase_diamond_activity_6_month, "field 'purchaseItem6MonthView' and method 'onClick6MonthItem'");
    target.purchaseItem6MonthView = Utils.castView(view, R.id.diamondpurchaseitem_purchase_diamond_activity_6_month, "field 'purchaseItem6MonthView'", DiamondPurchaseItem.class);
    view6MonthItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick6MonthItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diamondpurchaseitem_purchase_diamond_activity_12_month, "field 'purchaseItem12MonthView' and method 'onClick12MonthItem'");
    target.purchaseItem12MonthView = Utils.castView(view, R.id.diamondpurchaseitem_purchase_diamond_activity_12_month, "field 'purchaseItem12MonthView'", DiamondPurchaseItem.class);
    view12MonthItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick12MonthItem(p0);
      }
    });
    target.promoCodeEditText = Utils.findRequiredViewAsType(source, R.id.edittext_purchase_diamond_package_activity_promo_code, "field 'promoCodeEditText'", EditText.class);
    target.promoCodeErrorTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_activity_error_code, "field 'promoCodeErrorTextView'", TextView.class);
    // The terms and conditions view is never stored on the target. It only gets a click listener,
    // so this binding holds the sole reference needed to clear it.
    view = Utils.findRequiredView(source, R.id.textview_purchase_diamond_package_activity_termes_and_conditions, "method 'onClickTermsAndConditionButton'");
    viewTermsAndConditions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTermsAndConditionButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_purchase_diamond_package_activity_submit_code, "method 'onClickSubitPromoCode'");
    viewSubmitPromoCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubitPromoCode(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and then the field is nulled. A second unbind call therefore
    // throws IllegalStateException instead of clearing views twice.
    DiamondPurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.purchaseItem1MonthView = null;
    target.purchaseItem3MonthView = null;
    target.purchaseItem6MonthView = null;
    target.purchaseItem12MonthView = null;
    target.promoCodeEditText = null;
    target.promoCodeErrorTextView = null;

    // Removing the listeners stops the retained views from calling back into an activity that has
    // been unbound.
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
    viewSubmitPromoCode.setOnClickListener(null);
    viewSubmitPromoCode = null;
  }
}
