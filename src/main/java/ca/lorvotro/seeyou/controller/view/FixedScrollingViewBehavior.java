/*
 * Changes how a scrolling view under an AppBarLayout in a CoordinatorLayout is measured. When the
 * child asks for a MATCH_PARENT height and one of its dependencies is a laid-out AppBarLayout, the
 * height spec is enlarged by the app bar's measured height before ScrollingViewBehavior measures
 * the child. In every other case the spec goes through unchanged. findAppBarLayout picks the first
 * AppBarLayout among the dependencies.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;

import java.util.List;

public class FixedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public FixedScrollingViewBehavior() {
        super();
    }

    public FixedScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            List<View> dependencies = parent.getDependencies(child);

            // Returning false tells CoordinatorLayout to measure the child by its default rules.
            if (dependencies.isEmpty()) {
                return false;
            } else {
                AppBarLayout appBarLayout = findAppBarLayout(dependencies);
                // Until the app bar has been laid out its measured height is not reliable, so the
                // unchanged spec is used at the end instead.
                if (appBarLayout != null && ViewCompat.isLaidOut(appBarLayout)) {
                    // Gives the child the same fitsSystemWindows setting as the app bar, so both
                    // handle window insets alike.
                    if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                        ViewCompat.setFitsSystemWindows(child, true);
                    }

                    int availableHeight = parentHeightMeasureSpec;
                    int height = appBarLayout.getMeasuredHeight();

                    // Adding to the raw measure spec keeps its mode bits and raises only its size.
                    // For example, a spec of 1000 px with a 200 px app bar becomes 1200 px in the
                    // same mode.
                    availableHeight += height;

                    return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, availableHeight, heightUsed);
                }
            }
        }

        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    private static AppBarLayout findAppBarLayout(List<View> views) {
        int size = views.size();

        // The first match wins, in the order that getDependencies returned.
        for(int i = 0; i < size; ++i) {
            View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout)view;
            }
        }

        return null;
    }
}
