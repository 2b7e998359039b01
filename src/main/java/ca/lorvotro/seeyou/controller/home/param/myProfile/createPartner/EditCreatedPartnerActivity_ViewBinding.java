/*
 * Connects the submit button to onCreatePartnerProfileClick through a debouncing listener and
 * loads the title string. unbind detaches that listener and drops the references. It may run once
 * only, and a second call throws.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class EditCreatedPartnerActivity_ViewBinding implements Unbinder {

  private EditCreatedPartnerActivity target;

  private View button;

  public EditCreatedPartnerActivity_ViewBinding(final EditCreatedPartnerActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this button. The text names the method that needed it, for the
    // error message.
    view = Utils.findRequiredView(source, R.id.sybutton_edit_created_partner_profile_activity, "method 'onCreatePartnerProfileClick'");
    button = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a fast
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCreatePartnerProfileClick(clickedView);
      }
    });

    target.resourceTitle = source.getContext().getResources().getString(R.string.edit_created_partner_profile_title);
  }

  @Override
  public void unbind() {
    // The cleared target marks a binding that has already been released.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    button.setOnClickListener(null);
    button = null;
  }
}
