/*
 * Lists four regular subscription packages, buys the chosen one through the store billing flow and
 * reports the purchase to the server, with a promo code as a second way to finish. Once billing is
 * ready, onBillingReady queries the four product ids and hands each resulting snapshot to its
 * setter. Each setter stores the snapshot, sends an already-active package straight to the server
 * and binds the matching item view. A tap on an item runs purchasePackage. A successful store
 * result becomes an invoice that submitOrder posts, and when the server accepts it the screen sets
 * RESULT_OK and closes. The promo-code path validates the code, refetches profiles, and ends the
 * same way after the user dismisses an alert.
 */
package ca.lorvotro.seeyou.controller.regular;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.PurchaseCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.center.api.ApiService.ApiResponse;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.center.billing.util.ProductCatalog;
import ca.lorvotro.seeyou.center.billing.util.PurchaseError;
import ca.lorvotro.seeyou.controller.base.BillingBaseActivity;
import ca.lorvotro.seeyou.controller.base.login.TermsAndConditionsActivity;
import ca.lorvotro.seeyou.model.purchase.PurchaseMessage;
import ca.lorvotro.seeyou.model.purchase.PurchaseSnapshot;
import ca.lorvotro.seeyou.model.purchase.ResultCode;
import ca.lorvotro.seeyou.model.purchase.TrialInvoice;

import com.google.gson.JsonObject;
import com.goseeyou.R;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * The billing connection, loading dialog and alert helpers come from BillingBaseActivity. The four
 * package fields stay null until the product query hands over snapshots.
 */
public class RegularPurchaseActivity extends BillingBaseActivity {

    // VIEWS
    @BindView(R.id.toolbar_purchase_regular_activity)
    Toolbar toolbar;

    /**
     * Bound by the generated binding class, which also routes a tap on each item to the matching
     * onClick method. The setters skip binding when a view is still null.
     */
    @BindView(R.id.regularpurchaseitem_purchase_regular_activity_1_month)
    RegularModePurchaseItem purchaseItem1MonthView;

    @BindView(R.id.regularpurchaseitem_purchase_regular_activity_3_month)
    RegularModePurchaseItem purchaseItem3MonthView;

    @BindView(R.id.regularpurchaseitem_purchase_regular_activity_6_month)
    RegularModePurchaseItem purchaseItem6MonthView;

    @BindView(R.id.regularpurchaseitem_purchase_regular_activity_12_month)
    RegularModePurchaseItem purchaseItem12MonthView;

    @BindView(R.id.edittext_purchase_regular_package_activity_promo_code)
    EditText promoCodeEditText;

    /**
     * Shown for an empty code, a failed request or a reply other than 200/201. It is hidden again
     * only when a code validates.
     */
    @BindView(R.id.textview_purchase_regular_package_activity_error_code)
    TextView promoCodeErrorTextView;

    /**
     * Set in onCreate from the SHOW_LOGOUT_BUTTON extra. When true, the sign-out menu is inflated
     * and up navigation is turned off.
     */
    Boolean logoutButtonShown;


    // DATA
    private PurchaseSnapshot oneMonthPackage;
    /**
     * A null package means no snapshot is stored yet. Clicking its item then shows the
     * choose-an-item alert instead of starting a purchase.
     */
    private PurchaseSnapshot threeMonthPackage;
    private PurchaseSnapshot sixMonthPackage;
    private PurchaseSnapshot twelveMonthPackage;


