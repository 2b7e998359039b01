/*
 * Inflates its layout into itself and binds it with ButterKnife, so that a tap on the detail
 * button opens DiamondPurchaseActivity from the view's own context. The click wiring lives in
 * DiamondPubView_ViewBinding, which ButterKnife.bind locates for this class by name.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.controller.home.diamond.DiamondPurchaseActivity;

import com.goseeyou.R;

public class DiamondPubView extends LinearLayout {
    public DiamondPubView(Context context, AttributeSet attrs) {
        // The form used by XML inflation delegates here with no default style attribute.
        this(context, attrs, 0);
    }

    public DiamondPubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before bind, because bind looks up the button among the views this
        // call has just added.
        inflate(getContext(), R.layout.view_diamond_pub, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_profile_admob_diamond_detail)
    public void onClickDiamondDetailButton(View view) {
        Intent intent = new Intent(getContext(), DiamondPurchaseActivity.class);
        getContext().startActivity(intent);
    }
}
