/*
 * Connects the two buttons of `OleModeExplicationDialogFragment` to its click methods and
 * disconnects them again on `unbind`. The constructor looks up each button in the source view and
 * attaches a debounced listener that forwards to the fragment. A second `unbind` call throws.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class OleModeExplicationDialogFragment_ViewBinding implements Unbinder {
    private OleModeExplicationDialogFragment target;

    private View detailButton;
    private View ignoreButton;

    public OleModeExplicationDialogFragment_ViewBinding(final OleModeExplicationDialogFragment target, View source) {
        this.target = target;

        View view;
        // `findRequiredView` throws if the id is absent from the layout, using the description
        // string in its error message.
        view = Utils.findRequiredView(source, R.id.button_new_package_diamond_dialog_fragment_detail, "method 'onClickDetailButton'");
        this.detailButton = view;
        // The debouncing listener drops rapid repeated clicks, so one tap starts at most one
        // migration request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDetailButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_new_package_diamond_dialog_fragment_ignore, "method 'onClickIgnoreButton'");
        this.ignoreButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickIgnoreButton(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // `target` doubles as the bound flag; it is cleared first so a repeated `unbind` fails
        // here.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.detailButton.setOnClickListener(null);
        this.detailButton = null;
        this.ignoreButton.setOnClickListener(null);
        this.ignoreButton = null;
    }
}