    /**
     * Queries the store for the four package ids while the loading dialog is shown.
     */
    @Override
    protected void onBillingReady() {
        showLoadingDialog();

        ArrayList<String> skuIds = new ArrayList<>();
        skuIds.add("regular_1_month");
        skuIds.add("regular_3_month");
        skuIds.add("regular_6_month");
        skuIds.add("regular_12_month");

        queryPurchases(skuIds, new PurchaseQueryCallback() {
            @Override
            public void onSuccess(PurchaseError code, ProductCatalog catalog) {
                // The one-month setter must run first. The 3-, 6- and 12-month setters compute
                // their per-month text from oneMonthPackage.getPrice(), so that package must
                // already be stored and non-null.
                setOneMonthPackage(PurchaseSnapshot.lookup("regular_1_month", catalog));
                setThreeMonthPackage(PurchaseSnapshot.lookup("regular_3_month", catalog));
                setSixMonthPackage(PurchaseSnapshot.lookup("regular_6_month", catalog));
                setTwelveMonthPackage(PurchaseSnapshot.lookup("regular_12_month", catalog));
                dismissLoadingDialog();
            }

            @Override
            public void onError(PurchaseError code, Exception exception) {
                dismissLoadingDialog();
                // A failed catalog query leaves nothing to buy, so dismissing the alert closes the
                // screen.
                showAlertWithAction(getString(R.string.general_error), getString(R.string.general_error_description), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        finish();
                    }
                });

            }
        });
    }

    /**
     * Starts a store purchase for the chosen package.
     */
    private void purchasePackage(PurchaseSnapshot purchaseItem) {
        if (purchaseItem == null) {
            showAlert(getString(R.string.general_error), getString(R.string.base_purchase_choose_an_item));
            return;
        }

        // The dialog stays open through the store flow. On the success path submitOrder's
        // callbacks close it, and the failure and connection callbacks close it on the other
        // paths.
        showLoadingDialog();
        launchPurchase(purchaseItem.getProductId(), new PurchaseResultCallback() {
            @Override
            public void onSuccess(PurchaseError purchaseError, BillingPurchaseResult purchaseRecord) {
                // The invoice combines the package snapshot with the store's purchase record
                // before being posted to the server.
                TrialInvoice invoice = TrialInvoice.fromRecord(purchaseItem, purchaseRecord);
                submitOrder(invoice);
            }

            @Override
            public void onFailure(PurchaseError purchaseError, BillingPurchaseResult purchaseRecord, Exception error) {
                dismissLoadingDialog();
                showAlert(getString(R.string.general_error), getString(R.string.general_error_description));
            }

            // A lost connection only closes the dialog. No alert is shown, and the user stays on
            // the screen and can tap again.
            @Override
            public void onConnectionError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Used for packages whose snapshot is already active, so no new store purchase is made. The
     * invoice is built from the snapshot alone.
     */
    private void submitPackage(PurchaseSnapshot purchaseItem) {
        TrialInvoice invoice = TrialInvoice.fromSnapshot(purchaseItem);

        submitOrder(invoice);
    }

    /**
     * Posts the invoice through PurchaseCenter. Success returns RESULT_OK to the caller and closes
     * the screen. An error shows the server's message and closes the screen once the alert is
     * dismissed, without setting a result.
     */
    private void submitOrder(TrialInvoice invoice) {
        PurchaseCenter.purchaseItem(invoice, new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject object, Integer responseCode) {
                setResult(RESULT_OK);
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onError(String message, Integer errorCode, ErrorInfo info) {
                dismissLoadingDialog();
                showAlertWithAction(getString(R.string.general_error), message, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        finish();
                    }
                });
            }
        });
    }
    

    /**
     * Stores the package, submits it right away if it is active, then binds the item with the
     * 12-month label. Its per-month price is computed against the one-month price. Being active
     * does not skip binding. Each active package triggers its own submission, so two active
     * packages send two orders.
     */
    public void setTwelveMonthPackage(PurchaseSnapshot twelveMonthPackage) {
        this.twelveMonthPackage = twelveMonthPackage;

        if (this.twelveMonthPackage == null) {
            return;
        }

        if (twelveMonthPackage.isActive()) {
            submitPackage(this.twelveMonthPackage);
        }

        if (purchaseItem12MonthView != null) {
            purchaseItem12MonthView.bindPurchase(this.twelveMonthPackage, getString(R.string.purchase_regular_activity_12_month_package), 12);
            purchaseItem12MonthView.bindPricePerMonth(oneMonthPackage.getPrice(), false, 12);
        }
    }

    /**
     * Binds only the label and a month count of 1. Unlike the longer packages, it gets no
     * per-month price line.
     */
    public void setOneMonthPackage(PurchaseSnapshot oneMonthPackage) {
        this.oneMonthPackage = oneMonthPackage;

        if (this.oneMonthPackage == null) {
            return;
        }
        if (oneMonthPackage.isActive()) {
            submitPackage(this.oneMonthPackage);
        }

        if (purchaseItem1MonthView != null) {
            purchaseItem1MonthView.bindPurchase(this.oneMonthPackage, getString(R.string.purchase_regular_activity_month_package), 1);
        }
    }

    /**
     * Only the three-month item gets the red border background and passes true to
     * bindPricePerMonth. The six- and twelve-month items pass false.
     */
    public void setThreeMonthPackage(PurchaseSnapshot threeMonthPackage) {
        this.threeMonthPackage = threeMonthPackage;

        if (this.threeMonthPackage == null) {
            return;
        }

        if (threeMonthPackage.isActive()) {
            submitPackage(this.threeMonthPackage);
        }

        if (purchaseItem3MonthView != null) {
            purchaseItem3MonthView.bindPurchase(this.threeMonthPackage, getString(R.string.purchase_regular_activity_3_month_package), 3);
            purchaseItem3MonthView.applyRedBorderBackground();
            purchaseItem3MonthView.bindPricePerMonth(oneMonthPackage.getPrice(), true, 3);
        }
    }

    /**
     * Same steps as the twelve-month setter, with the 6-month label and a count of 6.
     */
    public void setSixMonthPackage(PurchaseSnapshot sixMonthPackage) {
        this.sixMonthPackage = sixMonthPackage;

        if (this.sixMonthPackage == null) {
            return;
        }

        if (sixMonthPackage.isActive()) {
            submitPackage(this.sixMonthPackage);
        }

        if (purchaseItem6MonthView != null) {
            purchaseItem6MonthView.bindPurchase(this.sixMonthPackage, getString(R.string.purchase_regular_activity_6_month_package), 6);
            purchaseItem6MonthView.bindPricePerMonth(oneMonthPackage.getPrice(), false, 6);
        }
    }

    // ********
    // LISTENERS
    // ********

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_regular_mode);
        // Must follow setContentView, so that the annotated views and click handlers are found in
        // the inflated layout.
        ButterKnife.bind(this);
        logoutButtonShown = false;

        // The inherited toolbar is replaced by this screen's own toolbar
        super.toolbar.setVisibility(View.GONE);
        ((ViewGroup) super.toolbar.getParent()).removeView(super.toolbar);

        // Installs this screen's toolbar as the action bar. The getSupportActionBar calls below
        // depend on this.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icone_arrow_back_red);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.purchase_regular_title));

        // A missing extras bundle or a missing flag both leave the logout option off. When the
        // flag is set, up navigation is disabled and the sign-out action replaces it.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("SHOW_LOGOUT_BUTTON", false)){
            logoutButtonShown = true;
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        // Each setter returns early when its package is null.
        setOneMonthPackage(oneMonthPackage);
        setThreeMonthPackage(threeMonthPackage);
        setSixMonthPackage(sixMonthPackage);
        setTwelveMonthPackage(twelveMonthPackage);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // onCreate has already set logoutButtonShown by the time the menu is built, so the
        // sign-out item appears only when the caller asked for it.
        if (logoutButtonShown){
            getMenuInflater().inflate(R.menu.signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Calls AppPreferences.logout and closes the screen without setting a result.
            case R.id.signout_toolbar_action:
                AppPreferences.logout();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Constant supplied to the base class's purchase-mode hook. getPurchaseType below supplies its
     * type the same way.
     */
    @Override
    protected int getPurchaseMode() {
        return 17000;
    }

    @Override
    protected int getPurchaseType() {
        return 20;
    }


    /**
     * Each item tap buys its own package. A tap before the catalog arrives finds null and shows
     * the choose-an-item alert.
     */
    @OnClick(R.id.regularpurchaseitem_purchase_regular_activity_1_month)
    public void onClick1MonthItem(View v) {
        purchasePackage(oneMonthPackage);
    }

    @OnClick(R.id.regularpurchaseitem_purchase_regular_activity_3_month)
    public void onClick3MonthItem(View v) {
        purchasePackage(threeMonthPackage);
    }

    @OnClick(R.id.regularpurchaseitem_purchase_regular_activity_6_month)
    public void onClick6MonthItem(View v) {
        purchasePackage(sixMonthPackage);
    }

    @OnClick(R.id.regularpurchaseitem_purchase_regular_activity_12_month)
    public void onClick12MonthItem(View v) {
        purchasePackage(twelveMonthPackage);
    }


    @OnClick(R.id.textview_purchase_regular_package_activity_termes_and_conditions)
    public void onClickTermsAndConditionButton(View view) {
        Intent intent = new Intent(this, TermsAndConditionsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.textview_purchase_regular_package_activity_submit_code)
    public void onClickSubitPromoCode(View view) {
        submitPromoCode();
    }

    /**
     * Sends the typed code to the server for validation under the loading dialog.
     */
    protected void submitPromoCode() {
        // Only a zero-length field is rejected locally. A code made only of spaces is still sent.
        if (promoCodeEditText.getText().toString().isEmpty()){
            promoCodeErrorTextView.setVisibility(View.VISIBLE);
            return;
        }

        showLoadingDialog();
        // The request body pairs the typed code with the fixed value 40000.
        ResultCode resultCode = new ResultCode(promoCodeEditText.getText().toString(), 40000);
        ApiService apiService = ApiClient.getApiService();

        // Retrofit delivers these callbacks on Android's main thread, so they can touch views
        // directly.
        apiService.validatePromotion(resultCode).enqueue(new Callback<ApiResponse<PurchaseMessage>>() {

            @Override
            public void onFailure(Call<ApiResponse<PurchaseMessage>> call, Throwable e) {
                // A network failure shows the same error text as an invalid code.
                promoCodeErrorTextView.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call<ApiResponse<PurchaseMessage>> call, Response<ApiResponse<PurchaseMessage>> response) {
                dismissLoadingDialog();
                // Only 200 and 201 count as a valid code, and any other status, such as 400, shows
                // the error text. A 2xx reply with no body closes the dialog and shows nothing
                // more.
                if (response.code() == 200 || response.code() == 201) {
                    if (response.body() != null) {
                        final String title = response.body().content.getTitle();
                        final String message = response.body().content.getMessage();
                        promoCodeErrorTextView.setVisibility(View.GONE);

                        // Profiles are refetched after a valid code. Whether that fetch succeeds
                        // or fails, the server's title and message are shown, and dismissing the
                        // alert returns RESULT_OK and closes the screen.
                        ProfileCenter.fetchProfiles(new ApiCallback<Object>() {

                            @Override
                            public void onSuccess(Object object, Integer responseCode) {
                                showAlertWithAction(title, message, (dialog, which) -> onSuccessDialogClick(dialog, which));
                            }

                            @Override
                            public void onError(String errorMessage, Integer responseCode, ErrorInfo errorInfo) {
                                showAlertWithAction(title, message, (dialog, which) -> onErrorDialogClick(dialog, which));
                            }

                            private void onSuccessDialogClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK);
                                dismissLoadingDialog();
                                finish();
                            }

                            private void onErrorDialogClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK);
                                dismissLoadingDialog();
                                finish();
                            }
                        });
                    }
                } else {
                    promoCodeErrorTextView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
