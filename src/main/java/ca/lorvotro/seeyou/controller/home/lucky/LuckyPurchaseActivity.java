/*
 * Configures the shared purchase screen for lucky-match packages. It supplies the texts, images,
 * and four product ids, and pairs each product id with its title by position. When a billing
 * purchase succeeds, the order is sent to the server through PurchaseCenter.purchaseLucky, and the
 * purchase is consumed only after the server accepts it. A server error shows the message and
 * closes the activity when it is acknowledged. Purchases already owned are passed to
 * handleExistingPurchase, which takes the same server-then-consume path without showing a loading
 * dialog.
 */
package ca.lorvotro.seeyou.controller.home.lucky;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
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
import ca.lorvotro.seeyou.model.purchase.LuckyMatchPurchase;
import ca.lorvotro.seeyou.model.purchase.PurchaseDetails;

import com.google.gson.JsonObject;
import com.goseeyou.R;

import java.util.ArrayList;
import java.util.Date;

public class LuckyPurchaseActivity extends SYBasePurchaseActivity {

  /**
   * The currently selected item
   */
  private BillingPurchaseResult selectedItem;

  /**
   * Create the purchase order attached to the billing purchase result
   *
   * @param purchase The billing purchase result
   * @return The Purchase Order
   */
  private LuckyMatchPurchase buildPurchaseOrder(BillingPurchaseResult purchase, CatalogOffer catalogOffer) {
    // The purchase time is passed to the Date constructor, which reads it as milliseconds since
    // the epoch, and is then formatted for the API.
    return new LuckyMatchPurchase(30000, purchase.getPurchaseToken(), catalogOffer.getProductId(), ApiDate.format(new Date(purchase.getPurchaseTime())));
  }

  @Override
  protected boolean isConsumable() {
    return false;
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.lucky_purchase_title);
  }

  @Override
  protected String getDescription() {
    return getString(R.string.lucky_purchase_description);
  }

  @Override
  public String getDescriptionSubtitle() {
    return getString(R.string.lucky_purchase_description_subtitle);
  }

  @Override
  protected String getDescriptionTitle() {
    return getString(R.string.lucky_purchase_description_title);
  }

  @Override
  protected String getDisclosureText() {
    // An empty string tells the base screen there is no disclosure text for these packages.
    return "";
  }

  @Override
  protected Drawable getHeaderImage() {
    return ContextCompat.getDrawable(this, R.drawable.icone_lucky_message);
  }

  @Override
  protected Drawable getHeaderBackground() {
    return ContextCompat.getDrawable(this, R.drawable.image_fond_lucky);
  }

  @Override
  protected int getPurchaseType() {
    return 16000;
  }

  @Override
  protected ArrayList<String> getProductIds() {
    // The order of these ids must match the title list in buildPurchaseItems, because the two are
    // paired by index.
    ArrayList<String> productIds = new ArrayList<>();
    productIds.add("lucky_match_1");
    productIds.add("lucky_match_10");
    productIds.add("lucky_match_20");
    productIds.add("lucky_match_50");
    return productIds;
  }

  @Override
  protected String getContinueButtonText() {
    return getString(R.string.lucky_purchase_button);
  }

  @Override
  protected boolean isSubscription() { return false; }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // The custom back icon is set only when the theme provides an action bar.
      actionBar.setHomeAsUpIndicator(R.drawable.icone_retour_lucky);
    }
  }

  @Override
  protected ArrayList<PurchaseDetails> buildPurchaseItems(ProductCatalog priceCatalog, ArrayList<String> productIds) {
    ArrayList<PurchaseDetails> purchaseItems = new ArrayList<>();
    ArrayList<String> purchaseTitle = new ArrayList<>();
    purchaseTitle.add(getString(R.string.lucky_purchase_1));
    purchaseTitle.add(getString(R.string.lucky_purchase_10));
    purchaseTitle.add(getString(R.string.lucky_purchase_20));
    purchaseTitle.add(getString(R.string.lucky_purchase_50));

    // Ids and titles are matched by index, so a product list longer than the four titles would
    // throw IndexOutOfBoundsException.
    for (int index = 0; index < productIds.size(); index++) {
      String productId = productIds.get(index);
      BillingPurchaseResult purchaseResult = priceCatalog.getPurchase(productId);
      CatalogOffer catalogOffer = priceCatalog.getOffer(productId);
      String displayName = purchaseTitle.get(index);

      // A product with no catalog offer still gets a row, marked not buyable with an explanatory
      // text and an empty price. This keeps the list aligned with the titles.
      if (catalogOffer == null) {
        purchaseItems.add(new PurchaseDetails(false, getString(R.string.purchase_partner_profile_not_buyable), displayName, ""));
      } else {
        purchaseItems.add(new PurchaseDetails(purchaseResult, catalogOffer, displayName, catalogOffer.getPrice()));
      }
    }
    return purchaseItems;
  }

  @Override
  protected PurchaseResultHandler createResultHandler(final CatalogOffer catalogOffer) {
    ApiCallback<JsonObject> apiCallback = new ApiCallback<JsonObject>() {
      @Override
      public void onSuccess(JsonObject returnValue, Integer apiReturnCode) {
        // Consumption waits for the server's acceptance, so a purchase is never consumed unless
        // the server has recorded it.
        consumePurchase(selectedItem, true);
      }

      @Override
      public void onError(String errorMessage, Integer apiReturnCode, ErrorInfo errorInfo) {
        // The loading dialog shown before the call is dismissed here. Confirming the alert then
        // finishes the activity.
        dismissLoadingDialog();
        showAlertWithAction(getString(R.string.general_error), errorMessage, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
      }
    };

    return new PurchaseResultHandler() {
      @Override
      public void onSuccess(PurchaseError purchaseError, BillingPurchaseResult result) {
        showLoadingDialog();
        // The result is stored in selectedItem before the server call, because the server
        // callback, created earlier, reads that field to know what to consume.
        selectedItem = result;
        PurchaseCenter.purchaseLucky(buildPurchaseOrder(result, catalogOffer), apiCallback);
      }

      @Override
      public void onFailure(PurchaseError purchaseError) {
        // A billing failure only shows a generic alert. The activity stays open, so the user can
        // try again.
        showAlert(getString(R.string.general_error), getString(R.string.general_error_description));
      }
    };
  }

  @Override
  protected void handleExistingPurchase(final BillingPurchaseResult purchaseResult, CatalogOffer catalogOffer) {
    ApiCallback<JsonObject> apiCallback = new ApiCallback<JsonObject>() {
      @Override
      public void onSuccess(JsonObject returnValue, Integer apiReturnCode) {
        consumePurchase(purchaseResult, true);
      }

      @Override
      public void onError(String errorMessage, Integer apiReturnCode, ErrorInfo errorInfo) {
        dismissLoadingDialog();
        showAlertWithAction(getString(R.string.general_error), errorMessage, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
      }
    };

    // Re-sends the already owned purchase to the server. On success it is consumed; on error the
    // activity is closed after the alert.
    PurchaseCenter.purchaseLucky(buildPurchaseOrder(purchaseResult, catalogOffer), apiCallback);
  }
}
