/*
 * Holds a bound square image view whose picture is swapped by resource id, with -1 meaning keep
 * the current image.
 */
package ca.lorvotro.seeyou.controller.view;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.goseeyou.R;

public class SYRoundImageButton extends LinearLayout {

    @BindView(R.id.imageview_sy_round_image_button_view)
    SquareImageView mImageView;

    public void setImageSrc(int resourceRid)
    {
        if(resourceRid == -1) {
            return;
        }
        mImageView.setImageDrawable(getResources().getDrawable(resourceRid));
    }

    protected SYRoundImageButton() {
        super(null);
    }
}
