// Stand-in for Google Mobile Ads' AdView: a plain container that shows no ad (no ad service here).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /** No ad service: the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
