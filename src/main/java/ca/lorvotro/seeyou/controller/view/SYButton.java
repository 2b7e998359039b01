/*
 * Builds a button-like RelativeLayout that inflates button_sy into itself and styles its inner
 * text and background from three styled attributes. applyAttributes reads these through
 * AttrSets.attrSetC and passes them to the public setters. The same setters can be called later to
 * change the text, text color and background.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.AttrSets;

import com.goseeyou.R;

public class SYButton extends RelativeLayout {
    @BindView(R.id.linearlayout_sy_button_container) LinearLayout linearLayoutContainer;

    @BindView(R.id.linearlayout_sy_button_background) LinearLayout linearLayoutBackground;
    @BindView(R.id.textview_sy_button_view) TextView mButtonTextView;

    public SYButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        inflate(getContext(), R.layout.button_sy, this);
        ButterKnife.bind(this);

        // Custom attr
        if (attrs == null) {
            // Without attributes, the text, background and color stay as inflated.
            return;
        }

        // Index 1 is read as the text, 0 as a drawable and 2 as a color; each index is a position
        // in AttrSets.attrSetC.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,  AttrSets.attrSetC);
        setText(attributes.getString(1));
        setButtonBackground(attributes.getDrawable(0));
        // An absent color attribute falls back to R.color.white, so whenever attrs is non-null the
        // inflated text color is replaced.
        setButtonTextColor(attributes.getColor(2, getResources().getColor(R.color.white)));
        attributes.recycle();
    }

    public void setButtonBackground(Drawable drawable) {
        // A null drawable, as when the attribute is missing, leaves the inflated background in
        // place.
        if (drawable == null) {
            return;
        }

        // The drawable goes on the inner background layout, not on this view itself.
        linearLayoutBackground.setBackground(drawable);
    }

    public void setButtonTextColor(@ColorInt int color) {
        mButtonTextView.setTextColor(color);
    }

    public void setText(String text) {
        // Null text is ignored rather than clearing the label.
        if (text == null) {
            return;
        }

        mButtonTextView.setText(text);
    }

    public void setText(@StringRes int resId) {
        mButtonTextView.setText(resId);
    }
}
