/*
 * Inflates its layout into itself and binds the inner FrameLayout. From then on, every child added
 * to this view, including children declared inside it in XML, goes into that FrameLayout instead
 * of onto the view itself.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goseeyou.R;

public class SYArrowButton extends RelativeLayout {
    @BindView(R.id.framelayout_sy_arrow_button) FrameLayout frameLayout;

    public SYArrowButton(Context context) {
        super(context);
        initView();
    }

    public SYArrowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.button_sy_arrow, this);
        ButterKnife.bind(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // While inflate runs, bind has not yet set frameLayout, so the layout's own views land
        // directly on this view; children added after binding go into the FrameLayout.
        if (frameLayout == null) {
            super.addView(child, index, params);
        } else {
            frameLayout.addView(child, index, params);
        }
    }
}
