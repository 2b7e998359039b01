/*
 * Fills FavoritePartnerActivity's recycler view and message view from the layout, and fills its
 * title and empty-list strings from resources. A missing view, or one of the wrong type, throws at
 * bind time, and the error names the field. unbind clears only the two view fields and leaves the
 * strings in place. It throws on a second call because the first call nulls the stored target.
 */
package ca.lorvotro.seeyou.controller.home.param.favorite;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.SYMessageDisplayView;

import com.goseeyou.R;

public class FavoritePartnerActivity_ViewBinding implements Unbinder {
  private FavoritePartnerActivity target;

  public FavoritePartnerActivity_ViewBinding(FavoritePartnerActivity target, View source) {
    this.target = target;

    target.recyclerViewFavoritePartners = Utils.findRequiredViewAsType(source, R.id.recyclerview_choose_favorite_partner_activity, "field 'recyclerViewFavoritePartners'", RecyclerView.class);
    target.syMessageDisplayView = Utils.findRequiredViewAsType(source, R.id.symessagedisplayview_choose_favorite_partner_activity, "field 'syMessageDisplayView'", SYMessageDisplayView.class);
    // The strings are read once through the layout's context and are not refreshed after this
    // point.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.resourceTitle = res.getString(R.string.favorite_partner_title);
    target.resourceNoProfilesTitle = res.getString(R.string.favorite_partner_no_profiles_title);
    target.resourceNoProfiles = res.getString(R.string.favorite_partner_no_profiles);
  }

  @Override
  public void unbind() {
    FavoritePartnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call fails at the check above.
    this.target = null;

    target.recyclerViewFavoritePartners = null;
    target.syMessageDisplayView = null;
  }
}
