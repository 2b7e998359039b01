/*
 * Wires BothMatchActivity to its layout: three views, a click handler on each of the two buttons,
 * the placeholder drawable and the title string. unbind clears the view fields and detaches both
 * click listeners; the resource fields are left as they are.
 */
package ca.lorvotro.seeyou.controller.home.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BothMatchActivity_ViewBinding implements Unbinder {
    private BothMatchActivity target;

    /**
     * Kept only so unbind can remove the click listener it installed.
     */
    private View viewDiscuss;

    private View viewBrowseMore;

    public BothMatchActivity_ViewBinding(final BothMatchActivity target, View source) {
        this.target = target;

        View view;
        target.circleImageViewYou = Utils.findRequiredViewAsType(source, R.id.circleimageview_activity_both_match_you, "field 'circleImageViewYou'", CircleImageView.class);
        target.circleImageViewOther = Utils.findRequiredViewAsType(source, R.id.circleimageview_activity_both_match_other, "field 'circleImageViewOther'", CircleImageView.class);
        target.textViewNames = Utils.findRequiredViewAsType(source, R.id.textview_activity_both_match_names, "field 'textViewNames'", TextView.class);
        // The description string names the handler method and appears in the error if the button
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.sybutton_activity_both_match_discuss, "method 'onDiscussClick'");
        viewDiscuss = view;
        // The debouncing listener collapses a rapid double tap into one call, so onDiscussClick
        // does not post the dialog event twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDiscussClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sybutton_activity_both_match_browse_more, "method 'onBrowseMoreClick'");
        viewBrowseMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBrowseMoreClick(clicked);
            }
        });

        // Resources are resolved through the bound view's context, which is the activity's own
        // context.
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat loads the drawable in a way that works across API levels.
        target.resourcePlaceHolder = ContextCompat.getDrawable(context, R.drawable.place_holder);
        target.resourceTitle = res.getString(R.string.both_match_activity_title);
    }

    @Override
    public void unbind() {
        BothMatchActivity target = this.target;
        // A second unbind throws because the target reference was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleImageViewYou = null;
        target.circleImageViewOther = null;
        target.textViewNames = null;

        // Detaching the listeners drops their reference to the activity held through the anonymous
        // classes.
        viewDiscuss.setOnClickListener(null);
        viewDiscuss = null;
        viewBrowseMore.setOnClickListener(null);
        viewBrowseMore = null;
    }
}
