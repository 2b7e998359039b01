/*
 * Abstract activity that runs an in-app purchase screen on Google Play billing, with up to four
 * product tiers and a continue button. onCreate binds the views, fills the text from subclass
 * hooks and checks Play services. It then creates a PurchaseManager and starts setup. When setup
 * reports OK it sets purchaseActive, and on the main looper it queries the inventory, binds the
 * built purchase items to the tier views, and passes the first free item to
 * handleExistingPurchase. Tapping a tier sets selectedProduct, which the continue button buys
 * through a handler the subclass supplies. purchaseActive gates every billing call, and onDestroy
 * disposes the manager.
 */
package ca.lorvotro.seeyou.controller.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.os.HandlerCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.SYApplication;
import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.center.billing.util.CatalogOffer;
import ca.lorvotro.seeyou.center.billing.util.ProductCatalog;
import ca.lorvotro.seeyou.center.billing.util.PurchaseError;
import ca.lorvotro.seeyou.center.purchase.billing.PurchaseManager;
import ca.lorvotro.seeyou.controller.base.login.TermsAndConditionsActivity;
import ca.lorvotro.seeyou.controller.view.SYBasePurchaseItemView;
import ca.lorvotro.seeyou.controller.view.SYButton;
import ca.lorvotro.seeyou.controller.view.SYHeaderLinearLayout;
import ca.lorvotro.seeyou.model.purchase.PurchaseDetails;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.goseeyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the base activity for the purchase flows
 * it is built upon the PurchaseManager class
 *
 */
public abstract class SYBasePurchaseActivity extends LoggedBaseActivity {

    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "seeyou";

    /**
     * The four tier views are filled by ButterKnife.bind in onCreate, after setContentView, and
     * stay null until then. The inventory callback maps items 0 to 3 onto them from lowest to
     * highest.
     */
    @BindView(R.id.sybasepurchaseitemview_activity_base_purchase_lowest)
    SYBasePurchaseItemView syBasePurchaseItemViewLowest;
    @BindView(R.id.sybasepurchaseitemview_activity_base_purchase_medium_low)
    SYBasePurchaseItemView syBasePurchaseItemViewMediumLow;
    @BindView(R.id.sybasepurchaseitemview_activity_base_purchase_medium_high)
    SYBasePurchaseItemView syBasePurchaseItemViewMediumHigh;
    @BindView(R.id.sybasepurchaseitemview_activity_base_purchase_highest)
    SYBasePurchaseItemView syBasePurchaseItemViewHighest;
    @BindView(R.id.sybutton_activity_base_purchase_continue)
    SYButton syButtonContinue;
    @BindView(R.id.syheaderlinearlayout_base_purchase_activity)
    SYHeaderLinearLayout syHeaderLinearLayout;
    @BindView(R.id.textview_activity_base_purchase_description_title)
    TextView textViewDescriptionTitle;
    @BindView(R.id.textview_activity_base_purchase_description)
    TextView textViewDescription;
    @BindView(R.id.textview_activity_base_purchase_disclosure)
    TextView disclosureTextView;
    @BindView(R.id.framelayout_activity_base_purchase_custom_view)
    FrameLayout frameLayoutCustomView;
    @BindString(R.string.base_purchase_choose_an_item)
    String resourceChooseAnItem;
    @BindString(R.string.general_error)
    String resourceError;

    /**
     * Offer the continue button will buy. It is set by tapping a tier or by bindPurchaseItem for a
     * free item, and cleared by tapping the selected tier again. While it is null, continue shows
     * an alert instead of buying.
     */
    private CatalogOffer selectedProduct;

    /**
     * Set to true only in onSetupFinished when the response is OK, and never set back to false.
     * launchPurchase, consumePurchase and queryInventory bail out while it is false.
     */
    private boolean purchaseActive = false;

    /**
     * Created in onCreate, then disposed and set to null in onDestroy.
     */
    protected PurchaseManager purchaseManager;

