/*
 * Assigns each @BindView field of the activity by a required lookup, so a missing id or a
 * mismatched view type throws while binding. It also wires the know-more button to
 * onClickMoreSeeyouButton through a debouncing listener. unbind clears the activity's view fields
 * and removes that listener, and a second call throws because the target is already null.
 */
package ca.lorvotro.seeyou.controller.home.diamond;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class DiamondMoreSeeyouActivity_ViewBinding implements Unbinder {
    private DiamondMoreSeeyouActivity target;

    private View view;

    public DiamondMoreSeeyouActivity_ViewBinding(final DiamondMoreSeeyouActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_diamond_more_seeyou_activity, "field 'toolbar'", Toolbar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_more_seeyou_activity, "field 'scrollView'", ScrollView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout_more_seeyou_activity, "field 'frameLayout'", RelativeLayout.class);
        // The button serves as both a field and a click source. It is looked up once as a View,
        // cast for the field, and kept in this.view so its listener can be removed on unbind.
        view = Utils.findRequiredView(source, R.id.button_more_seeyou_activity_know_more_seeyou, "field 'knowMoreSeeyouButton' and method 'onClickMoreSeeyouButton'");
        target.knowMoreSeeyouButton = Utils.castView(view, R.id.button_more_seeyou_activity_know_more_seeyou, "field 'knowMoreSeeyouButton'", Button.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMoreSeeyouButton(p0);
            }
        });
        target.diamondHeaderView = Utils.findRequiredViewAsType(source, R.id.diamondheaderview_more_seeyou_activity, "field 'diamondHeaderView'", DiamondHeaderView.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the activity reachable for the field clearing below after this.target
        // has been nulled.
        DiamondMoreSeeyouActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.scrollView = null;
        target.frameLayout = null;
        target.knowMoreSeeyouButton = null;
        target.diamondHeaderView = null;

        // Removing the listener from the kept view stops later taps from reaching an activity
        // whose fields are now null.
        view.setOnClickListener(null);
        view = null;
    }
}
