/*
 * Connects CreateProfileActivity to its layout: the constructor fills syHeaderLinearLayout and
 * routes clicks on the Next button to onNextButtonClick, and unbind undoes both.
 */
package ca.lorvotro.seeyou.controller.base.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYHeaderLinearLayout;

import com.goseeyou.R;

public class CreateProfileActivity_ViewBinding implements Unbinder {

    private CreateProfileActivity target;

    private View nextButton;

    public CreateProfileActivity_ViewBinding(final CreateProfileActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the header view is absent or of another
        // type.
        target.syHeaderLinearLayout = Utils.findRequiredViewAsType(source, R.id.syheaderlinearlayout_create_profile_activity, "field 'syHeaderLinearLayout'", SYHeaderLinearLayout.class);

        View view = Utils.findRequiredView(source, R.id.sybutton_create_profile_activity_next, "method 'onNextButtonClick'");
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNextButtonClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        CreateProfileActivity target = this.target;
        // A second unbind throws, since target is nulled on the first; clearing the field and the
        // click listener drops every reference this binding held to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.syHeaderLinearLayout = null;

        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
