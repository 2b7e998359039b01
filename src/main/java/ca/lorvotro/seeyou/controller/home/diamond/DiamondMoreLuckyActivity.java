/*
 * Screen that offers two routes to a purchase: its own button opens LuckyPurchaseActivity, and the
 * embedded diamond header opens DiamondPurchaseActivity. Both screens are started for a result,
 * each with its own request code. When either one reports RESULT_OK, onActivityResult finishes
 * this screen. onCreate binds the views first and only then swaps in this layout's toolbar and
 * registers the header listener.
 */
package ca.lorvotro.seeyou.controller.home.diamond;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.controller.base.BaseActivity;
import ca.lorvotro.seeyou.controller.home.lucky.LuckyPurchaseActivity;

import com.goseeyou.R;

public class DiamondMoreLuckyActivity extends BaseActivity {

    @BindView(R.id.toolbar_diamond_more_lucky_activity)
    Toolbar toolbar;
    @BindView(R.id.scrollview_more_lucky_activity)
    ScrollView scrollView;
    @BindView(R.id.framelayout_more_lucky_activity)
    RelativeLayout frameLayout;
    @BindView(R.id.button_more_lucky_activity_know_more_lucky)
    Button knowMoreLuckyButton;
    @BindView(R.id.diamondheaderview_more_lucky_activity)
    DiamondHeaderView diamondHeaderView;

    /**
     * These request codes only need to differ from each other inside this activity, so that the
     * reply can be matched to the purchase screen that sent it.
     */
    private static final int K_PURCHASE_DIAMOND_ACTIVITY_REQUEST_CODE = 1;
    private static final int K_PURCHASE_LUCKY_ACTIVITY_REQUEST_CODE = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel or any other result, and any unknown request code, leaves this screen open.
        if (requestCode == K_PURCHASE_DIAMOND_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                    finish();
            }
        } else if (requestCode == K_PURCHASE_LUCKY_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @OnClick(R.id.button_more_lucky_activity_know_more_lucky)
    public void onClickMoreSeeyouButton(View view) {
        Intent purchaseIntent = new Intent(this, LuckyPurchaseActivity.class);
        startActivityForResult(purchaseIntent, K_PURCHASE_LUCKY_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_lucky);

        // Binding must come first, because the toolbar, scroll view, button and header setup below
        // all read the bound fields.
        ButterKnife.bind(this);

        // Replace the base toolbar with this screen's own toolbar
        super.toolbar.setVisibility(View.GONE);

        ((ViewGroup)super.toolbar.getParent()).removeView(super.toolbar);
        // The base toolbar is hidden and detached from its parent before this call, so only this
        // layout's toolbar stays in the view tree and becomes the action bar. The
        // getSupportActionBar calls below depend on that.
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icone_arrow_back_blue);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.diamond_more_lucky_title));

        // Bring framelayout to front in the scrollview.
        scrollView.bringChildToFront(frameLayout);

        // setZ is available only from API 21, so older devices keep the button's existing Z.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            knowMoreLuckyButton.setZ(0);
        }

        diamondHeaderView.setOnClickDiamondHeaderKnowMoreButtonListener(new DiamondHeaderView.KnowMoreListener() {
            @Override
            public void onKnowMore() {
                Intent purchaseIntent = new Intent(DiamondMoreLuckyActivity.this, DiamondPurchaseActivity.class);
                startActivityForResult(purchaseIntent, K_PURCHASE_DIAMOND_ACTIVITY_REQUEST_CODE);
            }
        });
    }
}
