/*
 * Extends the app bar's scroll behavior so that non-touch nested scrolling, such as a fling, stops
 * once the bar is fully expanded or fully collapsed. Each of the two nested scroll callbacks first
 * lets AppBarLayout.Behavior move the bar. It then checks the resulting offset against the bar's
 * range and, at an edge, ends the non-touch scroll on the scrolling target.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // dyUnconsumed is the scroll the target could not use itself; only its sign is used, as
        // the direction.
        stopNestedScrollAtEdge(dyUnconsumed, abl, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Runs after super, so the offset already includes the movement from this step.
        stopNestedScrollAtEdge(dy, child, target, type);
    }

    // Stops a non-touch (type 1) nested scroll once the app bar has reached either end of its range
    private void stopNestedScrollAtEdge(int directionOfScroll, AppBarLayout toolbar, View target, int type) {
        if (type == 1) {
            // The offset runs from 0 when fully expanded down to minus the total scroll range when
            // fully collapsed; for a range of 300 px, collapsed is -300.
            int offset = getTopAndBottomOffset();

            // A negative direction can expand the bar no further once the offset is 0, and a
            // positive one can collapse it no further once the offset equals the negative range.
            if ((directionOfScroll < 0 && offset == 0)
                    || (directionOfScroll > 0 && offset == -toolbar.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }
}
