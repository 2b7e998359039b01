/*
 * Connects PartnerInfoFragment to its inflated layout as a Butterknife Unbinder. The constructor
 * finds each required view by id, stores it in the fragment's fields, and routes clicks on the
 * category arrow button to onChangeCategoryClick. unbind reverses this exactly once, clearing the
 * fields and the click listener.
 */
package ca.lorvotro.seeyou.controller.home.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYDoubleLineEditTextView;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineTextView;

import com.goseeyou.R;

public class PartnerInfoFragment_ViewBinding implements Unbinder {
  private PartnerInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View categoryClickView;

  public PartnerInfoFragment_ViewBinding(final PartnerInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // layout or the view has another type, so the layout and these ids must stay in step.
    target.syDoubleLineEditTextViewChangeName = Utils.findRequiredViewAsType(source, R.id.sydoublelineedittextview_partner_info_change_name, "field 'syDoubleLineEditTextViewChangeName'", SYDoubleLineEditTextView.class);
    target.syDoubleLineEditTextViewChangePromotion = Utils.findRequiredViewAsType(source, R.id.sydoublelineedittextview_partner_info_change_promotion, "field 'syDoubleLineEditTextViewChangePromotion'", SYDoubleLineEditTextView.class);
    target.syDoubleLineEditTextViewChangeWebSite = Utils.findRequiredViewAsType(source, R.id.sydoublelineedittextview_partner_info_change_web_site, "field 'syDoubleLineEditTextViewChangeWebSite'", SYDoubleLineEditTextView.class);
    target.syDoubleLineEditTextViewChangePhoneNumber = Utils.findRequiredViewAsType(source, R.id.sydoublelineedittextview_partner_info_change_phone_number, "field 'syDoubleLineEditTextViewChangePhoneNumber'", SYDoubleLineEditTextView.class);
    target.syDoubleLineTextViewChangeCategory = Utils.findRequiredViewAsType(source, R.id.sydoublelinetextview_partner_info_change_category, "field 'syDoubleLineTextViewChangeCategory'", SYDoubleLineTextView.class);
    view = Utils.findRequiredView(source, R.id.syarrowbutton_partner_info_fragment_category, "method 'onChangeCategoryClick'");
    categoryClickView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not
    // start the category request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChangeCategoryClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PartnerInfoFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.syDoubleLineEditTextViewChangeName = null;
    target.syDoubleLineEditTextViewChangePromotion = null;
    target.syDoubleLineEditTextViewChangeWebSite = null;
    target.syDoubleLineEditTextViewChangePhoneNumber = null;
    target.syDoubleLineTextViewChangeCategory = null;

    // Removing the listener drops the button's reference back to the fragment.
    categoryClickView.setOnClickListener(null);
    categoryClickView = null;
  }
}
