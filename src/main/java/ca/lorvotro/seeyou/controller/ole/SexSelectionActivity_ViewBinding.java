/*
 * Binds the sex selection screen's views. The constructor looks up the recycler view and the save
 * button by id, storing each in the activity's fields, and attaches a click listener to the save
 * button that calls the activity's onSaveChanges. A missing view makes the lookup fail. unbind
 * undoes all of this and may run only once.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYButton;

import com.goseeyou.R;

public class SexSelectionActivity_ViewBinding implements Unbinder {
  private SexSelectionActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same button view.
   */
  private View viewSave;

  public SexSelectionActivity_ViewBinding(final SexSelectionActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewSexSelection = Utils.findRequiredViewAsType(source, R.id.recyclerview_sex_selection_activity, "field 'recyclerViewSexSelection'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sybutton_sex_selection_activity_save, "field 'sybuttonSave' and method 'onSaveChanges'");
    target.sybuttonSave = Utils.castView(view, R.id.sybutton_sex_selection_activity_save, "field 'sybuttonSave'", SYButton.class);
    viewSave = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to
    // onSaveChanges.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveChanges();
      }
    });
  }

  @Override
  public void unbind() {
    SexSelectionActivity target = this.target;
    // The first call nulls target, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewSexSelection = null;
    target.sybuttonSave = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
