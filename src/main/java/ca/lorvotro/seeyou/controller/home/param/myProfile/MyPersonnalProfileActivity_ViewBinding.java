/*
 * Binds the profile activity's modify label and its two string resources, and wires the modify
 * button to onPersonalProfileModify through a debouncing listener. The button view is kept
 * privately so unbind can detach its listener. Unbind nulls the bound field and throws if called a
 * second time.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class MyPersonnalProfileActivity_ViewBinding implements Unbinder {
  private MyPersonnalProfileActivity target;

  private View viewPersonalProfileModify;

  public MyPersonnalProfileActivity_ViewBinding(final MyPersonnalProfileActivity target,
      View source) {
    this.target = target;

    View view;
    target.textViewPersonalProfileModify = Utils.findRequiredViewAsType(source, R.id.textview_personal_profile_modify, "field 'textViewPersonalProfileModify'", TextView.class);
    // The button has no field on the activity, so this private reference is the only one unbind
    // can use.
    view = Utils.findRequiredView(source, R.id.sybutton_personal_profile_modify, "method 'onPersonalProfileModify'");
    viewPersonalProfileModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalProfileModify(p0);
      }
    });

    Resources res = source.getContext().getResources();
    target.resourceModifyMyProfile = res.getString(R.string.my_personal_profile_modify_my_profile);
    target.resourceModifyPartner = res.getString(R.string.my_personal_profile_modify_partner);
  }

  @Override
  public void unbind() {
    MyPersonnalProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPersonalProfileModify = null;

    viewPersonalProfileModify.setOnClickListener(null);
    viewPersonalProfileModify = null;
  }
}
