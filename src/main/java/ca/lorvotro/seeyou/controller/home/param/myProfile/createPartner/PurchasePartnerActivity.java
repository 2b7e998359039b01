/*
 * Fills in the hooks of SYBasePurchaseActivity for the partner-mode subscription: texts, images, a
 * fixed purchase type, four product ids, and the rows built from the store catalog. Whether a
 * purchase has just been made or was already owned, it is sent to the server through
 * PurchaseCenter.purchasePartnerMode as a UserSubscriptionPurchase built by buildPurchaseRequest.
 * A server success closes the screen. A server error closes it for an owned purchase but only
 * shows an alert for a new one.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;

import ca.lorvotro.seeyou.center.PurchaseCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.center.billing.util.CatalogOffer;
import ca.lorvotro.seeyou.center.billing.util.ProductCatalog;
import ca.lorvotro.seeyou.center.billing.util.PurchaseError;
import ca.lorvotro.seeyou.controller.base.SYBasePurchaseActivity;
import ca.lorvotro.seeyou.model.date.ApiDate;
import ca.lorvotro.seeyou.model.purchase.PurchaseDetails;
import ca.lorvotro.seeyou.model.purchase.UserSubscriptionPurchase;

import com.google.gson.JsonObject;
import com.goseeyou.R;

import java.util.ArrayList;
import java.util.Date;

public class PurchasePartnerActivity extends SYBasePurchaseActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.purchase_partner_profile_title);
    }

    @Override
    protected String getDescription() {
        return getString(R.string.purchase_partner_profile_description);
    }

    @Override
    protected String getDescriptionTitle() {
        return getString(R.string.purchase_partner_profile_description_title);
    }

    @Override
    protected String getDisclosureText() {
        return getString(R.string.purchase_subscription_disclosure);
    }

    @Override
    protected Drawable getHeaderImage() {
        return androidx.core.content.ContextCompat.getDrawable(this, R.drawable.icone_page_partenaire);

    }

    @Override
    protected Drawable getHeaderBackground() {
        return androidx.core.content.ContextCompat.getDrawable(this, R.drawable.picture_page_partener);
    }

    @Override
    protected int getPurchaseType() {
        // Returns the fixed code 13000, used as it stands.
        return 13000;
    }

    @Override
    protected String getContinueButtonText() {
        return getString(R.string.purchase_partner_button);
    }

    @Override
    protected void handleExistingPurchase(BillingPurchaseResult purchase, CatalogOffer matchingOffer) {
        ApiCallback<JsonObject> handler = new ApiCallback<JsonObject>() {
            @Override
            public void onError(String errorMessage, Integer errorCode, ApiService.ErrorInfo errorInfo) {
                dismissLoadingDialog();
                showAlertWithAction(getString(R.string.general_error), errorMessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                Log.wtf("seeyou", "Purchase Partner Activity: partner purchase failure");
                logError("Purchase Partner Activity", errorMessage, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(JsonObject result, Integer errorCode) {
                dismissLoadingDialog();
                Log.wtf("seeyou", "Purchase Partner Activity: partner purchase success");
                finish();
            }
        };

        PurchaseCenter.purchasePartnerMode(buildPurchaseRequest(purchase, matchingOffer), handler);
    }

    /**
     * A subscription that is never consumed, so an owned one stays owned across sessions.
     */
    @Override
    protected boolean isConsumable() {
        return false;
    }

    @Override
    protected boolean isSubscription() {
        return true;
    }

    @Override
    protected ArrayList<String> getProductIds() {
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add("partner_1_month");
        productIds.add("partner_3_month");
        productIds.add("partner_6_month");
        productIds.add("parnter_12_month");
        return productIds;
    }

    @Override
    protected ArrayList<PurchaseDetails> buildPurchaseItems(ProductCatalog catalog, ArrayList<String> productIds) {
        String perMonthAmount = getString(R.string.purchase_ghost_mode_month);

        ArrayList<String> cellTitles = new ArrayList<>();

        cellTitles.add(getString(R.string.purchase_partner_profile_1_month));
        cellTitles.add(getString(R.string.purchase_partner_profile_3_month));
        cellTitles.add(getString(R.string.purchase_partner_profile_6_month));
        cellTitles.add(getString(R.string.purchase_partner_profile_12_month));

        ArrayList<PurchaseDetails> items = new ArrayList<PurchaseDetails>();

        int[] months = new int[]{1, 3, 6, 12};

        // productIds may hold at most four entries. Beyond that, cellTitles.get(i) and months[i]
        // run out of range.
        for(int i = 0; i < productIds.size(); i++) {

            String id = productIds.get(i);
            // Both lookups use the same id, so result and product describe the same store item.
            BillingPurchaseResult result = catalog.getPurchase(id);
            CatalogOffer product = catalog.getOffer(id);
            String cellTitle = cellTitles.get(i);

            // The 6 and 12 month offers are listed but shown as not purchasable
            if((product == null) || (product.getProductId().equals("partner_6_month")) || (product.getProductId().equals("parnter_12_month"))) {
                // A disabled row with a "not buyable" message and an empty fourth value. It is
                // used when the catalog has no offer for the id.
                items.add(new PurchaseDetails(false, getString(R.string.purchase_partner_profile_not_buyable), cellTitle, ""));
            }
            else {
                // For example, i = 1 gives "partner_3_month", the 3-month title and months[1] = 3.
                items.add(new PurchaseDetails(cellTitle, this, result, product, months[i]));
            }
        }

        return items;
    }

    @Override
    protected PurchaseResultHandler createResultHandler(final CatalogOffer productBeingPurchased) {

        // Created once per call and captured by the returned handler. A server error leaves the
        // screen open so the user can try again.
        ApiCallback<JsonObject> purchasePartnerApiHandler = new ApiCallback<JsonObject>() {
            @Override
            public void onError(String errorMessage, Integer errorCode, ApiService.ErrorInfo errorInfo) {
                dismissLoadingDialog();
                showAlert(getString(R.string.general_error), errorMessage);
                Log.wtf("seeyou", "Purchase Partner Activity: partner purchase failure");
                logError("Purchase Partner Activity", errorMessage, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(JsonObject result, Integer errorCode) {
                dismissLoadingDialog();
                Log.wtf("seeyou", "Purchase Partner Activity: partner purchase success");
                finish();
            }
        };



        return new PurchaseResultHandler() {
            @Override
            public void onFailure(PurchaseError error) {
                showAlert(getString(R.string.general_error), getString(R.string.general_error_description));
            }

            @Override
            public void onSuccess(PurchaseError error, BillingPurchaseResult purchase) {
                showLoadingDialog();
                // productBeingPurchased is the final parameter captured here, so the request names
                // the offer chosen when this handler was created.
                PurchaseCenter.purchasePartnerMode(buildPurchaseRequest(purchase, productBeingPurchased), purchasePartnerApiHandler);
            }
        };
    }

    private UserSubscriptionPurchase buildPurchaseRequest(BillingPurchaseResult result, CatalogOffer offer) {


        UserSubscriptionPurchase userPurchase = new UserSubscriptionPurchase(30000, result.getPurchaseToken(), offer.getProductId(), ApiDate.format(new Date(result.getPurchaseTime())));

        Log.wtf("seeyou", "Purchase Partner Activity: purchase partner request for product: " + offer.getProductId());

        return userPurchase;
    }

}
