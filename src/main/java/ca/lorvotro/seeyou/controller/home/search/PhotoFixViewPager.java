/*
 * ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown while
 * intercepting touches, prints the stack trace and returns false.
 */
package ca.lorvotro.seeyou.controller.home.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class PhotoFixViewPager extends ViewPager {

    public PhotoFixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }
    }
}
