package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Lets draggedView slide vertically inside parentView. Its top is kept between parent height minus
 * child height and openOffset.
 */
public class SYDragView extends FrameLayout {

    private ViewDragHelper viewDragHelper;

    // Represents the drag state of the view.
    private int dragState;

    private View parentView;
    private View draggedView;

    private int bottomPosition;
    private int openOffset;
    private int savedBottomMargin;
    private boolean wasReleased;

    private OnDragEndListener dragEndListener;
    private OnScrollListener scrollListener;


    public SYDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This will be called while the animation is running.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Whenever this branch is not taken, the bottom is recorded and onDragEnd fires. So
        // together with onViewReleased, the end listener can be told more than once per gesture.
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            if (draggedView != null) {
                // Used by onLayout in place of this layout's bottom once the view has been
                // released.
                bottomPosition = draggedView.getBottom();
            }
            if (dragEndListener != null) {
                dragEndListener.onDragEnd(draggedView);
            }
        }
    }

    /**
     * This will return the ration of the layout opening.
     * @return - the floating number which shows the moved distance of the layout.
     */
    public float getOpenRation() {
        // Example: top 400 with openOffset 800 gives 0.5. Negative values become 0, and there is
        // no upper limit. Before setup openOffset is 0, so the division gives Infinity or NaN.
        float ratio = draggedView.getTop() / (float) openOffset;
        if (ratio < 0) {
            ratio = 0;
        }
        return ratio;
    }

    /**
     * This will check whether the touch lies vertically within the dragged view on screen.
     * @param ev - the motion event.
     * @return - boolean value
     */
    public boolean isTouchOnDraggedView(MotionEvent ev) {
        // getRawY is in screen coordinates, so the view's position is taken on screen too.
        // Requires draggedView to be set.
        int[] location = new int[2];
        draggedView.getLocationOnScreen(location);

        // location[1] is top y position.
        int viewBottom = location[1] + draggedView.getMeasuredHeight();
        // Only the vertical range is checked. A touch exactly on the top or bottom edge counts as
        // outside.
        return location[1] < (int) ev.getRawY() && viewBottom > (int) ev.getRawY();
    }

    /**
     * This slides the dragged view to the open offset.
     */
    public void slideToOpen() {
        viewDragHelper.smoothSlideViewTo(draggedView, draggedView.getLeft(), openOffset);
        invalidate();
    }

    /**
     * This slides the dragged view to a quarter of the parent's height.
     */
    public void slideToPeek() {
        // Example: a parent 1000 px high gives a target top of 250.
        viewDragHelper.smoothSlideViewTo(draggedView, draggedView.getLeft(),
                (int) (parentView.getMeasuredHeight() * 0.25));
        invalidate();
    }

    /**
     * This will setup the Dragged helper class.
     */
    public void setupDragHelper() {
        // Runs from the parent's first global layout, so the measured heights are known.
        if (draggedView == null || parentView == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) draggedView.getLayoutParams();
        // The bottom margin is read before it is overwritten below. A second call would read 0.
        savedBottomMargin = layoutParams.bottomMargin;

        // Calculate values for the vertical offsets.
        int collapsedOffset = parentView.getMeasuredHeight();
        // Example: parent 1000 and margin 200 give openOffset 800, a top margin of 800 and a
        // bottom margin of 0. The view starts at the open offset.
        openOffset = parentView.getMeasuredHeight() - savedBottomMargin;
        layoutParams.setMargins(0, collapsedOffset - savedBottomMargin, 0, 0);
        draggedView.setLayoutParams(layoutParams);
        wasReleased = false;


        viewDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Example: parent 1000, child 600, openOffset 800 keeps top within 400 to 800. A
                // child shorter than the saved margin is pinned at openOffset.
                int minOffset = openOffset;
                int maxOffset = parentView.getMeasuredHeight() - child.getMeasuredHeight();
                final int topBound = Math.max(top, maxOffset);
                final int bottomBound = Math.min(topBound, minOffset);
                return bottomBound;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // The vertical drag range is the child's full height.
                return child.getMeasuredHeight();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // Read by onTouchEvent to keep routing touches during a drag or settle.
                dragState = state;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                invalidate();
                if (scrollListener != null) {
                    // The open ratio is reported on every position change.
                    scrollListener.onOpenRatioChanged(draggedView, getOpenRation());
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (dragEndListener != null) {
                    // The listener is told at release, before the settle below runs.
                    dragEndListener.onDragEnd(releasedChild);
                }
                // The values passed match the clamp range: parent height minus child height, and
                // openOffset.
                viewDragHelper.flingCapturedView(0, 0 - releasedChild.getMeasuredHeight() +
                        parentView.getMeasuredHeight(), 0, openOffset);
                invalidate();
                if (draggedView != null) {
                    // Once set, onLayout uses bottomPosition. Only setupDragHelper resets it.
                    wasReleased = true;
                }
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only draggedView can be captured.
                return child == draggedView;
            }
        });

        parentView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: the parent grows from 1000 to 1100, so openOffset and bottomPosition
                // both rise by 100.
                int deltaHeight = (bottom - top) - (oldBottom - oldTop);
                bottomPosition += deltaHeight;

                if (deltaHeight != 0) {
                    openOffset += deltaHeight;
                    SYDragView.this.requestLayout();
                }
            }
        });
    }

    /**
     * This method will set the Dragging view and it's superview.
     * @param parent - The superview of dragged view.
     * @param dragged - View which want to slide.
     */
    public void setDragViews(View parent, View dragged) {
        // Null arguments are ignored and the previous views are kept.
        if (parent == null || dragged == null) return;
        parentView = parent;
        draggedView = dragged;

        ViewTreeObserver vto = parent.getViewTreeObserver();
        // Setup waits for the parent's layout so the measured heights are not 0.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = parentView.getViewTreeObserver();

                // To make sure not called multiple times.
                obs.removeOnGlobalLayoutListener(this);
                setupDragHelper();
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are only intercepted when they fall over the dragged view.
        return isTouchOnDraggedView(ev) && viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * This will be called when layout want to set the size on itself.
     * @param changed - changed size.
     * @param left - left corner.
     * @param top - top corner.
     * @param right - right corner.
     * @param bottom - bottom corner.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After a release, children are laid out against the recorded bottom instead of this
        // layout's bottom.
        super.onLayout(changed, left, top, right,
                draggedView == null || wasReleased == false ? bottom : bottomPosition);
        if (scrollListener != null) {
            scrollListener.onOpenRatioChanged(draggedView, getOpenRation());
        }
    }

    /**
     * This will be called when the viewgroup want to know the size of itself.
     * @param widthMeasureSpec - parent layout asks for width.
     * @param heightMeasureSpec - parent layout asks for height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec of 0 is UNSPECIFIED with size 0, so children are measured at the height
        // they want.
        super.onMeasure(widthMeasureSpec, 0);
    }

    /**
     * Touch event callback method.
     * @param event - motion event
     * @return - return true if existing method returns true or possible.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the dragged view get the default handling,
        // unless a drag (1) or settle (2) is in progress.
        if (!isTouchOnDraggedView(event) && !(dragState == 1
                || dragState == 2)) {
            return super.onTouchEvent(event);
        }

        // Touches over the view, or during a drag or settle, go to the helper and are always
        // consumed.
        viewDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * Callback method when animations will be ended.
     * @param dragEndListener - the listener
     */
    public void setOnDragAnimationEndListener(OnDragEndListener dragEndListener) {
        this.dragEndListener = dragEndListener;
    }


    /**
     * Callback method when drag view will be opened/closed.
     * @param scrollListener - the listener
     */
    public void setOnScrollAnimationListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * This inner interface is used to give callbacks
     * when open ration is changed.
     */
    public interface OnScrollListener {
        /**
         * Callback method when open ration is changed.
         * @param view - the dragged view
         * @param openRatio - the ration of moved distance of the view.
         */
        void onOpenRatioChanged(View view, float openRatio);
    }

    /**
     * This inner interface is used to return the view whether its dragged or not!.
     */
    public interface OnDragEndListener {

        /**
         * Callback method when drag is ended.
         * @param draggedView - the dragged view
         */
        void onDragEnd(View draggedView);
    }

}
