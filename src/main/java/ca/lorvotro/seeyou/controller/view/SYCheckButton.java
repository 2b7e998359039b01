/*
 * A check box button whose whole surface toggles its check box. Construction inflates the button
 * layout into this view and binds the check box and frame layout. After that, children declared in
 * XML are redirected into the frame. The stored listener lets setChecked change state without
 * reporting it, while user toggles still reach the listener.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goseeyou.R;

public class SYCheckButton extends ConstraintLayout {

    /**
     * View.inflate with this as root returns the root, so this holds this view itself.
     */
    private View rootView;
    @BindView(R.id.sycheckbox_sy_check_button)
    CheckBox checkBoxView;
    @BindView(R.id.framelayout_sy_check_button)
    FrameLayout frameLayoutAddedView;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SYCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Views added here pass through addView while frameLayoutAddedView is still null, so they
        // are attached to this layout directly.
        rootView = View.inflate(getContext(), R.layout.button_sy_check, this);
        // Once bound, frameLayoutAddedView is no longer null and later addView calls redirect into
        // it.
        ButterKnife.bind(this);

        if (rootView != null) {
            // A tap anywhere on the button flips the check box, and the check box's own listener
            // reports the change.
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBoxView != null) {
                        checkBoxView.setChecked(!checkBoxView.isChecked());
                    }
                }
            });
        }
    }

    // Children declared in XML go into the inner frame layout once it is bound.
    @Override
    public void addView(View child, int index,
                        ViewGroup.LayoutParams params) {
        if (frameLayoutAddedView == null) {
            super.addView(child, index, params);
        } else {
            frameLayoutAddedView.addView(child, index, params);
        }
    }

    /**
     * Returns false before binding.
     */
    public boolean getChecked() {
        if (checkBoxView == null) {
            return false;
        }

        return checkBoxView.isChecked();
    }

    public void setChecked(boolean isChecked) {
        if (checkBoxView == null){
            return;
        }

        // With the listener detached, a programmatic change is not reported; the stored listener
        // is reattached afterwards.
        checkBoxView.setOnCheckedChangeListener(null);
        checkBoxView.setChecked(isChecked);
        checkBoxView.setOnCheckedChangeListener(checkedChangeListener);

    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Kept so setChecked can restore it after its silent update.
        this.checkedChangeListener = listener;
        this.checkBoxView.setOnCheckedChangeListener(listener);
    }
}
