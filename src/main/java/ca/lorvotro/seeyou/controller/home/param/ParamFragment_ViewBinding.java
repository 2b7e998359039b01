/*
 * Connects ParamFragment's views, click handlers, drawables and strings to an inflated layout, and
 * disconnects them in unbind. The constructor looks up each required view by id, stores the typed
 * views in the target's fields, and attaches debounced click listeners that call the target's
 * handler methods. It also fills the target's drawable and string fields from resources. Each view
 * that gets a listener is also kept in a field of this class, because unbind clears the target's
 * fields first and still has to detach those listeners afterwards. unbind can succeed only once
 * per binding.
 */
package ca.lorvotro.seeyou.controller.home.param;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYArrowButton;

import com.goseeyou.R;

public class ParamFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment. It is set to null by unbind, and that null is what makes a second unbind call
   * throw.
   */
  private ParamFragment target;

  /**
   * Same view as the target's syArrowButtonGhostModeInscription. It is held here as well so its
   * listener can be removed after unbind has nulled the target's field.
   */
  private View viewGhostModeInscription;

  private View viewChangeGhostMode;

  private View viewTermsAndConditions;

  private View viewAddPartner;

  private View viewWhoSeenProfile;

  private View viewFavoritePartners;

  private View viewLogout;

  private View viewFaq;

  private View viewOnboarding;

  private View viewDisable;

  /**
   * Every lookup is required: a missing id, or a view of the wrong type, throws at bind time. The
   * quoted description string names the field or method in that error.
   */
  public ParamFragment_ViewBinding(final ParamFragment target, View source) {
    this.target = target;

    View view;
    target.memberNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_param_fragment_member_number, "field 'memberNumberTextView'", TextView.class);
    target.additionnalProfileLinearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_param_fragment_additionnal_profile_list, "field 'additionnalProfileLinearlayout'", LinearLayout.class);
    target.textViewWhoSeenProfileSubtitle = Utils.findRequiredViewAsType(source, R.id.textview_param_fragment_who_seen_profile_subtitle, "field 'textViewWhoSeenProfileSubtitle'", TextView.class);
    target.textViewGhostModeInscription = Utils.findRequiredViewAsType(source, R.id.textview_param_fragment_ghost_mode_inscription, "field 'textViewGhostModeInscription'", TextView.class);
    // A single view serves as both a field and a click source, so it is found once here and then
    // cast in the next step.
    view = Utils.findRequiredView(source, R.id.syarrowbutton_param_fragment_ghost_mode_inscription, "field 'syArrowButtonGhostModeInscription' and method 'onGhostClick'");
    // castView checks that the found view is an SYArrowButton before storing it in the target.
    target.syArrowButtonGhostModeInscription = Utils.castView(view, R.id.syarrowbutton_param_fragment_ghost_mode_inscription, "field 'syArrowButtonGhostModeInscription'", SYArrowButton.class);
    viewGhostModeInscription = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap runs onGhostClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGhostClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_param_fragment_change_ghost_mode, "field 'relativeLayoutChangeGhostMode' and method 'onChangeGhostModeClick'");
    target.relativeLayoutChangeGhostMode = Utils.castView(view, R.id.relativelayout_param_fragment_change_ghost_mode, "field 'relativeLayoutChangeGhostMode'", RelativeLayout.class);
    viewChangeGhostMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onChangeGhostModeClick takes no argument, so the clicked view is not passed on, unlike
        // the other handlers.
        target.onChangeGhostModeClick();
      }
    });
    target.textViewGhostModeStatus = Utils.findRequiredViewAsType(source, R.id.textview_param_fragment_ghost_mode_status, "field 'textViewGhostModeStatus'", TextView.class);
    target.imageViewGhostModeStatus = Utils.findRequiredViewAsType(source, R.id.imageview_param_fragment_menu_ghost_mode, "field 'imageViewGhostModeStatus'", ImageView.class);
    target.buildVersionTextview = Utils.findRequiredViewAsType(source, R.id.textview_param_fragment_build_version, "field 'buildVersionTextview'", TextView.class);
    // No target field receives this view. It is kept only in viewTermsAndConditions so unbind can
    // detach its listener later.
    view = Utils.findRequiredView(source, R.id.textview_fragment_login_terms_and_conditions_param_fragment, "method 'onClickTermeAndCondition'");
    viewTermsAndConditions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTermeAndCondition(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.syarrowbutton_param_fragment_add_partner, "method 'onClickAddPartnerButton'");
    viewAddPartner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAddPartnerButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linealayout_param_fragment_who_seen_profile, "method 'onWhoHasSeenMyProfileClick'");
    viewWhoSeenProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWhoHasSeenMyProfileClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.syarrowbutton_param_fragment_favoris_partenaire, "method 'onFavoritePartnersClick'");
    viewFavoritePartners = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFavoritePartnersClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sybutton_param_fragment_logout, "method 'onClickLogoutButton'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLogoutButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.syarrowbutton_param_fragment_faq, "method 'onFaqButtonClick'");
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFaqButtonClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.syarrowbutton_param_fragment_onboarding, "method 'onShowOnboardingClick'");
    viewOnboarding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onShowOnboardingClick also takes no argument.
        target.onShowOnboardingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sybutton_param_fragment_disable, "method 'onDisableButtonClick'");
    viewDisable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDisableButtonClick(clickedView);
      }
    });
    // Drawables and strings are read through the layout's own context, once, at bind time. The
    // target keeps these values as they were then.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.drawableGhostModeOn = ContextCompat.getDrawable(context, R.drawable.icone_modeghost_menu);
    target.drawableGhostModeOff = ContextCompat.getDrawable(context, R.drawable.icone_modeghost_off);
    target.resourceGhostActive = res.getString(R.string.menu_ghost_mode_active);
    target.resourceGhostInactive = res.getString(R.string.menu_ghost_mode_inactive);
    target.resourceGhostLoading = res.getString(R.string.menu_ghost_loading);
    target.resourceSubtitlePersonal = res.getString(R.string.param_profile_personnel);
    target.resourceSubstitlePartner = res.getString(R.string.param_profile_partenaire);
    target.resourceError = res.getString(R.string.general_error);
  }

  /**
   * Sets this.target to null before doing anything else, so a repeated call hits the guard and
   * throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    ParamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared. The drawable and string fields on the target keep their
    // values.
    target.memberNumberTextView = null;
    target.additionnalProfileLinearlayout = null;
    target.textViewWhoSeenProfileSubtitle = null;
    target.textViewGhostModeInscription = null;
    target.syArrowButtonGhostModeInscription = null;
    target.relativeLayoutChangeGhostMode = null;
    target.textViewGhostModeStatus = null;
    target.imageViewGhostModeStatus = null;
    target.buildVersionTextview = null;

    // Each anonymous listener captures the fragment, so removing it here drops the view's
    // reference back to the fragment.
    viewGhostModeInscription.setOnClickListener(null);
    viewGhostModeInscription = null;
    viewChangeGhostMode.setOnClickListener(null);
    viewChangeGhostMode = null;
    viewTermsAndConditions.setOnClickListener(null);
    viewTermsAndConditions = null;
    viewAddPartner.setOnClickListener(null);
    viewAddPartner = null;
    viewWhoSeenProfile.setOnClickListener(null);
    viewWhoSeenProfile = null;
    viewFavoritePartners.setOnClickListener(null);
    viewFavoritePartners = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;
    viewOnboarding.setOnClickListener(null);
    viewOnboarding = null;
    viewDisable.setOnClickListener(null);
    viewDisable = null;
  }
}
