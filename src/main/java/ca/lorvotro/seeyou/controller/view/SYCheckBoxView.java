/*
 * Pairs a CheckBox with a label in a RelativeLayout, and forwards a click anywhere on the view to
 * the checkbox. SYCheckBoxView_ViewBinding fills both fields and attaches the whole-view click
 * handler. Every accessor below goes through one of those two fields.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.goseeyou.R;

public class SYCheckBoxView extends RelativeLayout {
    @BindView(R.id.checkbox_sy_checkbox_view) CheckBox mCheckBox;
    @BindView(R.id.textview_sy_checkbox_view) TextView mTextView;

    protected SYCheckBoxView() {
        super(null);
    }

    public boolean getCheckBoxChecked() {
        return mCheckBox.isChecked();
    }

    @OnClick
    public void onViewClick() {
        // performClick toggles the box and then runs any listener set through setOnCheckListener,
        // just as tapping the box directly would.
        mCheckBox.performClick();
    }

    public void setCheckBoxChecked(boolean isChecked) {
        mCheckBox.setChecked(isChecked);
    }

    public void setOnCheckListener(View.OnClickListener l) {
        // The listener is attached to the checkbox itself, so it fires after the toggle whether
        // the tap landed on the box or was forwarded from the row.
        mCheckBox.setOnClickListener(l);
    }

    public void setTextViewText(String text) {
        // Null is ignored, keeping the current text.
        if (text == null) {
            return;
        }
        mTextView.setText(text);
    }

    public void setTextViewVisibility(int visibility) {
        mTextView.setVisibility(visibility);
    }

    public void setTextViewText(@StringRes int resId) {
        mTextView.setText(resId);
    }
}
