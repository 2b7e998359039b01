/*
 * Binds a mini row holder's name label by id when the holder is created. unbind clears that field
 * and can succeed only once, because it nulls its own target reference.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SexSelectionAdapter$MiniSexViewHolder_ViewBinding implements Unbinder {
  private SexSelectionAdapter.MiniSexViewHolder target;

  public SexSelectionAdapter$MiniSexViewHolder_ViewBinding(SexSelectionAdapter.MiniSexViewHolder target,
      View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textview_mini_family_status_name, "field 'textViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    SexSelectionAdapter.MiniSexViewHolder target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
  }
}
