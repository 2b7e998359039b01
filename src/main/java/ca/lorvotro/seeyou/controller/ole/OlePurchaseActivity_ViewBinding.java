/*
 * Looks up this screen's views in the inflated layout, assigns them to the activity's fields and
 * wires their click handlers; unbind undoes all of it. The constructor runs from ButterKnife.bind.
 * Each required lookup throws if the id is missing or the view has a different type, so layout
 * mismatches surface at bind time. Views that carry click listeners are also kept here so that
 * unbind can detach them.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class OlePurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the bindings as already released.
   */
  private OlePurchaseActivity target;

  /**
   * Held only so unbind can remove the listeners set on these views.
   */
  private View purchaseItem1MonthClickView;
  private View purchaseItem3MonthClickView;
  private View purchaseItem6MonthClickView;
  private View purchaseItem12MonthClickView;
  private View termsButtonView;
  private View submitCodeButtonView;

  public OlePurchaseActivity_ViewBinding(OlePurchaseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_purchase_diamond_activity,
        "field 'toolbar'", Toolbar.class);
    // One local is reused for each clickable view, in this order: find it, cast it into the
    // activity field, remember it, attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.diamondpurchaseitem_purchase_diamond_activity_1_month, "field 'purchaseItem1MonthView' and method 'onClick1MonthItem'");
    target.purchaseItem1MonthView = Utils.castView(view, R.id.diamondpurchaseitem_purchase_diamond_activity_1_month, "field 'purchaseItem1MonthView'", OleModePurchaseItem.class);
    purchaseItem1MonthClickView = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread
    // re-enables clicks. This state is shared by every such listener, so a rapid double tap cannot
    // fire two item handlers in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1MonthItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diamondpurchaseitem_purchase_diamond_activity_3_month, "field 'purchaseItem3MonthView' and method 'onClick3MonthItem'");
    target.purchaseItem3MonthView = Utils.castView(view, R.id.diamondpurchaseitem_purchase_diamond_activity_3_month, "field 'purchaseItem3MonthView'", OleModePurchaseItem.class);
    purchaseItem3MonthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3MonthItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diamondpurchaseitem_purchase_diamond_activity_6_month, "field 'purchaseItem6MonthView' and method 'onClick6MonthItem'");
    target.purchaseItem6MonthView = Utils.castView(view, R.id.diamondpurchaseitem_purchase_diamond_activity_6_month, "field 'purchaseItem6MonthView'", OleModePurchaseItem.class);
    purchaseItem6MonthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick6MonthItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diamondpurchaseitem_purchase_diamond_activity_12_month, "field 'purchaseItem12MonthView' and method 'onClick12MonthItem'");
    target.purchaseItem12MonthView = Utils.castView(view, R.id.diamondpurchaseitem_purchase_diamond_activity_12_month, "field 'purchaseItem12MonthView'", OleModePurchaseItem.class);
    purchaseItem12MonthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick12MonthItem(p0);
      }
    });
    target.promoCodeEditText = Utils.findRequiredViewAsType(source, R.id.edittext_purchase_diamond_package_activity_promo_code, "field 'promoCodeEditText'", EditText.class);
    target.promoCodeErrorTextView = Utils.findRequiredViewAsType(source, R.id.textview_purchase_diamond_package_activity_error_code, "field 'promoCodeErrorTextView'", TextView.class);
    // The terms and submit-code views have no field in the activity, only click handlers.
    view = Utils.findRequiredView(source, R.id.textview_purchase_diamond_package_activity_termes_and_conditions, "method 'onClickTermsAndConditionButton'");
    termsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTermsAndConditionButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_purchase_diamond_package_activity_submit_code, "method 'onClickSubitPromoCode'");
    submitCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubitPromoCode(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OlePurchaseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the activity drop its view references; any code that reads these
    // fields after unbind sees null.
    target.toolbar = null;
    target.purchaseItem1MonthView = null;
    target.purchaseItem3MonthView = null;
    target.purchaseItem6MonthView = null;
    target.purchaseItem12MonthView = null;
    target.promoCodeEditText = null;
    target.promoCodeErrorTextView = null;

    // Listeners are removed so the views no longer point back to the activity through the click
    // callbacks.
    purchaseItem1MonthClickView.setOnClickListener(null);
    purchaseItem1MonthClickView = null;
    purchaseItem3MonthClickView.setOnClickListener(null);
    purchaseItem3MonthClickView = null;
    purchaseItem6MonthClickView.setOnClickListener(null);
    purchaseItem6MonthClickView = null;
    purchaseItem12MonthClickView.setOnClickListener(null);
    purchaseItem12MonthClickView = null;
    termsButtonView.setOnClickListener(null);
    termsButtonView = null;
    submitCodeButtonView.setOnClickListener(null);
    submitCodeButtonView = null;
  }
}
