/*
 * Looks up the title and subtitle text views by id for an SYPurchaseSearchView and stores them in
 * its fields, throwing if an id is missing or the view has another type. unbind clears both fields
 * and throws on a second call.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYPurchaseSearchView_ViewBinding implements Unbinder {
  private SYPurchaseSearchView target;

  public SYPurchaseSearchView_ViewBinding(SYPurchaseSearchView target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_purchase_advanced_search_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.textview_purchase_advanced_search_view_subtitle, "field 'textViewSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SYPurchaseSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewSubtitle = null;
  }
}
