/*
 * Sells the four Ole subscription packages, and also offers a promo-code route to the same
 * upgrade. When the base billing activity reports it is ready, onBillingReady queries the store
 * for the four product ids, looks each one up in the returned catalog and binds it into its field
 * and item view. Tapping an item launches the store purchase for that package. A successful
 * purchase becomes an invoice that submitOrder sends to PurchaseCenter; the account is then moved
 * to Ole with migrateToOle, profiles are reloaded and the screen finishes with RESULT_OK. Promo
 * codes take a parallel path through PromoCodeCallback, ProfileFetchCallback and ResultCallback,
 * which reach back into this activity's views and dialogs.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.app.Activity;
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
import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.center.billing.util.ProductCatalog;
import ca.lorvotro.seeyou.center.billing.util.PurchaseError;
import ca.lorvotro.seeyou.controller.base.BillingBaseActivity;
import ca.lorvotro.seeyou.controller.base.login.TermsAndConditionsActivity;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.purchase.ProductInvoice;
import ca.lorvotro.seeyou.model.purchase.PurchaseSnapshot;
import ca.lorvotro.seeyou.model.purchase.ResultCode;

import com.google.gson.JsonObject;
import com.goseeyou.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OlePurchaseActivity extends BillingBaseActivity {
    /**
     * Package snapshots from the store catalog. Each stays null until onBillingReady binds it, and
     * also when the catalog has no entry for its product id. purchasePackage treats null as
     * nothing chosen.
     */
    private PurchaseSnapshot month1Package;
    private PurchaseSnapshot month3Package;
    private PurchaseSnapshot month6Package;
    private PurchaseSnapshot month12Package;

    @BindView(R.id.toolbar_purchase_diamond_activity) Toolbar toolbar;
    @BindView(R.id.diamondpurchaseitem_purchase_diamond_activity_1_month) OleModePurchaseItem purchaseItem1MonthView;
    @BindView(R.id.diamondpurchaseitem_purchase_diamond_activity_3_month) OleModePurchaseItem purchaseItem3MonthView;
    @BindView(R.id.diamondpurchaseitem_purchase_diamond_activity_6_month) OleModePurchaseItem purchaseItem6MonthView;
    @BindView(R.id.diamondpurchaseitem_purchase_diamond_activity_12_month) OleModePurchaseItem purchaseItem12MonthView;
    @BindView(R.id.edittext_purchase_diamond_package_activity_promo_code) EditText promoCodeEditText;
    @BindView(R.id.textview_purchase_diamond_package_activity_error_code) TextView promoCodeErrorTextView;
    /**
     * Set in onCreate from the SHOW_LOGOUT_BUTTON extra. This happens before the options menu is
     * built, so onCreateOptionsMenu can decide whether to inflate the sign-out menu.
     */
    Boolean logoutButtonVisible = false;

    /**
     * Builds an invoice from the catalog snapshot alone, with no billing flow, and hands it to
     * submitOrder. The binders call it when lookup reports a package as active.
     */
    private void submitPurchase(PurchaseSnapshot record) {
        ProductInvoice invoice = ProductInvoice.fromSnapshot(record);
        submitOrder(invoice);
    }

    /**
     * Starts the store purchase for one package. The loading dialog shown here stays up through
     * the whole submitOrder chain and is dismissed by whichever callback ends that chain.
     */
    private void purchasePackage(final PurchaseSnapshot record) {
        if (record == null) {
            showAlert(getString(R.string.general_error), getString(R.string.base_purchase_choose_an_item));
            return;
        }
        showLoadingDialog();
        launchPurchase(
                record.getProductId(),
                new PurchaseResultCallback() {
                    @Override
                    public void onConnectionError() {
                        // For a connection error only the dialog is closed; no alert is shown.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(PurchaseError code, BillingPurchaseResult purchase, Exception err) {
                        dismissLoadingDialog();
                        showAlert(getString(R.string.general_error), getString(R.string.general_error_description));
                    }

                    @Override
                    public void onSuccess(PurchaseError code, BillingPurchaseResult purchase) {
                        // The invoice pairs the catalog record with the store's purchase result,
                        // unlike submitPurchase, which uses the snapshot only.
                        ProductInvoice invoice = ProductInvoice.fromRecord(record, purchase);
                        submitOrder(invoice);
                    }
                });
    }

    /**
     * Reports an invoice to the server and then upgrades and refreshes the account: purchaseTier,
     * then migrateToOle, then fetchProfiles, each started only from the previous call's success
     * path. RESULT_OK is set only when all three succeed. A purchaseTier error shows the server's
     * message and closes the screen when the dialog button is pressed. A network failure of
     * migrateToOle closes the screen at once, without a result.
     */
    private void submitOrder(final ProductInvoice invoice) {

        PurchaseCenter.purchaseTier(invoice,
                new ApiCallback<JsonObject>() {

                    @Override
                    public void onError(String message, Integer code, ApiService.ErrorInfo errors) {
                        dismissLoadingDialog();
                        showAlertWithAction(
                                getString(R.string.general_error),
                                message,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onSuccess(JsonObject body, Integer code) {
                        ApiClient.getApiService()
                                .migrateToOle()
                                .enqueue(new Callback<ApiService.ApiResponse<ProfileSerializer>>() {
                                    @Override
                                    public void onFailure(Call<ApiService.ApiResponse<ProfileSerializer>> call, Throwable t) {
                                        dismissLoadingDialog();
                                        finish();
                                    }

                                    @Override
                                    public void onResponse(Call<ApiService.ApiResponse<ProfileSerializer>> call, Response<ApiService.ApiResponse<ProfileSerializer>> response) {
                                        // Retrofit calls onResponse for any HTTP status, so the
                                        // profile refresh runs even when the migration returned an
                                        // error status.
                                        ProfileCenter.fetchProfiles(new ApiCallback<Object>() {
                                            @Override
                                            public void onSuccess(Object body, Integer code) {
                                                // setResult comes before finish so that the result
                                                // is delivered to the caller.
                                                setResult(Activity.RESULT_OK);
                                                dismissLoadingDialog();
                                                finish();
                                            }

                                            @Override
                                            public void onError(String message, Integer code, ApiService.ErrorInfo errors) {

                                            }
                                        });
                                    }
                                });
                    }
                });
    }

    @Override
    protected void onBillingReady() {
        // The dialog covers the catalog query. It is closed either after all four packages are
        // bound or on a query error.
        showLoadingDialog();
        // Product ids queried from the store. The same strings are used below to pick each package
        // out of the catalog, so the two sets must stay in step.
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("ole_1_month");
        skuList.add("ole_3_month");
        skuList.add("ole_6_month");
        skuList.add("ole_12_month");
        queryPurchases(
                skuList,
                new PurchaseQueryCallback() {
                    @Override
                    public void onError(PurchaseError code, Exception err) {
                        dismissLoadingDialog();
                        // Without the catalog nothing can be bought, so the alert's button closes
                        // the screen.
                        showAlertWithAction(
                                getString(R.string.general_error),
                                getString(R.string.general_error_description),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onSuccess(PurchaseError code, ProductCatalog catalog) {

                        // The one-month package is bound first because the 3, 6 and 12 month
                        // binders read month1Package's price for their per-month line.
                        bindOneMonthPackage(PurchaseSnapshot
                                .lookup(
                                        "ole_1_month",
                                        catalog));
                        bindThreeMonthPackage(PurchaseSnapshot
                                .lookup(
                                        "ole_3_month",
                                        catalog));
                        bindSixMonthPackage(PurchaseSnapshot
                                .lookup(
                                        "ole_6_month",
                                        catalog));
                        bindTwelveMonthPackage(PurchaseSnapshot
                                .lookup(
                                        "ole_12_month",
                                        catalog));
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Stores the snapshot. If lookup marked it active, it is submitted at once through
     * submitPurchase. When the view is bound, the item is filled and bindPricePerMonth receives
     * the one-month price, false and the month count 12.
     */
    public void bindTwelveMonthPackage(PurchaseSnapshot month12Package) {
        this.month12Package = month12Package;
        if (this.month12Package == null) {
            return;
        }

        if (this.month12Package.isActive()) {
            submitPurchase(this.month12Package);
        }

        if (purchaseItem12MonthView != null) {
            purchaseItem12MonthView.bindPurchaseItem(this.month12Package, getString(R.string.diamond_purchase_activity_12_month_package), 12);
            purchaseItem12MonthView.bindPricePerMonth(this.month1Package.getPrice(), false, 12);
        }
    }

    /**
     * Same steps as the other binders, but with no per-month line, since this package's price is
     * the one the others pass along.
     */
    public void bindOneMonthPackage(PurchaseSnapshot month1Package) {
        this.month1Package = month1Package;
        if (this.month1Package == null) {
            return;
        }

        if (this.month1Package.isActive()) {
            submitPurchase(this.month1Package);
        }

        if (purchaseItem1MonthView != null) {
            purchaseItem1MonthView.bindPurchaseItem(this.month1Package, getString(R.string.diamond_purchase_activity_month_package), 1);
        }
    }

    public void bindSixMonthPackage(PurchaseSnapshot month6Package) {
        this.month6Package = month6Package;
        if (this.month6Package == null) {
            return;
        }

        if (this.month6Package.isActive()) {
            submitPurchase(this.month6Package);
        }

        if (purchaseItem6MonthView != null) {
            purchaseItem6MonthView.bindPurchaseItem(this.month6Package, getString(R.string.diamond_purchase_activity_6_month_package), 6);
            purchaseItem6MonthView.bindPricePerMonth(this.month1Package.getPrice(), false, 6);
        }
    }


    /**
     * The three-month item is the only one that gets highlight() and the only one that passes true
     * to bindPricePerMonth.
     */
    public void bindThreeMonthPackage(PurchaseSnapshot month3Package) {
        this.month3Package = month3Package;
        if (this.month3Package == null) {
            return;
        }

        if (this.month3Package.isActive()) {
            submitPurchase(this.month3Package);
        }

        if (purchaseItem3MonthView != null) {
            purchaseItem3MonthView.bindPurchaseItem(this.month3Package,
                    getString(R.string.diamond_purchase_activity_3_month_package), 3);
            purchaseItem3MonthView.highlight();
            purchaseItem3MonthView.bindPricePerMonth(this.month1Package.getPrice(), true, 3);
        }
    }

    /**
     * An empty code only reveals the error label and sends nothing. Otherwise the code goes to
     * validatePromotion and PromoCodeCallback handles the reply; the label is hidden again only
     * when that reply succeeds.
     */
    protected void submitPromoCode() {
        if (promoCodeEditText.getText().toString().isEmpty()) {
            promoCodeErrorTextView.setVisibility(View.VISIBLE);
        } else {
            showLoadingDialog();
            ResultCode codePromotionResult = new ResultCode(promoCodeEditText.getText().toString(), 11111);
            ApiClient.getApiService().validatePromotion(codePromotionResult).enqueue(new PromoCodeCallback(this));
        }
    }

    @Override
    protected int getPurchaseMode() {
        return 17000;
    }

    @Override
    protected int getPurchaseType() {
        return 20;
    }

    /**
     * Item clicks pass the current field. Before the catalog arrives that field is still null, and
     * purchasePackage then shows the choose-an-item alert.
     */
    @OnClick(R.id.diamondpurchaseitem_purchase_diamond_activity_1_month)
    public void onClick1MonthItem(View view) {
        purchasePackage(this.month1Package);
    }

    @OnClick(R.id.diamondpurchaseitem_purchase_diamond_activity_3_month)
    public void onClick3MonthItem(View view) {
        purchasePackage(this.month3Package);
    }

    @OnClick(R.id.diamondpurchaseitem_purchase_diamond_activity_6_month)
    public void onClick6MonthItem(View view) {
        purchasePackage(this.month6Package);
    }

    @OnClick(R.id.diamondpurchaseitem_purchase_diamond_activity_12_month)
    public void onClick12MonthItem(View view) {
        purchasePackage(this.month12Package);
    }

    @OnClick(R.id.textview_purchase_diamond_package_activity_termes_and_conditions)
    public void onClickTermsAndConditionButton(View view) {
        Intent intent = new Intent(this, TermsAndConditionsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.textview_purchase_diamond_package_activity_submit_code)
    public void onClickSubitPromoCode(View view) {
        submitPromoCode();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_ole_mode);
        // ButterKnife.bind must follow setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);

        // Replace the base screen's toolbar with this layout's own one
        super.toolbar.setVisibility(View.GONE);
        ViewGroup viewGroup = (ViewGroup) super.toolbar.getParent();
        viewGroup.removeView(super.toolbar);
        // Must come after ButterKnife.bind, because this class's toolbar field is null until
        // binding.
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icone_arrow_back_red);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ole_section_title));

        // The sign-out variant turns off up navigation and enables the sign-out menu item instead.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("SHOW_LOGOUT_BUTTON", false)) {
                logoutButtonVisible = true;
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        }
        // On a new instance the package fields are still null here, so each binder stores null and
        // returns. The real binding happens in onBillingReady.
        bindOneMonthPackage(month1Package);
        bindThreeMonthPackage(month3Package);
        bindSixMonthPackage(month6Package);
        bindTwelveMonthPackage(month12Package);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (logoutButtonVisible) {
            getMenuInflater().inflate(R.menu.signout, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sign-out clears the session through AppPreferences.logout and closes the screen without
        // a result; home behaves like back.
        int id = item.getItemId();
        switch (id) {
            case R.id.signout_toolbar_action:
                AppPreferences.logout();
                finish();
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
