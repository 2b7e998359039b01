/*
 * Binds ZoomablePictureDialogFragment to its layout. It stores the required ViewPager in the
 * fragment and routes taps on the close text view, through a debouncing listener, to
 * onClickCloseButton. unbind clears both and may be called only once.
 */
package ca.lorvotro.seeyou.controller.home.profile;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ZoomablePictureDialogFragment_ViewBinding implements Unbinder {
    private ZoomablePictureDialogFragment target;
    /**
     * Kept only so unbind can remove the click listener.
     */
    private View closeButton;

    public ZoomablePictureDialogFragment_ViewBinding(final ZoomablePictureDialogFragment target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_zoomable_picture_dialog_fragment, "field 'viewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.textview_zoomable_picture_dialog_fragment_close, "method 'onClickCloseButton'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View unused) {
                target.onClickCloseButton(unused);
            }
        });
    }

    public void unbind() {
        ZoomablePictureDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
        // Detaching the listener releases the anonymous listener object, which holds the fragment.
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
