/*
 * Presents four subscription packages for purchase through the billing base class, and reports
 * each bought or already active package to the backend. Once billing is ready, onBillingReady
 * queries four product ids and wraps each result in a PurchaseSnapshot. Each snapshot goes to a
 * setter that stores it, fills the matching item view and, when the snapshot reports active, sends
 * an order straight to the backend. Tapping an item calls startPurchase, which launches the store
 * flow and on success forwards the receipt through sendPurchaseRequest; a backend success sets
 * RESULT_OK and closes the screen. A separate path validates a promo code, refreshes profiles and
 * shows the server's message.
 */
package ca.lorvotro.seeyou.controller.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.PurchaseCenter;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiService.ApiResponse;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.center.billing.util.ProductCatalog;
import ca.lorvotro.seeyou.center.billing.util.PurchaseError;
import ca.lorvotro.seeyou.controller.base.BillingBaseActivity;
import ca.lorvotro.seeyou.controller.base.login.TermsAndConditionsActivity;
import ca.lorvotro.seeyou.model.purchase.CancelInvoice;
import ca.lorvotro.seeyou.model.purchase.PurchaseMessage;
import ca.lorvotro.seeyou.model.purchase.PurchaseSnapshot;
import ca.lorvotro.seeyou.model.purchase.ResultCode;

