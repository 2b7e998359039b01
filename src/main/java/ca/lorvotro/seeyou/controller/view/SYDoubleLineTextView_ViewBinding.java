/*
 * Butter Knife binding that looks up SYDoubleLineTextView's title, subtitle and right image views
 * in source, assigns them to the view's fields, and nulls them on unbind.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYDoubleLineTextView_ViewBinding implements Unbinder {
    private SYDoubleLineTextView target;

    public SYDoubleLineTextView_ViewBinding(SYDoubleLineTextView target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_sy_double_title, "field 'titleTextView'", TextView.class);
        // The right image view is bound even when no drawable attribute is given.
        target.imageViewDrawableRight = Utils.findRequiredViewAsType(source, R.id.imageview_sy_double_drawable_right, "field 'imageViewDrawableRight'", ImageView.class);
        target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_sy_double_subtitle, "field 'subTitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SYDoubleLineTextView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once cleared, a second unbind throws IllegalStateException.
        this.target = null;

        target.titleTextView = null;
        target.imageViewDrawableRight = null;
        target.subTitleTextView = null;
    }
}