    @BindView(R.id.textview_activity_base_purchase_description_subtitle)
    TextView textViewDescriptionSubtitle;

    @BindView(R.id.textview_base_purchase_activity_error_title)
    TextView textViewErrorTitle;
    @BindView(R.id.textview_base_purchase_activity_error_message)
    TextView textViewErrorMessage;
    @BindView(R.id.textview_base_purchase_activity_error_google)
    TextView textViewErrorGoogle;
    @BindView(R.id.textview_base_purchase_activity_divided_price)
    TextView textViewDividedPrice;
    @BindView(R.id.framelayout_base_purchase_activity_error)
    FrameLayout frameLayoutError;

    /**
     * Handler on the main looper that setup uses to run the loading dialog, the inventory query
     * and the view binding on the UI thread.
     */
    Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
    /**
     * Shared by every queryInventory call for the life of the activity, and only ever decremented.
     * Starting at 1, it allows one retry in total, not one per query.
     */
    private int retryCount = 1;

    /**
     * Splits PurchaseManager results into onSuccess and onFailure. As an inner class it holds a
     * reference to the activity. Subclasses supply one through createResultHandler.
     */
    public abstract class PurchaseResultHandler implements PurchaseManager.PurchaseListener {
        public abstract void onSuccess(PurchaseError result, BillingPurchaseResult resultingPurchase);

        public abstract void onFailure(PurchaseError result);

        @Override
        public void onPurchaseFinished(PurchaseError result, BillingPurchaseResult resultingPurchase) {
            // response -1005 is not reported as a failure
            if (result.isSuccess()) {
                this.onSuccess(result, resultingPurchase);
            } else {
                // For response -1005 neither abstract method runs, so an implementation waiting on
                // one of them gets no call at all.
                if (result.getResponse() != -1005) {
                    this.onFailure(result);
                }
            }
        }
    }

    /**
     * onInventory runs after a successful query. onError runs once the retry is used up, on any
     * exception, or when setup has not finished, and in those last cases it receives null.
     */
    public abstract class InventoryCallback {
        public abstract void onInventory(PurchaseError result, ProductCatalog inv);

        public abstract void onError(PurchaseError result);
    }

    /**
     * A non-null view returned here is added to frameLayoutCustomView during onCreate, after the
     * views are bound.
     */
    protected View createCustomView() {
        // no custom view by default
        return null;
    }

    protected abstract String getTitleText();

    protected abstract Drawable getHeaderBackground();

    protected abstract Drawable getHeaderImage();

    protected abstract String getDescriptionTitle();

    /**
     * onCreate compares this to "" and hides the subtitle view when it matches, so the default
     * hides it.
     */
    protected String getDescriptionSubtitle() {
        return "";
    }

    /**
     * An empty disclosure text hides the disclosure view in onCreate.
     */
    protected abstract String getDisclosureText();

    protected abstract String getDescription();

    /**
     * Queried as subscriptions or as one-time products depending on isSubscription. The same list
     * is handed to buildPurchaseItems, whose result is read by index into the four tier views.
     */
    protected abstract ArrayList<String> getProductIds();

    /**
     * When the first returned item is active, onInventory reads indexes 0 to 3, so the list needs
     * at least four entries in that case.
     */
    protected abstract ArrayList<PurchaseDetails> buildPurchaseItems(ProductCatalog productCatalog, ArrayList<String> targetProductIds);

    protected abstract String getContinueButtonText();

    protected abstract boolean isSubscription();

    protected abstract boolean isConsumable();

    /**
     * Passed unchanged to both the subscription and the one-time purchase flows.
     */
    protected abstract int getPurchaseType();

    /**
     * Called again on each continue tap with the currently selected offer, so every purchase gets
     * a fresh handler.
     */
    protected abstract PurchaseResultHandler createResultHandler(CatalogOffer purchase);

