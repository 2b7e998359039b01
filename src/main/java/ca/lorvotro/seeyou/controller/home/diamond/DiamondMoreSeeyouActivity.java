/*
 * Screen that offers two purchase routes: its own button opens PurchaseCrushActivity, and the
 * embedded diamond header opens DiamondPurchaseActivity. Each is started for a result with its own
 * request code. When either reports RESULT_OK, onActivityResult finishes this screen; cancels and
 * unknown codes keep it open. onCreate binds the views first, then replaces the base toolbar with
 * the layout's own and registers the header listener.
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
import ca.lorvotro.seeyou.controller.home.search.PurchaseCrushActivity;

import com.goseeyou.R;

public class DiamondMoreSeeyouActivity extends BaseActivity {

    @BindView(R.id.toolbar_diamond_more_seeyou_activity)
    Toolbar toolbar;
    @BindView(R.id.scrollview_more_seeyou_activity)
    ScrollView scrollView;
    @BindView(R.id.framelayout_more_seeyou_activity)
    RelativeLayout frameLayout;
    @BindView(R.id.button_more_seeyou_activity_know_more_seeyou)
    Button knowMoreSeeyouButton;
    @BindView(R.id.diamondheaderview_more_seeyou_activity)
    DiamondHeaderView diamondHeaderView;

    /**
     * Code 1 belongs to the diamond store and code 2 to the crush store; onActivityResult tells
     * the replies apart only by these values.
     */
    private static final int K_PURCHASE_DIAMOND_ACTIVITY_REQUEST_CODE = 1;
    private static final int K_PURCHASE_SEEYOU_ACTIVITY_REQUEST_CODE = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == K_PURCHASE_DIAMOND_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                    finish();
            }
        } else if (requestCode == K_PURCHASE_SEEYOU_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @OnClick(R.id.button_more_seeyou_activity_know_more_seeyou)
    public void onClickMoreSeeyouButton(View view) {
        Intent purchaseIntent = new Intent(this, PurchaseCrushActivity.class);
        startActivityForResult(purchaseIntent, K_PURCHASE_SEEYOU_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_seeyou);

        ButterKnife.bind(this);

        // Replace the base toolbar with this screen's own toolbar
        super.toolbar.setVisibility(View.GONE);

        ((ViewGroup)super.toolbar.getParent()).removeView(super.toolbar);
        // The base toolbar is hidden and removed from its parent first, so only this layout's
        // toolbar remains and becomes the action bar. The getSupportActionBar calls below rely on
        // this.
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icone_arrow_back_blue);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.diamond_more_seeyou_title));

        // setZ needs API 21; below that level the button's Z is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            knowMoreSeeyouButton.setZ(0);
        }

        diamondHeaderView.setOnClickDiamondHeaderKnowMoreButtonListener(new DiamondHeaderView.KnowMoreListener() {
            @Override
            public void onKnowMore() {
                Intent purchaseIntent = new Intent(DiamondMoreSeeyouActivity.this, DiamondPurchaseActivity.class);
                startActivityForResult(purchaseIntent, K_PURCHASE_DIAMOND_ACTIVITY_REQUEST_CODE);
            }
        });
    }
}
