/*
 * Binds a full sex row by looking up its name label and its check button by id and storing each in
 * the holder's fields. Either lookup fails if the id is missing from the inflated row. unbind
 * clears both fields and throws if it is called again after the first time.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYCheckButton;

import com.goseeyou.R;

public class SexSelectionAdapter$SexViewHolder_ViewBinding implements Unbinder {
  private SexSelectionAdapter.SexViewHolder target;

  public SexSelectionAdapter$SexViewHolder_ViewBinding(SexSelectionAdapter.SexViewHolder target, View source) {
    this.target = target;

    target.textviewName = Utils.findRequiredViewAsType(source, R.id.textview_family_status_name, "field 'textviewName'", TextView.class);
    target.syCheckButtonFamilyStatus = Utils.findRequiredViewAsType(source, R.id.sycheckbutton_family_status, "field 'syCheckButtonFamilyStatus'", SYCheckButton.class);
  }

  @Override
  public void unbind() {
    SexSelectionAdapter.SexViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textviewName = null;
    target.syCheckButtonFamilyStatus = null;
  }
}