    /**
     * Called from onInventory for the first free item, while the loading dialog is still showing;
     * consumePurchase dismisses it.
     */
    protected abstract void handleExistingPurchase(BillingPurchaseResult purchase, CatalogOffer subscription);


    /**
     * Starts the subscription or one-time flow on the billing client. Any exception is recorded to
     * Crashlytics and turned into onFailure(null), so handlers must accept a null error.
     */
    protected void launchPurchase(String productId, PurchaseResultHandler purchaseListener) {
        // Until billing setup reports OK, no flow is started and the handler is told of the
        // failure with a null error.
        if (!purchaseActive) {
            Log.wtf(TAG, "SY Base Purchase Activity: purchase service is not activated");
            purchaseListener.onFailure(null);
            return;
        }

        if (purchaseListener == null) {
            return;
        }

        try {
            // isSubscription picks the subscription flow; otherwise the one-time flow is used.
            if (isSubscription()) {
                purchaseManager.launchSubscriptionPurchaseFlow(this, productId, getPurchaseType(), purchaseListener);
            } else {
                purchaseManager.launchPurchaseFlow(this, productId, getPurchaseType(), purchaseListener);
            }
        } catch (PurchaseManager.PurchaseException e) {
            // FirebaseCrashlytics.getInstance needs an initialized FirebaseApp, so the exception
            // is recorded only when one exists.
            if(!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            purchaseListener.onFailure(null);
        }
        catch (Exception e) {
            // Any other exception is handled the same way as a PurchaseException.
            if(!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            purchaseListener.onFailure(null);
        }
    }

    /**
     * Consumes the given purchase and updates the item views, optionally finishing the activity
     * with RESULT_OK afterwards
     */
    protected void consumePurchase(BillingPurchaseResult purchase, final boolean finishOnSuccess ) {
        // Without an active service the loading dialog is dismissed and no listener is called.
        if (!purchaseActive) {
            Log.wtf(TAG, "SY Base Purchase Activity: purchase service is not activated");
            dismissLoadingDialog();
            return;
        }

        try {
            // The consume runs asynchronously. On finish the views are refreshed and the activity
            // may close without the code looking at resultCode.
            purchaseManager.consume(purchase, new PurchaseManager.ConsumeListener() {
                @Override
                public void onConsumeFinished(BillingPurchaseResult result, PurchaseError resultCode) {
                    dismissLoadingDialog();
                    // Each tier view is null-checked before it is refreshed with the consumed
                    // purchase.
                    if(syBasePurchaseItemViewLowest != null)syBasePurchaseItemViewLowest.refreshItem(result);
                    if(syBasePurchaseItemViewMediumLow != null)syBasePurchaseItemViewMediumLow.refreshItem(result);
                    if(syBasePurchaseItemViewMediumHigh != null)syBasePurchaseItemViewMediumHigh.refreshItem(result);
                    if(syBasePurchaseItemViewHighest != null)syBasePurchaseItemViewHighest.refreshItem(result);
                    // With finishOnSuccess the caller gets RESULT_OK and the activity closes.
                    if(finishOnSuccess) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }

            });
        } catch (PurchaseManager.PurchaseException e) {
            dismissLoadingDialog();
            e.printStackTrace();
            if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // If consume throws, a general error alert is shown, and its button closes the
            // activity.
            showAlertWithAction(getString(R.string.general_error), getString(R.string.general_error_description), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.sybutton_activity_base_purchase_continue)
    public void onFinalizePurchaseClick() {
        Log.wtf(TAG, "SY Base Purchase Activity: finalize purchase");
        // With nothing selected, the error alert asks the user to choose an item and no purchase
        // starts.
        if (selectedProduct == null) {
            showAlert(resourceError, resourceChooseAnItem);
            return;
        }

        // Buys the selected offer's product id with a handler made for that offer.
        launchPurchase(selectedProduct.getProductId(), createResultHandler(selectedProduct));
    }

    @OnClick(R.id.textview_disclosure_link)
    public void onClickTermeAndConditionButton(View view) {
        // The disclosure link opens the terms screen on top of this one.
        Intent intent = new Intent(this, TermsAndConditionsActivity.class);
        startActivity(intent);
    }

    /**
     * Shows a purchase item in the given item view and handles its selection
     *
     * @param itemView
     * @param purchaseDetails
     */
    private void bindPurchaseItem(final SYBasePurchaseItemView itemView, final PurchaseDetails purchaseDetails) {

        // The view gets its item before the listener is attached, so taps always find
        // getPurchaseItem set.
        itemView.setPurchaseItem(purchaseDetails);
        // A free item becomes the selection right away, so continue works without a tap; the view
        // itself is not marked selected here.
        if (purchaseDetails.isFree()) {
            selectedProduct = purchaseDetails.getSubscription();
        }


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an unavailable item shows an alert with the item's price text as the
                // message and leaves the selection unchanged.
                if (!itemView.isAvailable()) {
                    String title = getString(R.string.purchase_partner_profile_title);
                    showAlert(title, purchaseDetails.getPrice());
                    return;
                }

                // Tapping the selected tier again toggles it off and clears selectedProduct.
                if (itemView.isSelected()) {
                    itemView.setSelected(false);
                    selectedProduct = null;
                }
                else {
                    // All four tiers are deselected before the tapped one is selected, so at most
                    // one tier is ever selected.
                    syBasePurchaseItemViewLowest.setSelected(false);
                    syBasePurchaseItemViewMediumLow.setSelected(false);
                    syBasePurchaseItemViewMediumHigh.setSelected(false);
                    syBasePurchaseItemViewHighest.setSelected(false);

                    itemView.setSelected(true);
                    // The offer is read back from the view's own item, the same one bound above.
                    selectedProduct = itemView.getPurchaseItem().getSubscription();
                }
            }
        });
    }


    /**
     * Fills the error panel with a fixed title and message plus the given text, then shows the
     * panel. Each view is null-checked first.
     */
    private void showError(String errorText) {
        if (textViewErrorTitle != null)
            textViewErrorTitle.setText(getString(R.string.general_error));

        if (textViewErrorMessage != null)
            textViewErrorMessage.setText(getString(R.string.purchase_operation_error));

        if (textViewErrorGoogle != null)
            textViewErrorGoogle.setText(errorText);

        if (frameLayoutError != null)
            frameLayoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Handles purchases reported by the billing client
     * @param responseCode
     * @param purchases
     */
    private void handlePurchaseUpdate(int responseCode, List<Purchase> purchases) {
        // A null purchase list is forwarded as a null purchase. Otherwise only the first purchase
        // in the list is forwarded.
        if (purchaseManager != null && purchases == null) {
            purchaseManager.handlePurchase(responseCode, null );
        } else if (purchaseManager != null && !purchaseManager.handlePurchase(responseCode, purchases.get(0))) {
            // When handlePurchase returns false, the base activity's logged content is shown.
            super.showLoggedContent();
        }
    }

    /**
     * Sets up the views and connects to the billing service
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before ButterKnife.bind, and the binding must
        // happen before any view field is used.
        super.onCreate(savedInstanceState);

        // apply the correct layout style
        setContentView(R.layout.activity_base_purchase);

        // load the toolbar title
        setToolbarTitle(getTitleText());

        // Binds the @BindView and @BindString fields and the @OnClick methods against the layout
        // that was just set.
        ButterKnife.bind(this);

        View view = createCustomView();
        if (view != null) {
            frameLayoutCustomView.addView(view);
        }

        syHeaderLinearLayout.setImageBackgroundSrc(getHeaderBackground());
        syHeaderLinearLayout.setImageSrc(getHeaderImage());
        textViewDescriptionTitle.setText(getDescriptionTitle());
        textViewDescriptionSubtitle.setText(getDescriptionSubtitle());
        // getDescriptionSubtitle is called again here; an empty result hides the subtitle.
        textViewDescriptionSubtitle.setVisibility(getDescriptionSubtitle().equals("") ? View.GONE : View.VISIBLE);
        textViewDescription.setText(getDescription());
        syButtonContinue.setText(getContinueButtonText());
        disclosureTextView.setText(getDisclosureText());
        // Visibility follows the disclosure text that was just set: empty text hides the view.
        disclosureTextView.setVisibility(!disclosureTextView.getText().toString().equals("") ? View.VISIBLE : View.GONE);


        // If Play services are unavailable, an alert is shown whose button closes the activity.
        // The method does not return here, so billing setup still starts.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            final String title = getString(R.string.purchase_not_google_play_title);
            final String message = getString(R.string.purchase_not_google_play_message);

            showAlertWithAction(title, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }



        // connect to Google Play to buy a product
        purchaseManager = new PurchaseManager(
                SYBasePurchaseActivity.this,
                "YOUR_GOOGLE_PLAY_LICENSE_KEY"
        );
        // One listener receives both the setup result and later purchase updates from the billing
        // client.
        purchaseManager.startSetup(new PurchaseManager.SetupListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // Purchase updates go through handlePurchaseUpdate, using only their
                        // response code and list.
                        handlePurchaseUpdate(billingResult.getResponseCode(), purchases);
                    }

                    @Override
                    public void onSetupFinished(BillingResult billingResult) {
                        // A non-OK setup shows the Google Play alert, logs the result and returns.
                        // purchaseActive stays false, so every billing call bails out.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            String title = getString(R.string.purchase_not_google_play_title);
                            String message = getString(R.string.purchase_not_google_play_message);
                            showAlertWithAction(title, message,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }
                            );
                            Log.d(TAG, "SY Base Purchase Activity: " + billingResult);
                            return;
                        }
                        // Google Play has set up and is ready for transactions
                        purchaseActive = true;

                        // Posted to the main looper so the dialog, the query and the view binding
                        // run on the UI thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                // get the inventory of products
                                    // display a progress dialog during query time
                                showLoadingDialog();

                                // Read once and used both to build the query and to build the
                                // purchase items.
                                final ArrayList<String> productIds = getProductIds();

                                // The same list goes into one slot and null into the other. For
                                // example, when isSubscription is true the call is (ids, null,
                                // callback).
                                queryInventory(
                                        isSubscription() ? productIds : null,
                                        isSubscription() ? null : productIds,
                                        new SYBasePurchaseActivity.InventoryCallback() {
                                            @Override
                                            public void onInventory(PurchaseError result, final ProductCatalog inv) {
                                                //activity may be transitioned so ensure that we have completed before relying on building the display view
                                                if (isFinishing()) {
                                                    return;
                                                }

                                                ArrayList<CatalogOffer> catalogOfferArrayList = new ArrayList<>();
                                                for (String productId : productIds) {
                                                    catalogOfferArrayList.add(inv.getOffer(productId));
                                                }

                                                // grab our subscription information
                                                ArrayList<PurchaseDetails> purchaseItems = buildPurchaseItems(inv, productIds);

                                                // All four bindings test the first item's isActive.
                                                // When it is true, items 0 to 3 fill the lowest to
                                                // highest views; otherwise no tier is bound.
                                                if(purchaseItems.get(0).isActive()) {
                                                    bindPurchaseItem(syBasePurchaseItemViewLowest, purchaseItems.get(0));
                                                }
                                                if(purchaseItems.get(0).isActive()) {
                                                    bindPurchaseItem(syBasePurchaseItemViewMediumLow, purchaseItems.get(1));
                                                }
                                                if(purchaseItems.get(0).isActive()) {
                                                    bindPurchaseItem(syBasePurchaseItemViewMediumHigh, purchaseItems.get(2));
                                                }
                                                if(purchaseItems.get(0).isActive()) {
                                                    bindPurchaseItem(syBasePurchaseItemViewHighest, purchaseItems.get(3));
                                                }


                                                // The first free item found is passed to
                                                // handleExistingPurchase and the method returns.
                                                // That skips the dismiss below and leaves the dialog
                                                // to that path.
                                                for (int i = 0; i < purchaseItems.size(); i++) {
                                                    if (purchaseItems.get(i).isFree()) {
                                                        BillingPurchaseResult purchase = purchaseItems.get(i).getPurchase();
                                                        CatalogOffer purchaseDetails = purchaseItems.get(i).getSubscription();

                                                        handleExistingPurchase(purchase, purchaseDetails);
                                                        return;
                                                    }
                                                }

                                                // Reached only when no item is free, so this closes
                                                // the loading dialog opened before the query.
                                                dismissLoadingDialog();
                                            }

                                            @Override
                                            public void onError(PurchaseError result) {
                                                // Logs the error message, or a fixed text when the
                                                // result is null, then records a generic exception
                                                // so the error appears as a non-fatal in
                                                // Crashlytics.
                                                if(!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                                                    FirebaseCrashlytics.getInstance().log("PURCHASE ERROR PURCHASE Crash with error : " + (result == null ? "IablResult was null" : result.getMessage()));
                                                    final Exception ex = new Exception("PURCHASE ERROR");
                                                    FirebaseCrashlytics.getInstance().recordException(ex);
                                                }

                                                // dismiss the progress dialog
                                                if (!isFinishing()) {
                                                    // Skipped while finishing. Otherwise the dialog is
                                                    // closed and the error panel shows the billing
                                                    // message, or the general description when the
                                                    // result is null.
                                                    dismissLoadingDialog();
                                                    showError(result == null ? getString(R.string.general_error_description) : result.getMessage());
                                                }
                                            }
                                        }
                                );
                            }
                        });
                    }
                });


    }


    /**
     * Queries the inventory for the given subscription and product ids, retrying while retries remain
     *
     * @param subscriptionIds
     * @param productIds
     * @param callback
     */
    protected void queryInventory(final ArrayList<String> subscriptionIds,
                                  final ArrayList<String> productIds,
                                  final InventoryCallback callback) {
        // Before setup succeeds, the callback gets onError with a null result.
        if (!purchaseActive) {
            Log.wtf(TAG, "SY Base Purchase Activity: purchase service is not activated");
            callback.onError(null);
            return;
        }

        if (callback == null) {
            return;
        }

        try {
            // The query's result comes back asynchronously through onQueryInventoryFinished, where
            // failures may trigger the single retry.
            purchaseManager.queryInventory(true, subscriptionIds, productIds, new PurchaseManager.QueryListener() {
                @Override
                public void onQueryInventoryFinished(PurchaseError result, ProductCatalog inv) {
                    if (result.isSuccess()) {
                        callback.onInventory(result, inv);
                    } else {
                        // try again while retries remain
                        if (retryCount > 0) {
                            // Example: on the first failure retryCount goes from 1 to 0 and the
                            // same query runs again. A second failure then calls onError. Any
                            // later failing query in this activity goes straight to onError.
                            retryCount--;
                            queryInventory(subscriptionIds, productIds, callback);
                        } else {
                            callback.onError(result);
                        }
                    }
                }
            });
        } catch (PurchaseManager.PurchaseException e) {
            // Exceptions thrown while starting the query are recorded and reported as
            // onError(null).
            if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            e.printStackTrace();
            callback.onError(null);
        }
        catch (Exception e) {
            // Any other exception gets the same treatment, without printing a stack trace.
            if(!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            callback.onError(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // dispose the billing client
        if (purchaseManager != null) {
            // Dispose the billing client before dropping the reference so its connection is closed
            // with the activity.
            purchaseManager.dispose();
        }
        purchaseManager = null;
    }

}
