/*
 * Butter Knife binding that fills SYDoubleLineEditTextView's container, title editor and subtitle
 * fields from the inflated source view, and clears them again on unbind.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYDoubleLineEditTextView_ViewBinding implements Unbinder {
    private SYDoubleLineEditTextView target;

    public SYDoubleLineEditTextView_ViewBinding(SYDoubleLineEditTextView target, View source) {
        this.target = target;

        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_sy_double_container, "field 'linearLayout'", LinearLayout.class);
        // Cast to SYEditText so the view can register its keyboard close listener.
        target.syEditTextTitle = Utils.findRequiredViewAsType(source, R.id.syedittextview_sy_double_title, "field 'syEditTextTitle'", SYEditText.class);
        target.textviewSubtitle = Utils.findRequiredViewAsType(source, R.id.edittextview_sy_double_subtitle, "field 'textviewSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SYDoubleLineEditTextView target = this.target;
        // Clearing target first makes any repeat call fail here instead of touching freed fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the view's fields are null, so its setters must not run.
        target.linearLayout = null;
        target.syEditTextTitle = null;
        target.textviewSubtitle = null;
    }
}
