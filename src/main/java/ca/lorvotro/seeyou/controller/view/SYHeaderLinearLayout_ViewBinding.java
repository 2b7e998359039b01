/*
 * Connects SYHeaderLinearLayout's annotated fields to the views in its inflated layout and
 * releases them again. ButterKnife.bind(this) in SYHeaderLinearLayout.initialize finds this class
 * from the target's class name and runs its constructor with the layout itself as the source;
 * unbind reverses every assignment.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.goseeyou.R;

public class SYHeaderLinearLayout_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null then marks the bindings as already cleared.
   */
  private SYHeaderLinearLayout target;

  public SYHeaderLinearLayout_ViewBinding(SYHeaderLinearLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the ID up under source and throws if the view is missing or of
    // another type, and the quoted field name is used only in that error message; all nine lookups
    // are required, so the inflated layout must contain every ID.
    target.coordinatorLayoutMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'coordinatorLayoutMainContent'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_sy_header, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar_sy_header, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview_sy_header_container, "field 'nestedScrollView'", NestedScrollView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_sy_header_container, "field 'linearLayout'", LinearLayout.class);
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.imageview_sy_header_header_background, "field 'backgroundImageView'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview_sy_header_header_image, "field 'imageView'", ImageView.class);
    target.textViewImageText = Utils.findRequiredViewAsType(source, R.id.textview_sy_header_image_text, "field 'textViewImageText'", TextView.class);
    target.linearLayoutTextContainer = Utils.findRequiredViewAsType(source, R.id.linearlayout_sy_header_text_container, "field 'linearLayoutTextContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SYHeaderLinearLayout target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once linearLayout is null, SYHeaderLinearLayout.addView sends new children to the outer
    // layout again, since it tests that field for null.
    target.coordinatorLayoutMainContent = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.nestedScrollView = null;
    target.linearLayout = null;
    target.backgroundImageView = null;
    target.imageView = null;
    target.textViewImageText = null;
    target.linearLayoutTextContainer = null;
  }
}
