/*
 * Butter Knife binding for SYCheckButton that finds the check box and frame layout in source and
 * writes them into the button's fields; unbind clears them.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYCheckButton_ViewBinding implements Unbinder {
    private SYCheckButton target;

    public SYCheckButton_ViewBinding(SYCheckButton target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has another type.
        target.frameLayoutAddedView = Utils.findRequiredViewAsType(source, R.id.framelayout_sy_check_button, "field 'frameLayoutAddedView'", FrameLayout.class);
        target.checkBoxView = Utils.findRequiredViewAsType(source, R.id.sycheckbox_sy_check_button, "field 'checkBoxView'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SYCheckButton target = this.target;
        // A second unbind throws, because target is already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayoutAddedView = null;
        target.checkBoxView = null;
    }
}
