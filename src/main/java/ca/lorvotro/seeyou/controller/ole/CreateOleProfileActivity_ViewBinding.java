/*
 * Binds the activity's header layout by id and wires the Next button to onNextButtonClick through
 * a debouncing listener. unbind clears the header field, removes the click listener and throws if
 * run a second time.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYHeaderLinearLayout;

import com.goseeyou.R;

public class CreateOleProfileActivity_ViewBinding implements Unbinder {
  private CreateOleProfileActivity target;

  private View nextButtonView;

  public CreateOleProfileActivity_ViewBinding(final CreateOleProfileActivity target, View source) {
    this.target = target;

    View view;
    // This is a required lookup: a missing header or a wrong view type fails at bind time instead
    // of leaving the field null.
    target.syHeaderLinearLayout = Utils.findRequiredViewAsType(source, R.id.syheaderlinearlayout_create_profile_activity, "field 'syHeaderLinearLayout'", SYHeaderLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sybutton_create_profile_activity_next, "method 'onNextButtonClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateOleProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.syHeaderLinearLayout = null;

    // The button view is kept only so its listener can be removed here.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
