/*
 * Purchase screen for match packs, built on SYBasePurchaseActivity, that offers four product ids,
 * each with its button text. After billing reports a purchase, the handler from
 * createResultHandler stores the transaction in selectedTransaction, shows a loading dialog and
 * sends a MatchPurchase to the server through PurchaseCenter.purchaseMatch. handleExistingPurchase
 * sends the same request for a transaction that already exists. When the server accepts, the
 * transaction is passed to consumePurchase; on a server error, the error is logged and an alert is
 * shown whose button closes the activity.
 */
package ca.lorvotro.seeyou.controller.home.search;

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
import ca.lorvotro.seeyou.model.purchase.MatchPurchase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.goseeyou.R;

import java.util.ArrayList;
import java.util.Date;

public class PurchaseCrushActivity extends SYBasePurchaseActivity {

    /**
     * Transaction from the latest billing success. It is set before the server call so the shared
     * apiCallback can consume it once the server accepts, and each new billing success overwrites
     * it.
     */
    private BillingPurchaseResult selectedTransaction;
    /**
     * Builds the server request from the billing token, the offer's product id and the purchase
     * time, which goes from milliseconds to a Date and is then formatted by ApiDate. The JSON copy
     * is only logged.
     */
    private MatchPurchase buildMatchPurchaseRequest(BillingPurchaseResult transaction, CatalogOffer offer) {
        MatchPurchase purchasedCredits = new MatchPurchase(30000,
                transaction.getPurchaseToken(),
                offer.getProductId(),
                ApiDate.format(new Date(transaction.getPurchaseTime())));

        Gson gson = new Gson();
        String response = gson.toJson(purchasedCredits);
        Log.wtf("seeyou", String.format("%s: purchase match json: %s",
                "Purchase Crush Activity", response));
        return purchasedCredits;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.purchase_crush_title);
    }

    @Override
    protected String getDescription() {
        return getString(R.string.purchase_crush_description);
    }

    @Override
    protected String getDescriptionTitle() {
        return getString(R.string.purchase_crush_description_title);
    }

    @Override
    protected String getDisclosureText() {
        return getString(R.string.purchase_item_disclosure);
    }

    @Override
    protected Drawable getHeaderImage() {
        return ContextCompat.getDrawable(this, R.drawable.icone_seeyou_pageseeyou);
    }

    /**
     * Keep this order: buildPurchaseItems pairs entry i of the displayed products with the i-th
     * button text.
     */
    @Override
    protected ArrayList<String> getProductIds() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add("match_10");
        ids.add("match_20");
        ids.add("match_50");
        ids.add("match_100");
        return ids;
    }

    @Override
    protected String getContinueButtonText() {
        return getString(R.string.purchase_crush_continue);
    }

    @Override
    protected ArrayList<PurchaseDetails> buildPurchaseItems(ProductCatalog catalog,
                                                                  ArrayList<String> displayProducts) {
        String description = getString(R.string.purchase_partner_profile_month);
        ArrayList<String> all_descriptions = new ArrayList<>();
        all_descriptions.add(getString(R.string.purchase_crush_10_seeyou));
        all_descriptions.add(getString(R.string.purchase_crush_20_seeyou));
        all_descriptions.add(getString(R.string.purchase_crush_50_seeyou));
        all_descriptions.add(getString(R.string.purchase_crush_100_seeyou));

        ArrayList<PurchaseDetails> items = new ArrayList<>();
        // Each displayed product takes the text at its own position, so at most four products fit.
        // For example, i = 1 pairs the second product with the second button text.
        for (int i = 0; i < displayProducts.size(); i++) {
            String productId = displayProducts.get(i);
            BillingPurchaseResult product = catalog.getPurchase(productId);
            CatalogOffer offer = catalog.getOffer(productId);
            String buttonName = all_descriptions.get(i);

          // A product with no offer is shown disabled, with the not-buyable text and an empty
          // final field.
          if (offer == null) {
            items.add(
                new PurchaseDetails(
                    false,
                    getString(R.string.purchase_partner_profile_not_buyable),
                    buttonName, ""));
          } else {
            // Buyable entries carry the billing result, the offer, the button text and the offer's
            // price as the last field.
            items.add(
                new PurchaseDetails(
                    product,
                    offer,
                    buttonName,
                    offer.getPrice()));
          }
        }

        return items;
    }

    @Override
    protected PurchaseResultHandler createResultHandler(CatalogOffer offer) {
        // One callback instance serves every purchase from this handler, which is why it reads the
        // transaction from selectedTransaction instead of capturing it.
        ApiCallback<JsonObject> apiCallback = new ApiCallback<JsonObject>() {
          @Override
          public void onError(String errorMessage, Integer errorCode, ErrorInfo errorInfo) {
            dismissLoadingDialog();
            // The error is logged before the alert, and the alert's button closes the activity.
            logError("Purchase Crush Activity", errorMessage, errorCode, errorInfo);

            showAlertWithAction(getString(R.string.general_error), errorMessage, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                finish();
              }
            });
          }

          @Override
          public void onSuccess(JsonObject result, Integer responseCode) {
            Log.wtf("seeyou", String.format("%s: match purchase success", "Purchase Crush Activity"));
            // Consumes the stored transaction, passing true as the second argument.
            consumePurchase(selectedTransaction, true);
          }
        };
        return new PurchaseResultHandler() {
          @Override
          public void onFailure(PurchaseError error) {
            // A billing failure shows a generic message without the error details.
            showAlert(getString(R.string.general_error), getString(R.string.general_error_description));
          }

          @Override
          public void onSuccess(PurchaseError error, BillingPurchaseResult transaction) {
            showLoadingDialog();
            // Must be stored before purchaseMatch is called, because the server callback can run
            // later and reads this field.
            selectedTransaction = transaction;
            PurchaseCenter.purchaseMatch(buildMatchPurchaseRequest(transaction, offer), apiCallback);
          }
        };
    }

    @Override
    protected Drawable getHeaderBackground() {
        return ContextCompat.getDrawable(this, R.drawable.picture_modeghost);
    }

    @Override
    protected void handleExistingPurchase(BillingPurchaseResult transaction, CatalogOffer offer) {
        // This callback captures transaction directly, so selectedTransaction plays no part for
        // existing purchases.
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
                Log.wtf("seeyou", String.format("%s: match purchase failure", "Purchase Crush Activity"));

                logError("Purchase Crush Activity", errorMessage, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(JsonObject result, Integer responseCode) {
                Log.wtf("seeyou", String.format("%s: match purchase success", "Purchase Crush Activity"));
                // This code consumes the transaction only after the server accepts it; a failed
                // server call leaves it unconsumed.
                consumePurchase(transaction, true);
            }
        };
        MatchPurchase request = buildMatchPurchaseRequest(transaction, offer);
        PurchaseCenter.purchaseMatch(request, apiCallback);
    }

    /**
     * These flags describe the product to the base class: it is not a subscription and not marked
     * consumable. The purchase type value is passed through as is.
     */
    @Override
    protected boolean isConsumable() {
        return false;
    }

    @Override
    protected int getPurchaseType() {
        return 14000;
    }

    @Override
    protected boolean isSubscription() {
        return false;
    }
}
