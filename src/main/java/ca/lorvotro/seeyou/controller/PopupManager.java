/*
 * Keeps a list of named popups, each tied to an anchor view, and builds, places and shows a
 * PopupWindow for each of them. A caller registers an entry with margins in dp and sets the
 * activity. It then calls show(name, rootView) to measure the content and build the window, and
 * setShown(name, true) to display it at the computed screen position. Each popup's touch
 * interceptor records the raw point of its last down or outside touch in the entry. Touch
 * listeners on the anchor, and on any view passed to attachOutsideTouch, consume a touch whose
 * recorded point lies inside their own bounds and then clear that point.
 */
package ca.lorvotro.seeyou.controller;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import ca.lorvotro.seeyou.center.DialogUtils;

import java.util.ArrayList;

public class PopupManager {

    /**
     * Searched in order by findEntry; register never checks names, so with a duplicate name the
     * earliest entry wins.
     */
    private ArrayList<PopupEntry> entries;

    /**
     * Needed by measureAndShow for display metrics; while it is null, show builds no window.
     */
    private Activity activity = null;

    /**
     * Linear scan that returns null when no entry has this name, which every public caller treats
     * as a no-op.
     */
    private PopupEntry findEntry(String name) {
        for (PopupEntry entry : entries) {
            if (entry.name.equals(name)) return entry;
        }

        return null;
    }

    public PopupManager() {
        entries = new ArrayList<>();
    }

    /**
     * Inner, non-static class, so it can read the manager's activity and call isTouchInside.
     */
    private class PopupEntry {
        private String name;
        private View anchorView;
        private PopupWindow popupWindow;
        private PopupWindow.OnDismissListener dismissListener;

        /**
         * Raw screen coordinates of the popup's last down or outside touch; null after any other
         * popup event or once a listener has consumed it.
         */
        private int[] touchPoint;
        /**
         * Top-left screen pixel where showOrDismiss places the window; null until computePosition
         * has run.
         */
        private int[] position;

        /**
         * Margins in dp as registered; measureAndShow converts them to pixels on every call.
         */
        private int marginLeft, marginTop, marginRight, marginBottom;

        /**
         * Takes margins and screen size in pixels, and needs rootView to be measured already.
         */
        private void computePosition(
                View rootView,
                int marginLeft,
                int marginTop,
                int marginRight,
                int marginBottom,
                int screenWidth,
                int screenHeight
        ) {
            if (anchorView == null || rootView == null) return;

            int rootWidth = rootView.getMeasuredWidth();
            int rootHeight = rootView.getMeasuredHeight();

            int[] position = new int[2];
            anchorView.getLocationOnScreen(position);

            int anchorX = position[0];
            int anchorY = position[1];
            int anchorWidth = anchorView.getMeasuredWidth();
            int anchorHeight = anchorView.getMeasuredHeight();

            // Center the popup horizontally above the anchor, 10dp higher
            this.position = new int[2];
            // Example: an anchor at x 100 with width 200 and a popup 300 wide gives 100 + 100 -
            // 150 = 50; an anchor at y 500, a popup 200 high and 10dp equal to 30px give y = 500 -
            // 200 - 30 = 270.
            this.position[0] = anchorX + anchorWidth / 2;
            this.position[0] -= rootWidth / 2;
            this.position[1] = anchorY - rootHeight - DialogUtils.dpToPx(10, rootView.getContext());

            if (this.position[0] < marginLeft) {
                this.position[0] = marginLeft;
            }

            // This check runs after the left one, so the right margin wins when both apply; with a
            // screen 1080 wide, marginRight 40 and width 300, x 900 becomes 1080 - 40 - 300 = 740.
            if (this.position[0] + rootWidth > screenWidth - marginRight) {
                this.position[0] = screenWidth - marginRight - rootWidth;
            }

            // When there is no room above the anchor, this moves the popup down to the top margin,
            // where it may overlap the anchor.
            if (this.position[1] < marginTop) {
                this.position[1] = marginTop;
            }

            if (this.position[1] + rootHeight > screenHeight - marginBottom) {
                this.position[1] = screenHeight - marginBottom - rootHeight;
            }
        }

