/*
 * A FrameLayout that asks its AdView for a new ad each time it is made visible, so no ad is
 * requested while it is hidden.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.goseeyou.R;

public class SYProfileAdmob extends FrameLayout {

    @BindView(R.id.diamondpubview_profile_admob_layout)
    DiamondPubView diamondPubView;

    @BindView(R.id.ole_publicity_button)
    Button olePubView;

    private AdView adView;

    public void setProfile(ProfileSerializer serializer)  {
    }

    protected SYProfileAdmob(Context context) {
        super(context);
    }

    @Override
    public void setVisibility(int visibility) {

        // The superclass call runs first, so the view is already visible when the request starts.
        super.setVisibility(visibility);

        // Every call with VISIBLE builds a fresh AdRequest, even when the view was already
        // visible; nothing is requested while adView is null.
        if (visibility == View.VISIBLE) {

            if (adView != null) {

                // only load the ad when the view becomes visible,
                // not before
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
    }
}
