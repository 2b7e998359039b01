/*
 * Shows a vertical title and subtitle block whose texts come from XML attributes or from the two
 * setters. A title starting with "+ " gets a colored plus sign and a hanging indent, so its
 * wrapped lines line up after the plus.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.AttrSets;

import com.goseeyou.R;

public class SYPurchaseSearchView extends LinearLayout {
    @BindView(R.id.textview_purchase_advanced_search_view_title)
    TextView textViewTitle;

    @BindView(R.id.textview_purchase_advanced_search_view_subtitle)
    TextView textViewSubtitle;

    public SYPurchaseSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(attrs);
    }

    private void setupView(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_purchase_advanced_search, this);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);

        // Index 1 of AttrSets.attrSetH is read as the title and index 0 as the subtitle; an
        // attribute that is not set gives null, which the setters turn into empty text.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrSets.attrSetH);

        setTitle(typedArray.getString(1));
        setSubtitle(typedArray.getString(0));

        // recycle must come after both reads, since the array cannot be used afterwards.
        typedArray.recycle();
    }

    public void setSubtitle(String subtitle) {
        if(textViewSubtitle != null) {
            textViewSubtitle.setText(subtitle == null?"":subtitle);
        }
    }

    public void setTitle(String title) {
        if(textViewTitle != null) {
            if(title == null) {
                title = "";
            }
            if(title.startsWith("+ ") && getContext() != null) {
                Spannable wordSpannable = new SpannableString(title);
                int color1 = ContextCompat.getColor(getContext(), R.color.colorAccentDark);
                // Only index 0, the plus sign, is colored.
                wordSpannable.setSpan(new ForegroundColorSpan(color1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int offset = 2;
                Rect bounds = new Rect();
                Paint textPaint = textViewTitle.getPaint();
                // The width of the first two characters, "+ ", measured with the title's paint,
                // becomes the indent of every line after the first; if "+ Add a filter" wraps onto
                // two lines, the second line starts under the "A".
                textPaint.getTextBounds(title, 0, offset, bounds);
                wordSpannable.setSpan(new LeadingMarginSpan.Standard(0,  bounds.width()), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textViewTitle.setText(wordSpannable);
            }
            else
            {
                textViewTitle.setText(title);
            }
        }
    }
}
