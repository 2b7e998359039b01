/*
 * Butter Knife binding that wires the dialog's continue and see offers buttons to the fragment's
 * click methods and removes those listeners on unbind.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYGrandfatheredRegularUpdateView_ViewBinding implements Unbinder {
    private SYGrandfatheredRegularUpdateView target;

    /**
     * Kept so unbind can detach the click listeners from the same views.
     */
    private View viewContinue;
    private View viewSeeOffers;

    public SYGrandfatheredRegularUpdateView_ViewBinding(final SYGrandfatheredRegularUpdateView
                                                                target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.app_update_continue, "method " +
                "'onClickContinue'");
        viewContinue = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a double tap does not dismiss or launch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContinue(v);
            }
        });
        // Both ids must exist in the layout, or binding fails.
        view = Utils.findRequiredView(source, R.id.app_update_cta, "method 'onClickSeeOffers'");
        viewSeeOffers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSeeOffers(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Target is nulled before the listeners are cleared, so a repeat call throws rather than
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewContinue.setOnClickListener(null);
        viewContinue = null;
        viewSeeOffers.setOnClickListener(null);
        viewSeeOffers = null;
    }
}
