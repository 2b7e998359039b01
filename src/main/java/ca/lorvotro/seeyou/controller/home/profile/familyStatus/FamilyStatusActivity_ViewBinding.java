/*
 * Wires FamilyStatusActivity to its layout by looking up the list and the save button in a source
 * view, storing them in the activity's fields and sending save clicks to onSaveChanges. unbind
 * undoes all of this and may run only once.
 */
package ca.lorvotro.seeyou.controller.home.profile.familyStatus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYButton;

import com.goseeyou.R;

public class FamilyStatusActivity_ViewBinding implements Unbinder {
    private FamilyStatusActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's fields are cleared.
     */
    private View viewSave;

    public FamilyStatusActivity_ViewBinding(final FamilyStatusActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerViewFamilyStatus = Utils.findRequiredViewAsType(source, R.id.recyclerview_family_status_activity, "field 'recyclerViewFamilyStatus'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.sybutton_family_status_activity_save, "field 'sybuttonSave' and method 'onSaveChanges'");
        target.sybuttonSave = Utils.castView(view, R.id.sybutton_family_status_activity_save, "field 'sybuttonSave'", SYButton.class);
        viewSave = view;
        // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
        // double tap does not reach onSaveChanges twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveChanges();
            }
        });
    }

    @Override
    public void unbind() {
        FamilyStatusActivity target = this.target;
        // Nulling target first makes a repeated call throw here instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewFamilyStatus = null;
        target.sybuttonSave = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
