package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.AttrSets;

import com.goseeyou.R;

/**
 *
 * This layout will be used to show the double line textView layout.
 *
 * The styled attributes set the title, the subtitle and the drawable
 * shown on the right side of the layout.
 */
public class SYDoubleLineTextView extends LinearLayout {

    @BindView(R.id.textview_sy_double_title)
    TextView titleTextView;

    @BindView(R.id.imageview_sy_double_drawable_right)
    ImageView imageViewDrawableRight;

    @BindView(R.id.textview_sy_double_subtitle)
    TextView subTitleTextView;

    public SYDoubleLineTextView(Context context) {
        super(context);
        // With no attribute set, every attribute read gives its default. The strings are null and
        // skipped, and the drawable is null.
        initView(null);
    }

    public SYDoubleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.textview_sy_double, this);
        ButterKnife.bind(this);

        // Setting values on views from Xml
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrSets.doubleLineTextView);
        setTitle(typedArray.getString(2));
        setSubTitle(typedArray.getString(0));
        setTitleDrawableRight(typedArray.getDrawable(1));
        typedArray.recycle();
    }

    /**
     * Set the given text to the subtitle of the textview.
     * @param subTitle - The title to be set on the subtitle view.
     */
    public void setSubTitle(String subTitle) {
        // Null or empty leaves the subtitle at the visibility the layout gave it. The title, by
        // contrast, skips only null.
        if (subTitle == null || subTitle.equals("")) return;
        subTitleTextView.setVisibility(View.VISIBLE);
        subTitleTextView.setText(subTitle);
    }

    /**
     * Set the title of the given string.
     * @param title - The string of title need to set on title text view.
     */
    public void setTitle(String title) {
        if (title == null) return;
        // An empty title still makes the view visible.
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(title);
    }

    /**
     * Set Drawable on right side of text view layout.
     * @param drawable - drawable object to be set to right side of imageview.
     */
    public void setTitleDrawableRight(Drawable drawable) {
        // A null drawable clears the image.
        imageViewDrawableRight.setImageDrawable(drawable);
    }
}
