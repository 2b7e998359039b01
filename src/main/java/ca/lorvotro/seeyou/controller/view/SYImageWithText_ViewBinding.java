/*
 * Assigns SYImageWithText's two view fields from its inflated layout when ButterKnife.bind runs,
 * and clears them when unbind is called.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYImageWithText_ViewBinding implements Unbinder {
  private SYImageWithText target;

  public SYImageWithText_ViewBinding(SYImageWithText target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing under source or the view is of another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_sy_image_with_text, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textview_sy_image_with_text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SYImageWithText target = this.target;
    // target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