import com.google.gson.JsonObject;
import com.goseeyou.R;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class PurchaseGhostModeActivity extends BillingBaseActivity {

    @BindView(R.id.toolbar_purchase_diamond_activity)
    Toolbar toolbar;
    @BindView(R.id.diamondpurchaseitem_purchase_diamond_activity_1_month)
    GhostModePurchaseItem purchaseItem1MonthView;
    @BindView(R.id.diamondpurchaseitem_purchase_diamond_activity_3_month)
    GhostModePurchaseItem purchaseItem3MonthView;
    @BindView(R.id.diamondpurchaseitem_purchase_diamond_activity_6_month)
    GhostModePurchaseItem purchaseItem6MonthView;
    @BindView(R.id.diamondpurchaseitem_purchase_diamond_activity_12_month)
    GhostModePurchaseItem purchaseItem12MonthView;
    @BindView(R.id.edittext_purchase_diamond_package_activity_promo_code)
    EditText promoCodeEditText;
    @BindView(R.id.textview_purchase_diamond_package_activity_error_code)
    TextView promoCodeErrorTextView;

    /**
     * These are filled by the setters from the billing query and stay null until then. A null
     * package makes startPurchase show a choose-an-item alert instead of launching the store.
     */
    private PurchaseSnapshot oneMonthPackage;
    private PurchaseSnapshot threeMonthPackage;
    private PurchaseSnapshot sixMonthPackage;
    private PurchaseSnapshot twelveMonthPackage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_ghost_mode);
        ButterKnife.bind(this);

        // The base activity's own toolbar is replaced by this screen's toolbar.
        super.toolbar.setVisibility(View.GONE);
        ((ViewGroup) super.toolbar.getParent()).removeView(super.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icone_arrow_back_red);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.purchase_ghost_mode_title));

        // On a fresh instance these fields are still null, so each setter stores null and returns
        // early. The views are really filled when onBillingReady delivers the catalog.
        setOneMonthPackage(oneMonthPackage);
        setThreeMonthPackage(threeMonthPackage);
        setSixMonthPackage(sixMonthPackage);
        setTwelveMonthPackage(twelveMonthPackage);
    }

    /**
     * Constant handed to the billing base class through this override.
     */
    @Override
    protected int getPurchaseMode() {
        return 11000;
    }

    @Override
    protected int getPurchaseType() {
        return 20;
    }

    /**
     * Builds the order from the snapshot alone, without a new store result. The setters use it
     * when a package is already active.
     */
    private void submitPurchaseOrder(PurchaseSnapshot snapshot) {
        sendPurchaseRequest(CancelInvoice.fromSnapshot(snapshot));
    }

    /**
     * The loading dialog shown here stays up through the store flow. On success it also stays up
     * through the backend call, because only sendPurchaseRequest's callbacks dismiss it then.
     */
    private void startPurchase(final PurchaseSnapshot snapshot) {
        if (snapshot == null) {
            showAlert(getString(R.string.general_error), getString(R.string.base_purchase_choose_an_item));
            return;
        }

        showLoadingDialog();
        launchPurchase(snapshot.getProductId(), new PurchaseResultCallback() {
            @Override
            public void onConnectionError() {
                // A connection error only closes the dialog: no alert is shown and the screen
                // stays open.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(PurchaseError error, BillingPurchaseResult result, Exception exception) {
                dismissLoadingDialog();
                showAlert(getString(R.string.general_error), getString(R.string.general_error_description));
            }

            @Override
            public void onSuccess(PurchaseError error, BillingPurchaseResult result) {
                // NOTE: when receiving a success call-back, send the purchase receipt back to our backend for processing.
                sendPurchaseRequest(CancelInvoice.fromRecord(snapshot, result));
            }
        });
    }

    /**
     * Posts the invoice to the backend, and either outcome closes the screen. On failure it closes
     * once the user acknowledges the server's message; on success it closes at once with RESULT_OK
     * so the caller can tell the purchase went through.
     */
    private void sendPurchaseRequest(CancelInvoice invoice) {
        PurchaseCenter.purchaseGhostMode(invoice, new ApiCallback<JsonObject>() {
            @Override
            public void onError(String message, Integer code, ErrorInfo extra) {
                dismissLoadingDialog();
                showAlertWithAction(getString(R.string.general_error), message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(JsonObject object, Integer code) {
                // The result is set before finish so that it reaches the calling activity.
                setResult(Activity.RESULT_OK);
                dismissLoadingDialog();
                finish();
            }
        });
    }

    /**
     * Called by the base class once billing is connected. The dialog shown here stays up until the
     * catalog arrives, or until an error alert leads to closing the screen.
     */
    @Override
    protected void onBillingReady() {
        showLoadingDialog();
        // Prepare our skus to query.
        ArrayList<String> skus = new ArrayList<>();
        skus.add("ghost_mode_1_month_20");
        skus.add("ghost_mode_3_month_20");
        skus.add("ghost_mode_6_month_20");
        skus.add("ghost_mode_12_month_20");
        queryPurchases(skus, new PurchaseQueryCallback() {
            @Override
            public void onError(PurchaseError error, Exception exception) {
                dismissLoadingDialog();
                showAlertWithAction(getString(R.string.general_error), getString(R.string.general_error_description), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(PurchaseError error, ProductCatalog catalog) {
                // The one-month package must be set first, because the three-, six- and
                // twelve-month setters read its price to compute their per-month prices.
                setOneMonthPackage(PurchaseSnapshot.lookup("ghost_mode_1_month_20", catalog));
                setThreeMonthPackage(PurchaseSnapshot.lookup("ghost_mode_3_month_20", catalog));
                setSixMonthPackage(PurchaseSnapshot.lookup("ghost_mode_6_month_20", catalog));
                setTwelveMonthPackage(PurchaseSnapshot.lookup("ghost_mode_12_month_20", catalog));
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Stores the package and, if it is active, reports it to the backend before filling the view.
     * The view is null before ButterKnife binds it. The per-month line divides against the stored
     * one-month price over 12 months.
     */
    public void setTwelveMonthPackage(PurchaseSnapshot twelveMonthPackage) {
        this.twelveMonthPackage = twelveMonthPackage;
        if (this.twelveMonthPackage == null) {
            return;
        }
        if (this.twelveMonthPackage.isActive()) {
            submitPurchaseOrder(this.twelveMonthPackage);
        }
        if (purchaseItem12MonthView != null) {
            purchaseItem12MonthView.populate(this.twelveMonthPackage, getString(R.string.diamond_purchase_activity_12_month_package), 12);
            purchaseItem12MonthView.updatePricePerMonth(oneMonthPackage.getPrice(), false, 12);
        }
    }

    /**
     * The one-month item shows no per-month line, since its price is the base that the other items
     * compare against.
     */
    public void setOneMonthPackage(PurchaseSnapshot oneMonthPackage) {
        this.oneMonthPackage = oneMonthPackage;
        if (this.oneMonthPackage == null) {
            return;
        }
        if (this.oneMonthPackage.isActive()) {
            submitPurchaseOrder(this.oneMonthPackage);
        }
        if (purchaseItem1MonthView != null) {
            purchaseItem1MonthView.populate(this.oneMonthPackage, getString(R.string.diamond_purchase_activity_month_package), 1);
        }
    }

    public void setThreeMonthPackage(PurchaseSnapshot threeMonthPackage) {
        this.threeMonthPackage = threeMonthPackage;
        if (this.threeMonthPackage == null) {
            return;
        }
        if (this.threeMonthPackage.isActive()) {
            submitPurchaseOrder(this.threeMonthPackage);
        }
        if (purchaseItem3MonthView != null) {
            purchaseItem3MonthView.populate(this.threeMonthPackage, getString(R.string.diamond_purchase_activity_3_month_package), 3);
            // Only the three-month item gets the red border, and only it passes true to
            // updatePricePerMonth, which sets it apart from the other packages.
            purchaseItem3MonthView.applyRedBorder();
            purchaseItem3MonthView.updatePricePerMonth(oneMonthPackage.getPrice(), true, 3);
        }
    }

    public void setSixMonthPackage(PurchaseSnapshot sixMonthPackage) {
        this.sixMonthPackage = sixMonthPackage;
        if (this.sixMonthPackage == null) {
            return;
        }
        if (this.sixMonthPackage.isActive()) {
            submitPurchaseOrder(this.sixMonthPackage);
        }
        if (purchaseItem6MonthView != null) {
            purchaseItem6MonthView.populate(this.sixMonthPackage, getString(R.string.diamond_purchase_activity_6_month_package), 6);
            purchaseItem6MonthView.updatePricePerMonth(oneMonthPackage.getPrice(), false, 6);
        }
    }

    /**
     * An empty code shows the error text without calling the server. Otherwise the code is sent
     * with a fixed number to validatePromotion. A 200 or 201 response triggers a profile refresh,
     * then shows the returned title and message whether or not the refresh succeeds; any other
     * status or a network failure shows the error text.
     */
    protected void submitPromoCode() {
        if (promoCodeEditText.getText().toString().isEmpty()) {
            promoCodeErrorTextView.setVisibility(View.VISIBLE);
            return;
        }

        showLoadingDialog();
        ApiClient.getApiService().validatePromotion(new ResultCode(promoCodeEditText.getText().toString(), 33333)).enqueue(new Callback<ApiResponse<PurchaseMessage>>() {
            @Override
            public void onFailure(Call<ApiResponse<PurchaseMessage>> call, Throwable t) {
                promoCodeErrorTextView.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call<ApiResponse<PurchaseMessage>> call, final Response<ApiResponse<PurchaseMessage>> response) {
                dismissLoadingDialog();
                if (response.code() == 200 || response.code() == 201) {
                    if (response == null || response.body() == null) {
                        return;
                    }
                    ProfileCenter.fetchProfiles(new ApiCallback<Object>() {
                        @Override
                        public void onError(String message, Integer code, ErrorInfo extra) {
                            promoCodeErrorTextView.setVisibility(View.GONE);
                            // The response is final so these nested callbacks can still read its
                            // body after the profile fetch returns.
                            showAlert(response.body().content.getTitle(), response.body().content.getMessage());
                        }

                        @Override
                        public void onSuccess(Object object, Integer code) {
                            promoCodeErrorTextView.setVisibility(View.GONE);
                            showAlert(response.body().content.getTitle(), response.body().content.getMessage());
                        }
                    });
                } else {
                    promoCodeErrorTextView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Each item click buys the package currently stored for it, which stays null until the catalog
     * query succeeds.
     */
    @OnClick(R.id.diamondpurchaseitem_purchase_diamond_activity_1_month)
    public void onClick1MonthItem(View v) {
        startPurchase(oneMonthPackage);
    }

    @OnClick(R.id.diamondpurchaseitem_purchase_diamond_activity_3_month)
    public void onClick3MonthItem(View v) {
        startPurchase(threeMonthPackage);
    }

    @OnClick(R.id.diamondpurchaseitem_purchase_diamond_activity_6_month)
    public void onClick6MonthItem(View v) {
        startPurchase(sixMonthPackage);
    }

    @OnClick(R.id.diamondpurchaseitem_purchase_diamond_activity_12_month)
    public void onClick12MonthItem(View v) {
        startPurchase(twelveMonthPackage);
    }


    @OnClick(R.id.textview_purchase_diamond_package_activity_termes_and_conditions)
    public void onClickTermsAndConditionButton(View v) {
        startActivity(new Intent(this, TermsAndConditionsActivity.class));
    }

    /**
     * The binding class calls this handler by this exact name, so renaming it means changing the
     * binding too.
     */
    @OnClick(R.id.textview_purchase_diamond_package_activity_submit_code)
    public void onClickSubitPromoCode(View v) {
        submitPromoCode();
    }
}
