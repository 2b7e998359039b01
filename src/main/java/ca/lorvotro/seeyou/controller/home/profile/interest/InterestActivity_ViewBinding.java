/*
 * Connects InterestActivity's annotated fields and its save click handler to the views found in a
 * given source view, and undoes that link in unbind.
 */
package ca.lorvotro.seeyou.controller.home.profile.interest;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYButton;

import com.goseeyou.R;

public class InterestActivity_ViewBinding implements Unbinder {
  private InterestActivity target;

  private View viewSave;

  public InterestActivity_ViewBinding(final InterestActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.recyclerViewInterests = Utils.findRequiredViewAsType(source, R.id.recyclerview_interest_activity, "field 'recyclerViewInterests'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sybutton_interest_activity_save, "field 'sybuttonSave' and method 'onSaveChanges'");
    target.sybuttonSave = Utils.castView(view, R.id.sybutton_interest_activity_save, "field 'sybuttonSave'", SYButton.class);
    viewSave = view;
    // The debouncing listener ignores taps that follow too closely on an accepted one, so a quick
    // double tap triggers onSaveChanges once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveChanges();
      }
    });
  }

  @Override
  public void unbind() {
    InterestActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewInterests = null;
    target.sybuttonSave = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
