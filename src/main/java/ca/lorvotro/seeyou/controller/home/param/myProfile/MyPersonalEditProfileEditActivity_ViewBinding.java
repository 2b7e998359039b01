/*
 * Binds the edit-profile activity's views, click handlers, drawables and strings, and later
 * releases them. The constructor looks up each required view in the source view by id, casts it
 * where the target field has a specific type, and assigns it to the activity's field. Six
 * clickable views get a debouncing listener that forwards to an activity method; each is also kept
 * in a private field so unbind can detach its listener. The constructor must run once before
 * unbind, and unbind may run only once.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYDragView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.goseeyou.R;

public class MyPersonalEditProfileEditActivity_ViewBinding implements Unbinder {
  private MyPersonalEditProfileEditActivity target;

  /**
   * These six private fields hold the views that received listeners, including the camera and
   * gallery buttons, which have no field on the activity, so unbind can still reach them.
   */
  private View viewFloatingActionButton;

  private View viewBottomSheetShade;

  private View viewDeletePhoto;

  private View viewFacebookPhoto;

  private View viewCameraPhoto;

  private View viewGalleryPhoto;

  /**
   * The source view must contain every id looked up here; a missing id makes Utils throw, and the
   * quoted description in that error names the field or method that needed it.
   */
  public MyPersonalEditProfileEditActivity_ViewBinding(final MyPersonalEditProfileEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.take_picture_intent, "field 'imageView'", ImageView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout_personal_profile, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.recyclerViewPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerview_personal_profile, "field 'recyclerViewPhoto'", RecyclerView.class);
    target.viewDynamicShade = Utils.findRequiredView(source, R.id.view_personal_profile_dynamic_shade, "field 'viewDynamicShade'");
    target.syDragView = Utils.findRequiredViewAsType(source, R.id.sydragview_personal_profile, "field 'syDragView'", SYDragView.class);
    // The button is looked up once and reused for both the typed field and the listener, so they
    // always refer to the same view.
    view = Utils.findRequiredView(source, R.id.fab_personal_profile, "field 'floatingActionButton' and method 'onFloatingActionButtonClick'");
    target.floatingActionButton = Utils.castView(view, R.id.fab_personal_profile, "field 'floatingActionButton'", FloatingActionButton.class);
    viewFloatingActionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no argument, unlike the other five, which receive the clicked view.
        target.onFloatingActionButtonClick();
      }
    });
    target.linearLayoutFragmentContainerToDrag = Utils.findRequiredViewAsType(source, R.id.relativelayout_personal_profile_to_drag, "field 'linearLayoutFragmentContainerToDrag'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_personal_profile_bottoms_sheet_shade, "field 'viewBottomSheetShade' and method 'onBottomSheetShadeClick'");
    // The shade stays a plain View, so no cast is needed before storing it.
    target.viewBottomSheetShade = view;
    viewBottomSheetShade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetShadeClick(p0);
      }
    });
    target.nestedScrollViewBottomSheet = Utils.findRequiredViewAsType(source, R.id.nestedscrollview_personal_profile_bottom_sheet, "field 'nestedScrollViewBottomSheet'", NestedScrollView.class);
    target.textViewBottomSheetHeader = Utils.findRequiredViewAsType(source, R.id.my_personal_profile_bottom_sheet_header, "field 'textViewBottomSheetHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_personal_profile_delete, "field 'buttonDeletePhoto' and method 'onDeletePhotoClick'");
    target.buttonDeletePhoto = Utils.castView(view, R.id.button_personal_profile_delete, "field 'buttonDeletePhoto'", Button.class);
    viewDeletePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeletePhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_personal_profile_facebook, "field 'buttonFacebookPhoto' and method 'onModifyPhotoFacebookClick'");
    target.buttonFacebookPhoto = Utils.castView(view, R.id.button_personal_profile_facebook, "field 'buttonFacebookPhoto'", Button.class);
    viewFacebookPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyPhotoFacebookClick(p0);
      }
    });
    // The camera and gallery buttons are bound only to click methods, so only this class keeps a
    // reference to them.
    view = Utils.findRequiredView(source, R.id.button_personal_profile_camera, "method 'onModifyPhotoCameraClick'");
    viewCameraPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyPhotoCameraClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_personal_profile_gallery, "method 'onModifyPhotoGalleryClick'");
    viewGalleryPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyPhotoGalleryClick(p0);
      }
    });

    // Drawables and strings are read once from the source view's context, so they reflect the
    // configuration in force at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fabFlecheUp = ContextCompat.getDrawable(context, R.drawable.fleche_slidebar_up);
    target.fabFlecheDown = ContextCompat.getDrawable(context, R.drawable.fleche_slidebar_down);

    target.resourceToolBarNormalProfile = res.getString(R.string.my_personal_profile_modify_my_profile);
    target.resourceToolBarPartnerProfile = res.getString(R.string.my_personal_profile_modify_partner);
    target.resourceBottomSheetModifyTitle = res.getString(R.string.my_personal_profile_bottom_sheet_modify_title);
    target.resourceBottomSheetAddTitle = res.getString(R.string.my_personal_profile_bottom_sheet_add_title);
    target.resourceError = res.getString(R.string.general_error);
  }

  @Override
  public void unbind() {
    MyPersonalEditProfileEditActivity target = this.target;
    // The target is cleared before anything else, so a second call fails here instead of touching
    // views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.coordinatorLayout = null;
    target.recyclerViewPhoto = null;
    target.viewDynamicShade = null;
    target.syDragView = null;
    target.floatingActionButton = null;
    target.linearLayoutFragmentContainerToDrag = null;
    target.viewBottomSheetShade = null;
    target.nestedScrollViewBottomSheet = null;
    target.textViewBottomSheetHeader = null;
    target.buttonDeletePhoto = null;
    target.buttonFacebookPhoto = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep the activity alive.
    viewFloatingActionButton.setOnClickListener(null);
    viewFloatingActionButton = null;
    viewBottomSheetShade.setOnClickListener(null);
    viewBottomSheetShade = null;
    viewDeletePhoto.setOnClickListener(null);
    viewDeletePhoto = null;
    viewFacebookPhoto.setOnClickListener(null);
    viewFacebookPhoto = null;
    viewCameraPhoto.setOnClickListener(null);
    viewCameraPhoto = null;
    viewGalleryPhoto.setOnClickListener(null);
    viewGalleryPhoto = null;
  }
}
