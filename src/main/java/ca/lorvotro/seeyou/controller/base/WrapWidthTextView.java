/*
 * Text view that keeps its normal height but narrows its measured width to the longest laid-out
 * line plus left and right compound padding.
 */
package ca.lorvotro.seeyou.controller.base;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class WrapWidthTextView extends TextView {
  public WrapWidthTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private float measureLongestLine(Layout l) {
    int n = l.getLineCount();
    float result = 0;
    for (int i = 0; i < n; i++) {
      if (l.getLineWidth(i) > result)
      result = l.getLineWidth(i);
    }
    return result;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    Layout l = getLayout();
    // With no layout yet, the size from super is kept.
    if (l != null) {
      // Lines of 120.3 and 87.0 px give 121; with padding 8 and 8 the width is 137.
      int w = (int)Math.ceil(measureLongestLine(l));
      setMeasuredDimension(w + getCompoundPaddingLeft() + getCompoundPaddingRight(), getMeasuredHeight());
    }
  }
}
