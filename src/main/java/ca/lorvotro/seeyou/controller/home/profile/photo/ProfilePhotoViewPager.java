/*
 * ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown while
 * deciding whether to intercept a touch event, and that always reports it can scroll horizontally.
 */
package ca.lorvotro.seeyou.controller.home.profile.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ProfilePhotoViewPager extends ViewPager
{
    /************************
     ************************
     * CONSTRUCTOR
     ************************
     **********************/

    public ProfilePhotoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /************************
     ************************
     * OVERRIDE
     ************************
     **********************/

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        try
        {
            return super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException | ArrayIndexOutOfBoundsException iae)
        {
            iae.printStackTrace();
        }

        // After a caught exception the event is not intercepted, so it continues on to the child
        // views rather than crashing.
        return false;
    }

    @Override
    public boolean canScrollHorizontally(int direction)
    {
        // Reports scrollability in both directions whatever page is current, including the first
        // and last page.
        return true;
    }
}
