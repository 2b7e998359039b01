/*
 * Shows a subscription purchase screen by supplying texts, header images and four product ids to
 * the base purchase activity. buildPurchaseItems turns catalog lookups for those ids into display
 * rows. After billing reports a purchase, or an existing purchase is found, the code builds a
 * SubscriptionRecord from the billing token, product id and purchase time and sends it through
 * PurchaseCenter.purchaseViewer. The activity closes when the server accepts the record.
 */
package ca.lorvotro.seeyou.controller.home.viewer;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import ca.lorvotro.seeyou.center.PurchaseCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.center.billing.util.CatalogOffer;
import ca.lorvotro.seeyou.center.billing.util.ProductCatalog;
import ca.lorvotro.seeyou.center.billing.util.PurchaseError;
import ca.lorvotro.seeyou.controller.base.SYBasePurchaseActivity;
import ca.lorvotro.seeyou.model.date.ApiDate;
import ca.lorvotro.seeyou.model.purchase.PurchaseDetails;
import ca.lorvotro.seeyou.model.purchase.SubscriptionRecord;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.goseeyou.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class PurchaseViewerProfilesActivity extends SYBasePurchaseActivity {
    @Override
    protected String getTitleText() {
        return this.getString(R.string.purchase_viewer_profiles_title);
    }

    @Override
    protected String getDescription() {
        return this.getString(R.string.purchase_viewer_profiles_description);
    }

    @Override
    protected String getDescriptionTitle() {
        return this.getString(R.string.purchase_viewer_profiles_description_title);
    }

    @Override
    protected String getDisclosureText() {
        return this.getString(R.string.purchase_subscription_disclosure);
    }

    /**
     * Both header drawables come from the app's resources through ContextCompat.
     */
    @Override
    protected Drawable getHeaderImage() {
        return ContextCompat.getDrawable(this, R.drawable.icone_page_modeghost);
    }

    @Override
    protected Drawable getHeaderBackground() {
        return ContextCompat.getDrawable(this, R.drawable.picture_modeghost);
    }

    @Override
    protected ArrayList<String> getProductIds() {
        // The order of these ids matters, because buildPurchaseItems pairs each position with a
        // label and month count by index.
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add("viewer_list_1_month");
        productIds.add("viewer_list_3_month");
        productIds.add("viewer_list_6_month");
        productIds.add("viewer_list_12_month");
        return productIds;
    }

    @Override
    protected String getContinueButtonText() {
        return this.getString(R.string.purchase_viewer_profiles_button);
    }

    @Override
    protected boolean isConsumable() {
        return false;
    }

    /**
     * This value is returned unchanged to the base class.
     */
    @Override
    protected int getPurchaseType() {
        return 12000;
    }

    @Override
    protected boolean isSubscription() {
        return true;
    }

    @Override
    protected ArrayList<PurchaseDetails> buildPurchaseItems(ProductCatalog pc, ArrayList<String> itemsList) {
        this.getString(R.string.purchase_viewer_profiles_month);
        ArrayList<String> monthStrings = new ArrayList<>();
        monthStrings.add(this.getString(R.string.purchase_viewer_profiles_1_month));
        monthStrings.add(this.getString(R.string.purchase_viewer_profiles_3_month));
        monthStrings.add(this.getString(R.string.purchase_viewer_profiles_6_month));
        monthStrings.add(this.getString(R.string.purchase_viewer_profiles_12_month));
        ArrayList<PurchaseDetails> purchaseList = new ArrayList<>();
        int i = 0;
        // These month counts line up with monthStrings, so index 2 gives the six-month label and
        // the value 6.
        int[] monthValues = new int[]{1, 3, 6, 12};
        String monthString;
        // i advances in the loop update for every id, including ones without an offer. For the
        // input list [1, 3, 6, 12 month ids], if the 3-month id has no offer, row 1 is disabled
        // and the 6-month id still reads index 2.
        for (Iterator<String> iterator = itemsList.iterator(); iterator.hasNext(); i++) {
            String productId = iterator.next();
            BillingPurchaseResult ret = pc.getPurchase(productId);
            CatalogOffer newOffer = pc.getOffer(productId);
            monthString = (String) monthStrings.get(i);
            // A missing catalog offer produces a disabled row with the not-buyable text and an
            // empty last string; the purchase result is not used in that case.
            if (newOffer == null) {
                PurchaseDetails purchaseDetails = new PurchaseDetails(false, this.getString(R.string.purchase_partner_profile_not_buyable), monthString, "");
                purchaseList.add(purchaseDetails);
            } else {
                PurchaseDetails purchaseDetails = new PurchaseDetails(monthString, this, ret, newOffer, monthValues[i]);
                purchaseList.add(purchaseDetails);
            }
        }
        return purchaseList;
    }

    @Override
    protected PurchaseResultHandler createResultHandler(CatalogOffer selectedOffer) {
        // Server callback for a fresh purchase: success closes the activity. Failure shows the
        // server message in an alert but leaves the screen open.
        final ApiCallback callback = new ApiCallback<JsonObject>() {
            public void onSuccess(JsonObject result, Integer statusCode) {
                PurchaseViewerProfilesActivity.this.dismissLoadingDialog();
                Log.wtf("seeyou", "Purchase Viewer Profiles Activity: viewer purchase success");
                PurchaseViewerProfilesActivity.this.finish();
            }

            public void onError(String message, Integer statusCode, ErrorInfo error) {
                PurchaseViewerProfilesActivity.this.dismissLoadingDialog();
                PurchaseViewerProfilesActivity.this.showAlert(PurchaseViewerProfilesActivity.this.getString(R.string.general_error), message);
                Log.wtf("seeyou", "Purchase Viewer Profiles Activity: viewer purchase failure");
                this.logError("Purchase Viewer Profiles Activity", message, statusCode, error);
            }
        };
        // Billing success shows the loading dialog before the server call, so the callback's
        // dismiss pairs with it. Billing failure only shows a generic alert and makes no server
        // call.
        return new PurchaseResultHandler() {
            public void onSuccess(PurchaseError purchaseError, BillingPurchaseResult purchaseResult) {
                PurchaseViewerProfilesActivity.this.showLoadingDialog();
                // selectedOffer is the offer captured when the handler was created, not one read
                // at callback time.
                SubscriptionRecord subscription = PurchaseViewerProfilesActivity.this.buildViewerPurchase(purchaseResult, selectedOffer);
                PurchaseCenter.purchaseViewer(subscription, callback);
            }

            public void onFailure(PurchaseError purchaseError) {
                PurchaseViewerProfilesActivity.this.showAlert(PurchaseViewerProfilesActivity.this.getString(R.string.general_error), PurchaseViewerProfilesActivity.this.getString(R.string.general_error_description));
            }
        };
    }

    @Override
    protected void handleExistingPurchase(final BillingPurchaseResult billingPurchase, CatalogOffer selectedOffer) {
        ApiCallback callback = new ApiCallback<JsonObject>() {
            public void onSuccess(JsonObject result, Integer statusCode) {
                PurchaseViewerProfilesActivity.this.dismissLoadingDialog();
                Log.wtf("seeyou", "Purchase Viewer Profiles Activity: viewer purchase success");
                PurchaseViewerProfilesActivity.this.finish();
            }

            public void onError(String message, Integer statusCode, ErrorInfo error) {
                PurchaseViewerProfilesActivity.this.dismissLoadingDialog();
                PurchaseViewerProfilesActivity.this.showAlertWithAction(PurchaseViewerProfilesActivity.this.getString(R.string.general_error), message, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PurchaseViewerProfilesActivity.this.finish();
                    }
                });
                Log.wtf("seeyou", "Purchase Viewer Profiles Activity: viewer purchase failure");
                this.logError("Purchase Viewer Profiles Activity", message, statusCode, error);
            }
        };
        SubscriptionRecord subscription = this.buildViewerPurchase(billingPurchase, selectedOffer);
        PurchaseCenter.purchaseViewer(subscription, callback);
    }

    private SubscriptionRecord buildViewerPurchase(BillingPurchaseResult billingResult, CatalogOffer selectedOffer) {
        // Builds the server record from four values: the constant 30000 passed as its first
        // argument, the billing token, the selected offer's product id, and the purchase time
        // (milliseconds) formatted through ApiDate.
        SubscriptionRecord sub = new SubscriptionRecord(30000, billingResult.getPurchaseToken(), selectedOffer.getProductId(), ApiDate.format(new Date(billingResult.getPurchaseTime())));
        // The whole record is serialized with Gson only for the log line; the returned object is
        // unchanged.
        Log.wtf("seeyou", "Purchase Viewer Profiles Activity: purchase viewer json: " + (new Gson().toJson(sub)));
        return sub;
    }
}
