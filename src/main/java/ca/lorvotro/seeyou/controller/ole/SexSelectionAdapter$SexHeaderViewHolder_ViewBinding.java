/*
 * Looks up the header row's text view by id and stores it in the holder's field. unbind later
 * clears that field. A second unbind throws because the target reference was already nulled.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SexSelectionAdapter$SexHeaderViewHolder_ViewBinding implements Unbinder {
  private SexSelectionAdapter.SexHeaderViewHolder target;

  public SexSelectionAdapter$SexHeaderViewHolder_ViewBinding(SexSelectionAdapter.SexHeaderViewHolder target,
      View source) {
    this.target = target;

    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textview_recyclerview_header_item_text, "field 'textViewHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the field can be nulled before the holder's view is released.
    SexSelectionAdapter.SexHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeader = null;
  }
}
