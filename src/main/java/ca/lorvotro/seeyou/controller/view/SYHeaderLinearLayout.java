/*
 * A CoordinatorLayout that inflates a header with a background image, a foreground image and an
 * optional caption above a scrolling container, and sends its own child views into that container.
 * The constructor inflates and binds the layout, applies image resources from XML attributes, and
 * caches the theme's action bar height. onMeasure uses that height and the measured container to
 * size the app bar so the header fills the space the content leaves. loadBackgroundImage and
 * setImageText both set the text container's background to the sy_header_dark colour once
 * something is placed over the header.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.AttrSets;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.goseeyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SYHeaderLinearLayout extends CoordinatorLayout {

    @BindView(R.id.imageview_sy_header_header_background)
    ImageView backgroundImageView;

    @BindView(R.id.imageview_sy_header_header_image)
    ImageView imageView;

    @BindView(R.id.nestedscrollview_sy_header_container)
    NestedScrollView nestedScrollView;

    @BindView(R.id.linearlayout_sy_header_container)
    LinearLayout linearLayout;

    @BindView(R.id.main_content)
    CoordinatorLayout coordinatorLayoutMainContent;

    @BindView(R.id.appbar_sy_header)
    AppBarLayout appBarLayout;

    @BindView(R.id.collapsingToolbar_sy_header)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.textview_sy_header_image_text)
    TextView textViewImageText;

    @BindView(R.id.linearlayout_sy_header_text_container)
    LinearLayout linearLayoutTextContainer;

    /**
     * The theme's actionBarSize in pixels, resolved once in initialize; it stays 0 when the theme
     * does not resolve the attribute, so onMeasure then subtracts nothing.
     */
    int actionBarSizePx;

    public SYHeaderLinearLayout(Context context, AttributeSet attrs) {

        super(context, attrs);

        initialize(attrs);

    }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks up the inflated views by
     * ID, and the attribute setters below rely on those bound fields.
     */
    private void initialize(AttributeSet attrs) {

        inflate(getContext(), R.layout.layout_header_linear, this);

        ButterKnife.bind(this);

        if (attrs != null) {
            TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs, AttrSets.headerLinearLayoutAttrs);

            // Indexes 0 and 1 follow the order of AttrSets.headerLinearLayoutAttrs; an absent
            // attribute yields the default -1, which both setters ignore, so the layout's own
            // images stay.
            setImageBackgroundSrc(typedArray.getResourceId(0, -1));
            setImageSrc(typedArray.getResourceId(1, -1));

            typedArray.recycle();
        }

        CoordinatorLayout.LayoutParams appBarLayoutLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        // A transparent content scrim keeps the header images showing instead of covering them
        // with a solid colour when the toolbar collapses.
        collapsingToolbarLayout.setContentScrimColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        appBarLayout.setExpanded(true);

        final TypedValue tv = new TypedValue();

        actionBarSizePx = 0;
        // resolveRefs is true so a theme reference resolves to the final dimension; for example
        // 56dp at density 3.0 becomes 168 px.
        if (getContext().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarSizePx = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params){
        // once the content container is bound, children are added to it instead of to this layout
        if (linearLayout == null){
            // While the header layout itself is being inflated, linearLayout is still null, so the
            // inflated root goes into this CoordinatorLayout.
            super.addView(child, index, params);
        }else{
            linearLayout.addView(child, index, params);
        }
    }

    public void loadBackgroundImage(String imageUrl){

        // A null or empty URL returns early, leaving both the current image and the text
        // container's colour unchanged.
        if (backgroundImageView == null || imageUrl == null || imageUrl.equals("")) {
            return;
        }

        // Picasso loads asynchronously: the placeholder shows until the image arrives, fit() waits
        // for the view's measured size, and centerInside scales the image to fit inside it without
        // cropping.
        RequestCreator requestCreator = Picasso.get().load(imageUrl);
        requestCreator.placeholder(R.drawable.place_holder);
        requestCreator.fit();
        requestCreator.centerInside();
        requestCreator.into(backgroundImageView);

        // The colour changes immediately, before the image has loaded.
        if (linearLayoutTextContainer != null) {
            linearLayoutTextContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sy_header_dark));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // super.onMeasure must run first so the measured heights read below are current for this
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Space left for the header, e.g. main content measured at 1600 px and the container at
        // 1000 px gives 600.
        int height = (coordinatorLayoutMainContent.getMeasuredHeight() - linearLayout.getMeasuredHeight());

        collapsingToolbarLayout.setMinimumHeight(height);

        ViewGroup.LayoutParams appbarLayoutParams = appBarLayout.getLayoutParams();

        // The comparison is against the app bar's current layout height, and a negative constant
        // such as WRAP_CONTENT always counts as smaller; with 600 and a 168 px action bar the app
        // bar becomes 432 px, and setLayoutParams requests a new layout.
        if (height > appbarLayoutParams.height) {
            appbarLayoutParams.height = height - actionBarSizePx;
            appBarLayout.setLayoutParams(appbarLayoutParams);
        }
    }

    /**
     * Takes a drawable resource ID; -1 is the not-set value passed from initialize and leaves the
     * current image.
     */
    public void setImageBackgroundSrc(int src) {

        if (src == -1) {
            return;
        }

        backgroundImageView.setImageDrawable(getResources().getDrawable(src));
    }

    /**
     * Same -1 rule as setImageBackgroundSrc, applied to the foreground image.
     */
    public void setImageSrc(int src) {

        if (src == -1) {
            return;
        }

        imageView.setImageDrawable(getResources().getDrawable(src));
    }

    public void setImageText(String text) {

        // Null or empty text returns early, so the text view's text and visibility stay as they
        // were.
        if (textViewImageText == null || text == null || text.equals("")) {
            return;
        }

        textViewImageText.setText(text);
        // This class only ever makes the caption visible here; no code in it hides the caption
        // again.
        textViewImageText.setVisibility(View.VISIBLE);

        if (linearLayoutTextContainer != null) {
            linearLayoutTextContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sy_header_dark));
        }
    }

    /**
     * Drawable overloads take an already built drawable; null is ignored rather than clearing the
     * image.
     */
    public void setImageBackgroundSrc(Drawable drawable) {

        if (drawable == null) {
            return;
        }

        backgroundImageView.setImageDrawable(drawable);
    }

    public void setImageSrc(Drawable drawable) {

        if (drawable == null) {
            return;
        }

        imageView.setImageDrawable(drawable);
    }
}
