/*
 * Purchase screen for advanced search subscriptions, built on SYBasePurchaseActivity; the
 * overrides supply its texts, images, four product ids and the list of offers shown. When billing
 * reports a new purchase, the handler from createResultHandler shows a loading dialog and sends a
 * SubscriptionPurchase, built from the transaction and the offer, to the server through
 * PurchaseCenter.purchaseCredits. handleExistingPurchase sends the same request for a transaction
 * that already exists. A server success closes the activity, and a server error shows an alert and
 * is logged.
 */
package ca.lorvotro.seeyou.controller.home.search;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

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
import ca.lorvotro.seeyou.model.purchase.SubscriptionPurchase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.goseeyou.R;

import java.util.ArrayList;
import java.util.Date;

public class PurchaseAdvancedSearchActivity extends SYBasePurchaseActivity {

    /**
     * Builds the server request from the billing token, the offer's product id and the purchase
     * time. The time is read as milliseconds since the epoch, wrapped in a Date and formatted by
     * ApiDate.
     */
    private SubscriptionPurchase buildPurchaseRequest(BillingPurchaseResult transaction, CatalogOffer offer) {
        SubscriptionPurchase purchasedCredits = new SubscriptionPurchase(30000,
                transaction.getPurchaseToken(),
                offer.getProductId(),
                ApiDate.format(new Date(transaction.getPurchaseTime())));

        // The JSON form is produced only for the log line; the returned object is what gets sent.
        Gson gson = new Gson();
        String response = gson.toJson(purchasedCredits);
        Log.wtf("seeyou", String.format("%s: purchase json: %s",
                "Purchase Advanced Search Activity", response));
        return purchasedCredits;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.purchase_advanced_search_title);
    }

    @Override
    protected String getDescription() {
        return getString(R.string.purchase_advanced_search_description);
    }

    @Override
    protected String getDescriptionTitle() {
        return getString(R.string.purchase_advanced_search_description_title);
    }

    @Override
    protected String getDisclosureText() {
        return getString(R.string.purchase_subscription_disclosure);
    }

    @Override
    protected Drawable getHeaderImage() {
        return ContextCompat.getDrawable(this, R.drawable.icone_recherche_avancee_pastille);
    }

    /**
     * Keep this order: buildPurchaseItems pairs products by position with its descriptions and
     * month counts, which are listed in the same order.
     */
    @Override
    protected ArrayList<String> getProductIds() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add("advanced_search_1_month");
        ids.add("advanced_search_3_month");
        ids.add("advanced_search_6_month");
        ids.add("advanced_search_12_month");
        return ids;
    }

    @Override
    protected String getContinueButtonText() {
        return getString(R.string.purchase_advanced_search_button);
    }

    @Override
    protected ArrayList<PurchaseDetails> buildPurchaseItems(ProductCatalog catalog,
                                                                  ArrayList<String> displayProducts) {
        ArrayList<String> all_descriptions = new ArrayList<>();
        all_descriptions.add(getString(R.string.purchase_advanced_search_1_month));
        all_descriptions.add(getString(R.string.purchase_advanced_search_3_month));
        all_descriptions.add(getString(R.string.purchase_advanced_search_6_month));
        all_descriptions.add(getString(R.string.purchase_advanced_search_12_month));

        ArrayList<PurchaseDetails> items = new ArrayList<>();
        int[] months = new int[]{1, 3, 6, 12};
        // Entry i of displayProducts is paired with description i and months[i], so more than four
        // products would run past both lists. For example, i = 2 gives the six-month text and a
        // count of 6.
        for (int i = 0; i < displayProducts.size(); i++) {
            String productId = displayProducts.get(i);
            BillingPurchaseResult product = catalog.getPurchase(productId);
            CatalogOffer offer = catalog.getOffer(productId);
            String description = all_descriptions.get(i);

          // A product without an offer cannot be bought, so a disabled entry with the not-buyable
          // text and an empty final field is shown in its place.
          if (offer == null) {
            items.add(new PurchaseDetails(false, getString(R.string.purchase_partner_profile_not_buyable), description, ""));
          } else {
            items.add(new PurchaseDetails(description, this, product, offer, months[i]));
          }
        }

        return items;
    }

    /**
     * The returned handler reacts to the billing result for the given offer, and apiCallback then
     * reacts to the server's answer to the purchase request.
     */
    @Override
    protected PurchaseResultHandler createResultHandler(CatalogOffer offer) {
        ApiCallback<JsonObject> apiCallback = new ApiCallback<JsonObject>() {
          @Override
          public void onError(String errorMessage, Integer errorCode, ErrorInfo errorInfo) {
            // On a server error the loading dialog is removed and the message is shown, but the
            // activity stays open, unlike the error path in handleExistingPurchase.
            dismissLoadingDialog();
            showAlert(getString(R.string.general_error), errorMessage);
            Log.wtf("seeyou", String.format("%s: purchase failure", "Purchase Advanced Search Activity"));

            logError("Purchase Advanced Search Activity", errorMessage, errorCode, errorInfo);
          }

          @Override
          public void onSuccess(JsonObject result, Integer responseCode) {
            dismissLoadingDialog();
            Log.wtf("seeyou", String.format("%s: purchase success", "Purchase Advanced Search Activity"));
            // Closing the screen is the only action taken on success.
            finish();
          }
        };
        return new PurchaseResultHandler() {
          @Override
          public void onFailure(PurchaseError error) {
            // A billing failure shows a generic message; the error itself is neither shown nor
            // logged.
            showAlert(getString(R.string.general_error), getString(R.string.general_error_description));
          }

          @Override
          public void onSuccess(PurchaseError error, BillingPurchaseResult transaction) {
            // The dialog stays up until one of apiCallback's methods dismisses it.
            showLoadingDialog();
            PurchaseCenter.purchaseCredits(buildPurchaseRequest(transaction, offer), apiCallback);
          }
        };
    }

    @Override
    protected Drawable getHeaderBackground() {
        return ContextCompat.getDrawable(this, R.drawable.image_reglage_avancee);
    }

    @Override
    protected void handleExistingPurchase(BillingPurchaseResult transaction, CatalogOffer offer) {
        // On error, the alert's button closes the activity, so the user leaves this screen whether
        // or not the server accepted the existing purchase.
        ApiCallback<JsonObject> apiCallback = new ApiCallback<JsonObject>() {
            @Override
            public void onError(String errorMessage, Integer errorCode, ErrorInfo errorInfo) {
                dismissLoadingDialog();
                showAlertWithAction(getString(R.string.general_error), errorMessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                Log.wtf("seeyou", String.format("%s: purchase failure", "Purchase Advanced Search Activity"));

                logError("Purchase Advanced Search Activity", errorMessage, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(JsonObject result, Integer responseCode) {
                dismissLoadingDialog();
                Log.wtf("seeyou", String.format("%s: purchase success", "Purchase Advanced Search Activity"));
                finish();
            }
        };
        // The existing transaction goes through the same request builder and endpoint as a new
        // purchase.
        SubscriptionPurchase request = buildPurchaseRequest(transaction, offer);
        PurchaseCenter.purchaseCredits(request, apiCallback);
    }

    /**
     * These three flags describe the product to the base class: a subscription that is not
     * consumed. The purchase type value is passed through as is.
     */
    @Override
    protected boolean isConsumable() {
        return false;
    }

    @Override
    protected int getPurchaseType() {
        return 15000;
    }

    @Override
    protected boolean isSubscription() {
        return true;
    }

    @Override
    protected View createCustomView() {
        // The view is inflated with a null parent, so the caller has to attach it.
        return LayoutInflater.from(this).inflate(R.layout.layout_purchase_search_custom_view, null);
    }
}
