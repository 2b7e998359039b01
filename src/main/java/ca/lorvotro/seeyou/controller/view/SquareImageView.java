/*
 * An image view that, after normal measuring, stretches its shorter side to match its longer one,
 * so a measured 80 by 120 view ends up 120 by 120.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Set a square layout.
        int largestDimension = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(largestDimension, largestDimension);
    }
}
