/*
 * Binds no views. It only loads the activity's title string from the context's resources, so
 * unbind has nothing to release.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.goseeyou.R;

public class CreatePartnerActivity_ViewBinding implements Unbinder {

  @Deprecated
  public CreatePartnerActivity_ViewBinding(CreatePartnerActivity target, View source) {
    // Delegates to the context constructor using the view's context.
    this(target, source.getContext());
  }

  public CreatePartnerActivity_ViewBinding(CreatePartnerActivity target, Context context) {
    target.resourceChooseFacebookPageTitle = context.getResources().getString(R.string.create_partner_choose_facebook_page_title);
  }

  @Override
  public void unbind() {
  }
}
