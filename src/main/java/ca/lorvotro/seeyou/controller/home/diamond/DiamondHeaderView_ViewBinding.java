/*
 * Links the header's detail button to DiamondHeaderView.onClickDetailButton through a debouncing
 * click listener, and removes that link again on unbind. findRequiredView throws at once if the
 * button id is absent. unbind can run only once, because a second call sees the cleared target and
 * throws.
 */
package ca.lorvotro.seeyou.controller.home.diamond;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class DiamondHeaderView_ViewBinding implements Unbinder {
    private DiamondHeaderView target;

    private View view;

    public DiamondHeaderView_ViewBinding(final DiamondHeaderView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_header_diamond_view_detail, "method 'onClickDetailButton'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetailButton(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view.setOnClickListener(null);
        view = null;
    }
}
