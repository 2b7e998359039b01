/*
 * Builds a row view that inflates view_listitem into itself, fills its text and icon from styled
 * attributes, and places its XML children into one of two bound containers. applyAttributes sets
 * layoutMode in the constructor. This happens before an outer inflater adds any children, so
 * addView already sees the final mode for each child. setText and setImageSrc can also be called
 * later to change the label and icon.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.AttrSets;

import com.goseeyou.R;

public class SYBaseLineSelectorView extends FrameLayout {
    @BindView(R.id.textview_list_item_view) TextView textView;
    @BindView(R.id.imageview_list_item_view) ImageView imageView;
    @BindView(R.id.framelayout_list_item_container) FrameLayout frameLayout;
    @BindView(R.id.framelayout_list_item_container_vertical) FrameLayout frameLayoutVertical;

    // 1 puts children into frameLayout, any other value into frameLayoutVertical
    private Integer layoutMode = 1;

    public SYBaseLineSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_listitem, this);
        ButterKnife.bind(this);

        // Custom attr
        if (attrs == null) {
            // With no attributes, the text and icon keep their inflated defaults and layoutMode
            // stays 1.
            return;
        }

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, AttrSets.attrSetA);
        // Index 2 is read as the text, 0 as a drawable id and 1 as the mode; each index is a
        // position in AttrSets.attrSetA.
        setText(attributes.getString(2));
        // -1 is the default when the attribute is absent, and setImageSrc treats it as no image,
        // leaving the image view as inflated.
        setImageSrc(attributes.getResourceId(0, -1));
        layoutMode = attributes.getInteger(1, 1);
        // recycle returns the TypedArray to its pool, so it must not be read after this call.
        attributes.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Each branch falls back to this view itself while its container is still null, which is
        // the case for view_listitem's own views during inflate.
        if (layoutMode == 1) {
            if (frameLayout == null) {
                super.addView(child, index, params);
            } else {
                frameLayout.addView(child, index, params);
            }
        } else {
            if (frameLayoutVertical == null) {
                super.addView(child, index, params);
            } else {
                frameLayoutVertical.addView(child, index, params);
            }
        }
    }

    public void setImageSrc(@DrawableRes int resId) {
        if (resId == -1) {
            return;
        }

        // Only a real id makes the image visible; nothing in this class hides it again.
        imageView.setVisibility(View.VISIBLE);
        //noinspection ConstantConditions
        imageView.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setText(String text) {
        if (text == null) {
            return;
        }

        textView.setText(text);
    }

    /**
     * Unlike the String overload, the resource id is passed on without a check.
     */
    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }
}