        private void measureAndShow(View rootView) {
            if (rootView == null || activity == null) {
                popupWindow = null;
                return;
            }

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            int marginLeft = DialogUtils.dpToPx(this.marginLeft, anchorView.getContext());
            int marginTop = DialogUtils.dpToPx(this.marginTop, anchorView.getContext());
            int marginRight = DialogUtils.dpToPx(this.marginRight, anchorView.getContext());
            int marginBottom = DialogUtils.dpToPx(this.marginBottom, anchorView.getContext());

            // AT_MOST lets the content choose its size up to the screen minus the margins, e.g.
            // 1080 - (40 + 40) = 1000 pixels wide.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth - (marginLeft + marginRight), View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight - (marginTop + marginBottom), View.MeasureSpec.AT_MOST);

            rootView.measure(widthSpec, heightSpec);

            // Must follow measure, because computePosition reads the measured size.
            computePosition(rootView, marginLeft, marginTop, marginRight, marginBottom, screenWidth, screenHeight);

            int width = rootView.getMeasuredWidth();
            int height = rootView.getMeasuredHeight();

            // Listeners are cleared before the old window is dismissed, so replacing it neither
            // calls the caller's dismissListener nor changes touchPoint.
            if (popupWindow != null) {
                popupWindow.setTouchInterceptor(null);
                popupWindow.setOnDismissListener(null);
                popupWindow.dismiss();
            }

            popupWindow = new PopupWindow(rootView, width, height);
            // Outside-touchable together with a non-null background makes the window dismiss
            // itself on touches outside it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN ||
                            event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                        touchPoint = new int[2];
                        touchPoint[0] = (int)event.getRawX();
                        touchPoint[1] = (int)event.getRawY();
                    } else {
                        touchPoint = null;
                    }

                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    }

                    // Returning false keeps normal handling, so the popup's own outside-touch
                    // dismissal still happens.
                    return false;
                }
            });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListener != null) dismissListener.onDismiss();
                }
            });

            // Replaces any touch listener already on the anchor. A down on the anchor is consumed
            // only when the popup's recorded touch also fell inside the anchor's bounds, so that
            // touch does not also reach the anchor as a tap.
            anchorView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (touchPoint  == null || event.getAction() != MotionEvent.ACTION_DOWN) {
                        return false;
                    }

                    boolean touchInside = isTouchInside(touchPoint, v);
                    if (touchInside) {
                        touchPoint = null;
                    }

                    return touchInside;
                }
            });
        }

        private boolean isShowing() {
            return popupWindow != null && popupWindow.isShowing();
        }

        private void showOrDismiss(boolean show) {
            // Does nothing until show has built the window and computed a position; dismiss calls
            // the listener installed in measureAndShow.
            if (anchorView == null || popupWindow == null || position == null) return;

            if (show) {
                // With NO_GRAVITY the position is taken as screen pixels; the anchor only supplies
                // the window token.
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, position[0], position[1]);
            } else {
                popupWindow.dismiss();
            }
        }

        private PopupEntry(
                String name,
                View anchorView,
                PopupWindow.OnDismissListener dismissListener,
                int marginLeft,
                int marginTop,
                int marginRight,
                int marginBottom
        ) {
            this.name = name;
            this.anchorView = anchorView;
            this.dismissListener = dismissListener;
            this.popupWindow = null;
            this.touchPoint = null;
            this.position = null;
            this.marginLeft = marginLeft;
            this.marginTop = marginTop;
            this.marginRight = marginRight;
            this.marginBottom = marginBottom;
        }
    }

    /**
     * Bounds are exclusive: for a view at x 100 with width 50, touch x values 100 and 150 are
     * outside and 101 to 149 inside.
     */
    private boolean isTouchInside(int[] touchPoint, View rootView) {
        if (touchPoint == null || touchPoint.length != 2 || rootView == null) {
            return false;
        }

        int[] location = new int[2];
        rootView.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];
        int width = rootView.getMeasuredWidth();
        int height = rootView.getMeasuredHeight();

        return x < touchPoint[0] && touchPoint[0] < x + width && y < touchPoint[1] && touchPoint[1] < y + height;
    }

    public void register(
            String name,
            View anchorView,
            PopupWindow.OnDismissListener dismissListener,
            int marginLeft,
            int marginTop,
            int marginRight,
            int marginBottom
    ) {
        entries.add(new PopupEntry(name, anchorView, dismissListener, marginLeft, marginTop, marginRight, marginBottom));
    }

    /**
     * Replaces any existing listener on rootView. It consumes an event of any action if at least
     * one entry's recorded point lies inside the view, and clears every matching point.
     */
    public void attachOutsideTouch(View rootView) {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean found = false;

                for (PopupEntry entry : entries) {
                    if (isTouchInside(entry.touchPoint, v)) {
                        found = true;
                        entry.touchPoint = null;
                    }
                }

                return found;
            }
        });
    }

    public boolean isEntryShowing(String name) {
        PopupEntry entry = findEntry(name);
        if (entry == null) return false;

        return entry.isShowing();
    }

    /**
     * Must be set before show, or show builds no window.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds and positions the window but does not display it; call setShown(name, true)
     * afterwards. A repeat call replaces the earlier window.
     */
    public void show(String name, View rootView) {
        PopupEntry entry = findEntry(name);
        if (entry == null) return;

        entry.measureAndShow(rootView);
    }

    public void setShown(String name, boolean show) {
        PopupEntry entry = findEntry(name);
        if (entry == null) return;

        entry.showOrDismiss(show);
    }
}
