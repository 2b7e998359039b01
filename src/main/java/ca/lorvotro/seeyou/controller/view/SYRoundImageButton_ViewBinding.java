/*
 * Fills the mImageView field of an SYRoundImageButton from the source view by id, throwing if that
 * view is missing or is not a SquareImageView. unbind clears the field and throws when called a
 * second time.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYRoundImageButton_ViewBinding implements Unbinder {
  private SYRoundImageButton target;

  public SYRoundImageButton_ViewBinding(SYRoundImageButton target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_sy_round_image_button_view, "field 'mImageView'", SquareImageView.class);
  }

  @Override
  public void unbind() {
    SYRoundImageButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
