package ca.lorvotro.seeyou.controller.home.param.favorite;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goseeyou.R;

/**
 * Unbinder class for binding fields and resources of the FavoritePartnerViewHolder
 */
public class FavoritePartnerAdapter$FavoritePartnerViewHolder_ViewBinding implements Unbinder {
  /** A reference to the provided FavoritePartnerViewHolder */
  private FavoritePartnerAdapter.FavoritePartnerViewHolder target;

  /**
   * Primary constructor of the Unbinder
   *
   * @param target - A reference to the provided FavoritePartnerViewHolder
   * @param source - A reference to the provided view that contains all the view instances linked by this class
   */
  public FavoritePartnerAdapter$FavoritePartnerViewHolder_ViewBinding(FavoritePartnerAdapter.FavoritePartnerViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in view_favorite_partner_item. A missing id or wrong view type throws
    // while the holder is created.
    target.imageViewProfile = Utils.findRequiredViewAsType(source, R.id.imageview_favorite_partner_item_profile, "field 'imageViewProfile'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textview_favorite_partner_item_name, "field 'textViewName'", TextView.class);
    Context context = source.getContext();
    // Each holder loads its own placeholder drawable. unbind() leaves it set and clears only the
    // two view fields.
    target.resourcePlaceHolder = ContextCompat.getDrawable(context, R.drawable.place_holder);
  }

  @Override
  public void unbind() {
    FavoritePartnerAdapter.FavoritePartnerViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewProfile = null;
    target.textViewName = null;
  }
}
