/*
 * Diamond package store built on BillingBaseActivity. Once billing is ready, it queries four
 * product ids, keeps one PurchaseSnapshot per package, and renders each snapshot in its item view.
 * Tapping a package launches billing for that product id. A successful purchase, or a package the
 * store already reports as active, becomes a ReceiptInvoice and is registered through
 * PurchaseCenter; when the server succeeds, the screen sets RESULT_OK and finishes. A promo code
 * field is checked separately through the API service, which refreshes profiles before showing the
 * server's message.
 */
package ca.lorvotro.seeyou.controller.home.diamond;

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
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService.ApiResponse;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.center.billing.util.ProductCatalog;
import ca.lorvotro.seeyou.center.billing.util.PurchaseError;
import ca.lorvotro.seeyou.controller.base.BillingBaseActivity;
import ca.lorvotro.seeyou.controller.base.login.TermsAndConditionsActivity;
import ca.lorvotro.seeyou.model.purchase.PurchaseMessage;
import ca.lorvotro.seeyou.model.purchase.PurchaseSnapshot;
import ca.lorvotro.seeyou.model.purchase.ReceiptInvoice;
import ca.lorvotro.seeyou.model.purchase.ResultCode;

import com.google.gson.JsonObject;
import com.goseeyou.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class DiamondPurchaseActivity extends BillingBaseActivity {

    @BindView(R.id.toolbar_purchase_diamond_activity)
    Toolbar toolbar;
    @BindView(R.id.diamondpurchaseitem_purchase_diamond_activity_1_month)
    DiamondPurchaseItem purchaseItem1MonthView;
    @BindView(R.id.diamondpurchaseitem_purchase_diamond_activity_3_month)
    DiamondPurchaseItem purchaseItem3MonthView;
    @BindView(R.id.diamondpurchaseitem_purchase_diamond_activity_6_month)
    DiamondPurchaseItem purchaseItem6MonthView;
    @BindView(R.id.diamondpurchaseitem_purchase_diamond_activity_12_month)
    DiamondPurchaseItem purchaseItem12MonthView;
    @BindView(R.id.edittext_purchase_diamond_package_activity_promo_code)
    EditText promoCodeEditText;
    @BindView(R.id.textview_purchase_diamond_package_activity_error_code)
    TextView promoCodeErrorTextView;

    private PurchaseSnapshot oneMonthSnapshot;
    private PurchaseSnapshot threeMonthSnapshot;
    private PurchaseSnapshot sixMonthSnapshot;
    private PurchaseSnapshot twelveMonthSnapshot;


    @Override
    protected int getPurchaseMode() {
        return 17000;
    }
    @Override
    protected int getPurchaseType() {
        return 20;
    }

    /**
     * Used when a package is already active, so no new billing result exists. The invoice is built
     * from the snapshot alone and then goes through the same server registration as a fresh
     * purchase.
     */
    private void registerActiveSnapshot(PurchaseSnapshot snapshot) {
        registerReceipt(ReceiptInvoice.fromSnapshot(snapshot));
    }
    /**
     * The snapshot fields stay null until the product query fills them. A tap before then stops
     * here with an alert instead of launching billing.
     */
    private void purchaseSnapshot(final PurchaseSnapshot snapshot) {
        if (snapshot == null) {
            showAlert(getString(R.string.general_error), getString(R.string.base_purchase_choose_an_item));
            return;
        }

        // The dialog stays up after a successful billing result, because registerReceipt dismisses
        // it once the server replies. The failure and connection-error paths dismiss it
        // themselves.
        showLoadingDialog();
        launchPurchase(snapshot.getProductId(), new PurchaseResultCallback() {
            @Override
            public void onSuccess(PurchaseError error, BillingPurchaseResult purchase) {
                registerReceipt(ReceiptInvoice.fromRecord(snapshot, purchase));
            }

            @Override
            public void onFailure(PurchaseError error, BillingPurchaseResult rawResult, Exception original) {
                dismissLoadingDialog();
                showAlert(getString(R.string.general_error), getString(R.string.general_error_description));
            }

            // A connection error only closes the dialog and shows no alert.
            @Override
            public void onConnectionError() {
                dismissLoadingDialog();
            }
        });
    }
    /**
     * Success sets RESULT_OK before finishing, so a screen that started this one for a result,
     * such as the two promotion screens, closes as well. An error shows the server's message and
     * finishes when the alert button is tapped, without setting a result.
     */
    private void registerReceipt(ReceiptInvoice invoice) {
            PurchaseCenter.purchaseBundle(invoice, new ApiCallback<JsonObject>() {
                @Override
                public void onError(String message, Integer code, ErrorInfo info) {
                    dismissLoadingDialog();
                    showAlertWithAction(
                            getString(R.string.general_error),
                            message,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }
                    );
                }

                @Override
                public void onSuccess(JsonObject reply, Integer code) {
                    setResult(RESULT_OK);
                    dismissLoadingDialog();
                    finish();
                }
            });
    }
    /**
     * Asks the store for the four package ids, then looks each id up again in the returned
     * catalog. The two lists must be kept in step whenever a package is added or renamed.
     */
    @Override
    protected void onBillingReady() {
        showLoadingDialog();

        // Retrieve product data for the diamond packages.
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("diamond_1_month_20");
        skuList.add("diamond_3_month_20");
        skuList.add("diamond_6_month_20");
        skuList.add("diamond_12_month_20");

        queryPurchases(skuList, new PurchaseQueryCallback() {
            @Override
            public void onSuccess(PurchaseError error, ProductCatalog products) {
                // The one-month package is bound first, because the three-, six- and twelve-month
                // items read oneMonthSnapshot's price.
                bindOneMonth(PurchaseSnapshot.lookup("diamond_1_month_20", products));
                bindThreeMonth(PurchaseSnapshot.lookup("diamond_3_month_20", products));
                bindSixMonth(PurchaseSnapshot.lookup("diamond_6_month_20", products));
                bindTwelveMonth(PurchaseSnapshot.lookup("diamond_12_month_20", products));

                dismissLoadingDialog();
            }

            @Override
            public void onError(PurchaseError error, Exception original) {
                // A failed query leaves no packages to show, so the screen closes once the alert
                // is acknowledged.
                dismissLoadingDialog();

                showAlertWithAction(
                        getString(R.string.general_error),
                        getString(R.string.general_error_description),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                );

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_diamond_package);

        ButterKnife.bind(this);

        // Replace the base toolbar with this screen's own toolbar
        super.toolbar.setVisibility(View.GONE);

        ((ViewGroup) super.toolbar.getParent()).removeView(super.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icone_arrow_back_blue);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.diamond_purchase_activity_title));

        // Re-applies whatever snapshots are stored. The null checks on the item views inside the
        // bind methods cover a product query that finished before the views were bound. While the
        // fields are still null, these calls return without doing anything.
        bindOneMonth(this.oneMonthSnapshot);
        bindThreeMonth(this.threeMonthSnapshot);
        bindSixMonth(this.sixMonthSnapshot);
        bindTwelveMonth(this.twelveMonthSnapshot);
    }

    /**
     * Each package item passes its stored snapshot, and purchaseSnapshot handles the case where
     * that snapshot is still null.
     */
    @OnClick(R.id.diamondpurchaseitem_purchase_diamond_activity_1_month)
    public void onClick1MonthItem(View v) {
        purchaseSnapshot(this.oneMonthSnapshot);
    }
    @OnClick(R.id.diamondpurchaseitem_purchase_diamond_activity_3_month)
    public void onClick3MonthItem(View v) {
        purchaseSnapshot(this.threeMonthSnapshot);
    }
    @OnClick(R.id.diamondpurchaseitem_purchase_diamond_activity_6_month)
    public void onClick6MonthItem(View v) {
        purchaseSnapshot(this.sixMonthSnapshot);
    }
    @OnClick(R.id.diamondpurchaseitem_purchase_diamond_activity_12_month)
    public void onClick12MonthItem(View v) {
        purchaseSnapshot(this.twelveMonthSnapshot);
    }

    /**
     * Stores the snapshot even when it is null, so an empty lookup clears an earlier one. The item
     * view is drawn only once it exists. bindPricePerMonth receives the one-month price, false and
     * 12.
     */
    public void bindTwelveMonth(PurchaseSnapshot snapshot) {
        this.twelveMonthSnapshot = snapshot;
        if (this.twelveMonthSnapshot == null) { return; }
        // A package the store already reports as active is registered immediately. If the server
        // accepts it, the screen closes with RESULT_OK before the user picks anything.
        if (this.twelveMonthSnapshot.isActive()) {
            registerActiveSnapshot(this.twelveMonthSnapshot);

        }
        if (this.purchaseItem12MonthView != null) {
            this.purchaseItem12MonthView.bindPurchase(this.twelveMonthSnapshot, getString(R.string.diamond_purchase_activity_12_month_package), 12);
            this.purchaseItem12MonthView.bindPricePerMonth(oneMonthSnapshot.getPrice(), false, 12);
        }
    }

    /**
     * The one-month item gets no bindPricePerMonth call; its price is the value passed to the
     * other three items.
     */
    public void bindOneMonth(PurchaseSnapshot snapshot) {
        this.oneMonthSnapshot = snapshot;
        if (this.oneMonthSnapshot == null) { return; }
        if (this.oneMonthSnapshot.isActive()) {
            registerActiveSnapshot(this.oneMonthSnapshot);

        }
        if (this.purchaseItem1MonthView != null) {
            this.purchaseItem1MonthView.bindPurchase(this.oneMonthSnapshot, getString(R.string.diamond_purchase_activity_month_package), 1);
        }
    }

    public void bindThreeMonth(PurchaseSnapshot snapshot) {
        this.threeMonthSnapshot = snapshot;
        if (this.threeMonthSnapshot == null) { return; }
        if (this.threeMonthSnapshot.isActive()) {
            registerActiveSnapshot(this.threeMonthSnapshot);

        }
        if (this.purchaseItem3MonthView != null) {
            this.purchaseItem3MonthView.bindPurchase(this.threeMonthSnapshot, getString(R.string.diamond_purchase_activity_3_month_package), 3);
            // The three-month package is the only one highlighted, and the only one given true in
            // bindPricePerMonth.
            this.purchaseItem3MonthView.highlightBorder();
            this.purchaseItem3MonthView.bindPricePerMonth(oneMonthSnapshot.getPrice(), true, 3);
        }
    }

    public void bindSixMonth(PurchaseSnapshot snapshot) {
        this.sixMonthSnapshot = snapshot;
        if (this.sixMonthSnapshot == null) { return; }
        if (this.sixMonthSnapshot.isActive()) {
            registerActiveSnapshot(this.sixMonthSnapshot);

        }
        if (this.purchaseItem6MonthView != null) {
            this.purchaseItem6MonthView.bindPurchase(this.sixMonthSnapshot, getString(R.string.diamond_purchase_activity_6_month_package), 6);
            this.purchaseItem6MonthView.bindPricePerMonth(oneMonthSnapshot.getPrice(), false, 6);
        }
    }

    @OnClick(R.id.textview_purchase_diamond_package_activity_submit_code)
    public void onClickSubitPromoCode(View v) {
        redeemPromoCode();
    }

    /**
     * An empty field only shows the error text. A 200 or 201 response with a body refreshes the
     * profiles and then shows the server's title and message. A 200 or 201 without a body does
     * nothing more than close the dialog. Any other status, or a network failure, shows the error
     * text.
     */
    protected void redeemPromoCode()
    {
        if (promoCodeEditText.getText().toString().isEmpty())
        {
            promoCodeErrorTextView.setVisibility(View.VISIBLE);
        } else
        {
            showLoadingDialog();
            Call<ApiResponse<PurchaseMessage>> req = ApiClient.getApiService().validatePromotion(new ResultCode(promoCodeEditText.getText().toString(), 22222));
            req.enqueue(new Callback<ApiResponse<PurchaseMessage>>()
            {
                @Override
                public void onResponse(Call<ApiResponse<PurchaseMessage>> call, final Response<ApiResponse<PurchaseMessage>> response)
                {
                    // The dialog closes on every response before the status is checked, so the
                    // profile refresh below runs without it.
                    dismissLoadingDialog();
                    if (response.code() == 200 || response.code() == 201)
                    {
                        if (response != null && response.body() != null)
                        {
                            // Both refresh outcomes hide the error text and show the same server
                            // message, so the refresh result only decides when that message
                            // appears.
                            ProfileCenter.fetchProfiles(new ApiCallback<Object>() {
                                @Override
                                public void onError(String message, Integer code, ErrorInfo info) {
                                    promoCodeErrorTextView.setVisibility(View.GONE);
                                    showAlert(response.body().content.getTitle(), response.body().content.getMessage());
                                }

                                @Override
                                public void onSuccess(Object reply, Integer code) {
                                    promoCodeErrorTextView.setVisibility(View.GONE);
                                    showAlert(response.body().content.getTitle(), response.body().content.getMessage());
                                }
                            });
                        }
                    } else
                    {
                        promoCodeErrorTextView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<PurchaseMessage>> call, Throwable throwable)
                {
                    promoCodeErrorTextView.setVisibility(View.VISIBLE);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Opened with plain startActivity, so it never reaches this screen's onActivityResult or
     * changes its result.
     */
    @OnClick(R.id.textview_purchase_diamond_package_activity_terms_and_conditions)
    public void onClickTermsAndConditionButton(View view) {
        startActivity(new Intent(this, TermsAndConditionsActivity.class));
    }
}
