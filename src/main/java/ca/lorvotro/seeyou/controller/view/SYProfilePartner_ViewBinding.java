/*
 * Connects an SYProfilePartner to its inflated layout: the constructor looks up each view by id,
 * stores it in the target's fields, wires the three button views to the target's click handlers
 * and loads the two promotion drawables. unbind undoes the view and listener wiring.
 * ButterKnife.bind in the target's init creates this object, so the fields are filled before
 * setProfile first runs there.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYProfilePartner_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SYProfilePartner target;

  /**
   * The three clickable views are kept so that unbind can remove the listeners installed on them.
   */
  private View promotionView;

  private View callView;

  private View webSiteView;

  public SYProfilePartner_ViewBinding(final SYProfilePartner target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from the layout or the view has another type.
    target.textViewPartnerCategory = Utils.findRequiredViewAsType(source, R.id.textview_profile_fragment_partner_category, "field 'textViewPartnerCategory'", TextView.class);
    target.textViewPartnerName = Utils.findRequiredViewAsType(source, R.id.textview_profile_fragment_partner_name, "field 'textViewPartnerName'", TextView.class);
    target.syImageWithTextPartnerDistance = Utils.findRequiredViewAsType(source, R.id.syimagewithtext_profile_fragment_partner_distance, "field 'syImageWithTextPartnerDistance'", SYImageWithText.class);
    view = Utils.findRequiredView(source, R.id.syimagewithtext_profile_fragment_partner_promotion, "field 'syImageWithTextPartnerPromotion' and method 'onPromotionClick'");
    target.syImageWithTextPartnerPromotion = Utils.castView(view, R.id.syimagewithtext_profile_fragment_partner_promotion, "field 'syImageWithTextPartnerPromotion'", SYImageWithText.class);
    promotionView = view;
    // DebouncingOnClickListener lets one click through and ignores further ones briefly, so a fast
    // double tap reaches onPromotionClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromotionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.syimagewithtext_profile_fragment_partner_call, "field 'syImageWithTextPartnerCall' and method 'onPhoneCallClick'");
    target.syImageWithTextPartnerCall = Utils.castView(view, R.id.syimagewithtext_profile_fragment_partner_call, "field 'syImageWithTextPartnerCall'", SYImageWithText.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneCallClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.syimagewithtext_profile_fragment_partner_web_site, "field 'syImageWithTextPartnerWebsite' and method 'onWebSiteClick'");
    target.syImageWithTextPartnerWebsite = Utils.castView(view, R.id.syimagewithtext_profile_fragment_partner_web_site, "field 'syImageWithTextPartnerWebsite'", SYImageWithText.class);
    webSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebSiteClick(p0);
      }
    });
    Context context = source.getContext();
    // Both drawables are loaded with the source view's context; unbind leaves these two fields
    // set.
    target.resourcePromotionFull = ContextCompat.getDrawable(context, R.drawable.icone_promo_plein);
    target.resourcePromotionEmpty = ContextCompat.getDrawable(context, R.drawable.icone_promo_vide);
  }

  @Override
  public void unbind() {
    SYProfilePartner target = this.target;
    // A second unbind call throws here instead of failing on the views that were already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPartnerCategory = null;
    target.textViewPartnerName = null;
    target.syImageWithTextPartnerDistance = null;
    target.syImageWithTextPartnerPromotion = null;
    target.syImageWithTextPartnerCall = null;
    target.syImageWithTextPartnerWebsite = null;

    promotionView.setOnClickListener(null);
    promotionView = null;
    callView.setOnClickListener(null);
    callView = null;
    webSiteView.setOnClickListener(null);
    webSiteView = null;
  }
}
