/*
 * Connects SYMenuProfileView to its inflated layout. The constructor looks up each bound view by
 * id and assigns it to the target's fields. It attaches debounced click listeners that call the
 * target's handler methods, then loads the placeholder drawable and menu strings from resources.
 * References to the four clickable views are kept so unbind can remove their listeners. Unbind
 * also nulls the target's view fields and may run only once.
 */
package ca.lorvotro.seeyou.controller.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYMenuProfileView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already released.
   */
  private SYMenuProfileView target;

  /**
   * These four clickable views are kept only so unbind can detach their click listeners later.
   */
  private View view2131231254;

  private View view2131231253;

  private View view2131231553;

  private View view2131231552;

  public SYMenuProfileView_ViewBinding(final SYMenuProfileView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain every one of these views.
    target.textViewFirstname = Utils.findRequiredViewAsType(source, R.id.textview_menu_profile_firstname, "field 'textViewFirstname'", TextView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.imageview_menu_profile_view, "field 'profileImageView'", ImageView.class);
    target.textViewVisitCount = Utils.findRequiredViewAsType(source, R.id.textview_menu_profile_visit_count, "field 'textViewVisitCount'", TextView.class);
    target.textViewInLastWeek = Utils.findRequiredViewAsType(source, R.id.textview_menu_profil_in_the_last_week, "field 'textViewInLastWeek'", TextView.class);
    target.imageViewGhostMode = Utils.findRequiredViewAsType(source, R.id.imageview_menu_ghost_mode, "field 'imageViewGhostMode'", ImageView.class);
    target.switchGhostMode = Utils.findRequiredViewAsType(source, R.id.switch_menu_ghost_mode, "field 'switchGhostMode'", SwitchCompat.class);
    target.diamondProfileImageView = Utils.findRequiredViewAsType(source, R.id.imageview_menu_profile_view_diamond, "field 'diamondProfileImageView'", ImageView.class);
    target.oleProfileImageView = Utils.findRequiredViewAsType(source, R.id.imageview_menu_profile_view_ole, "field 'oleProfileImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_menu_profile_modify, "method 'onProfileImageClick'");
    view2131231254 = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view; the other three handlers take no argument.
        target.onProfileImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_menu_profile_ghost, "method 'onGhostModeClick'");
    view2131231253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGhostModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.syarrowbutton_menu_profile_visits, "method 'onVisitsClick'");
    view2131231553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.syarrowbutton_menu_profile_seeyou, "method 'onMySeeYouClick'");
    view2131231552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMySeeYouClick();
      }
    });

    // Resources are read from the source view's context, and these fields are left in place by
    // unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.resourcePlaceHolder = ContextCompat.getDrawable(context, R.drawable.place_holder);
    target.resourceNoVisits = res.getString(R.string.menu_no_visits);
    target.resourceVisitSingle = res.getString(R.string.menu_visit_single);
    target.resourceVisitMultiple = res.getString(R.string.menu_visit_multiple);
    target.resourceGhostActive = res.getString(R.string.menu_ghost_mode_active);
    target.resourceGhostInactive = res.getString(R.string.menu_ghost_mode_inactive);
    target.resourceGhostLoading = res.getString(R.string.menu_ghost_loading);
  }

  @Override
  public void unbind() {
    SYMenuProfileView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the target's own null checks skip work after unbind.
    target.textViewFirstname = null;
    target.profileImageView = null;
    target.textViewVisitCount = null;
    target.textViewInLastWeek = null;
    target.imageViewGhostMode = null;
    target.switchGhostMode = null;
    target.diamondProfileImageView = null;
    target.oleProfileImageView = null;

    // Removing each listener stops the views from calling into the released target.
    view2131231254.setOnClickListener(null);
    view2131231254 = null;
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
    view2131231553.setOnClickListener(null);
    view2131231553 = null;
    view2131231552.setOnClickListener(null);
    view2131231552 = null;
  }
}
