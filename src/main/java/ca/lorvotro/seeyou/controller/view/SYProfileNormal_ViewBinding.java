/*
 * Connects an SYProfileNormal to the views of its inflated layout and routes taps on its four
 * clickable rows to the matching handlers. The constructor finds each bound id under source and
 * casts it to the field's type. It also gives the status, description, interests and denounce rows
 * a debouncing click listener. unbind reverses all of this, and can run only once.
 */
package ca.lorvotro.seeyou.controller.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class SYProfileNormal_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    private SYProfileNormal target;

    /**
     * The four clickable rows are kept here so unbind can remove their click listeners after the
     * target's fields are nulled.
     */
    private View statusView;
    private View descriptionView;
    private View interestsView;
    private View denounceView;

    public SYProfileNormal_ViewBinding(SYProfileNormal target, View source)
    {
        this.target = target;

        View view;
        // Each lookup is required: ButterKnife raises an error naming the quoted field when the id
        // is missing from source or the view has a different type.
        target.imageViewNormalSerious = Utils.findRequiredViewAsType(source, R.id.imageview_profile_fragment_normal_serious, "field 'imageViewNormalSerious'", ImageView.class);
        target.textViewNormalName = Utils.findRequiredViewAsType(source, R.id.textview_profile_fragment_normal_name, "field 'textViewNormalName'", TextView.class);
        target.textViewNormalAge = Utils.findRequiredViewAsType(source, R.id.textview_profile_fragment_normal_age, "field 'textViewNormalAge'", TextView.class);
        target.textViewNormalDistance = Utils.findRequiredViewAsType(source, R.id.textview_profile_fragment_normal_distance, "field 'textViewNormalDistance'", TextView.class);
        target.textViewNormalSchedule = Utils.findRequiredViewAsType(source, R.id.textview_profile_fragment_normal_schedule, "field 'textViewNormalSchedule'", TextView.class);
        // The status row is both a field and a click target, so it is found once, cast for the
        // field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.linearlayout_profile_fragment_normal_status, "field 'linearLayoutNormalStatus' and method 'onStatusClick'");
        target.linearLayoutNormalStatus = Utils.castView(view, R.id.linearlayout_profile_fragment_normal_status, "field 'linearLayoutNormalStatus'", LinearLayout.class);
        statusView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so one tap calls onStatusClick once, with the clicked row passed through.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onStatusClick(clickedView);
            }
        });
        target.textViewNormalStatus = Utils.findRequiredViewAsType(source, R.id.textview_profile_fragment_normal_status, "field 'textViewNormalStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linearlayout_profile_fragment_normal_description, "field 'linearLayoutNormalDescription' and method 'onDescriptionClick'");
        target.linearLayoutNormalDescription = Utils.castView(view, R.id.linearlayout_profile_fragment_normal_description, "field 'linearLayoutNormalDescription'", LinearLayout.class);
        descriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onDescriptionClick(clickedView);
            }
        });
        target.textViewNormalDescription = Utils.findRequiredViewAsType(source, R.id.textview_profile_fragment_normal_description, "field 'textViewNormalDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linearlayout_profile_fragment_normal_interests, "field 'linearLayoutNormalInterests' and method 'onInterestsClick'");
        target.linearLayoutNormalInterests = Utils.castView(view, R.id.linearlayout_profile_fragment_normal_interests, "field 'linearLayoutNormalInterests'", LinearLayout.class);
        interestsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                // onInterestsClick takes no argument, so the clicked view is not forwarded.
                target.onInterestsClick();
            }
        });
        target.textViewNormalInterests = Utils.findRequiredViewAsType(source, R.id.textview_profile_fragment_normal_interests, "field 'textViewNormalInterests'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linearlayout_profile_fragment_normal_denounce, "field 'linearLayoutNormalDenounce' and method 'onDenounceClick'");
        target.linearLayoutNormalDenounce = Utils.castView(view, R.id.linearlayout_profile_fragment_normal_denounce, "field 'linearLayoutNormalDenounce'", LinearLayout.class);
        denounceView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onDenounceClick();
            }
        });
        target.textViewNormalDenounce = Utils.findRequiredViewAsType(source, R.id.textview_profile_fragment_normal_denounce, "field 'textViewNormalDenounce'", TextView.class);
        // The schedule row is bound last; setProfile hides it for some profile types.
        target.linearLayoutSchedule = Utils.findRequiredViewAsType(source, R.id.linearlayout_profile_schedule, "field 'linearLayoutSchedule'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        // The target is read and the field cleared before any other work, so a second call reaches
        // the null check and throws.
        SYProfileNormal target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these drops the target's references to its views. setProfile checks most of them
        // for null, so it skips the missing views after unbind.
        target.imageViewNormalSerious = null;
        target.textViewNormalName = null;
        target.textViewNormalAge = null;
        target.textViewNormalDistance = null;
        target.textViewNormalSchedule = null;
        target.linearLayoutNormalStatus = null;
        target.textViewNormalStatus = null;
        target.linearLayoutNormalDescription = null;
        target.textViewNormalDescription = null;
        target.linearLayoutNormalInterests = null;
        target.textViewNormalInterests = null;
        target.linearLayoutNormalDenounce = null;
        target.textViewNormalDenounce = null;
        target.linearLayoutSchedule = null;

        // Listeners are removed from the stored rows so those rows no longer call into the target.
        statusView.setOnClickListener(null);
        statusView = null;
        descriptionView.setOnClickListener(null);
        descriptionView = null;
        interestsView.setOnClickListener(null);
        interestsView = null;
        denounceView.setOnClickListener(null);
        denounceView = null;
    }
}
