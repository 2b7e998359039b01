/*
 * A RelativeLayout that inflates an image view and a text view from its own layout, and lets XML
 * attributes or code set the image, the text and the text colour. The constructor inflates, binds,
 * then reads three attributes, and each setter skips its not-set value so absent attributes keep
 * the layout's defaults.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.AttrSets;

import com.goseeyou.R;

public class SYImageWithText extends RelativeLayout {

    @BindView(R.id.imageview_sy_image_with_text)
    ImageView mImageView;

    @BindView(R.id.textview_sy_image_with_text)
    TextView mTextView;

    public SYImageWithText(Context context, AttributeSet attrs) {

        super(context, attrs);

        initialize(attrs);
    }

    private void initialize(AttributeSet attrs) {

        inflate(getContext(), R.layout.view_sy_image_with_text, this);

        ButterKnife.bind(this);

        // Without attributes the views keep whatever the inflated layout gives them.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, AttrSets.imageWithTextAttrs);

        // Indexes follow AttrSets.imageWithTextAttrs: 0 is the image resource, 1 the text and 2
        // the colour resource; a missing resource gives -1 and a missing string gives null, and
        // the setters ignore both.
        setImageSrc(typedArray.getResourceId(0, -1));

        setTextViewText(typedArray.getString(1));

        setTextColor(typedArray.getResourceId(2, -1));

        typedArray.recycle();
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageSrc(int src) {

        if (src == -1) {
            return;
        }

        mImageView.setImageDrawable(getResources().getDrawable(src));
    }

    /**
     * Takes a colour resource ID, not a colour value; Resources.getColor resolves it to the actual
     * colour.
     */
    public void setTextColor(int color) {

        if (color == -1) {
            return;
        }

        mTextView.setTextColor(getResources().getColor(color));
    }

    /**
     * Unlike the other setters there is no guard: res goes straight to TextView.setText(int),
     * which resolves it as a string resource.
     */
    public void setTextViewText(int res) {

        mTextView.setText(res);
    }

    public void setImageSrc(Drawable img) {

        if (img == null) {
            return;
        }

        mImageView.setImageDrawable(img);
    }

    public void setTextViewText(String s) {

        if (s == null) {
            return;
        }

        mTextView.setText(s);
    }
}
