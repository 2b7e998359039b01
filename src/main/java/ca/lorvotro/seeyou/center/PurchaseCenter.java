package ca.lorvotro.seeyou.center;

import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.model.network.request.ActiveResponse;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.purchase.CancelInvoice;
import ca.lorvotro.seeyou.model.purchase.LuckyMatchPurchase;
import ca.lorvotro.seeyou.model.purchase.MatchPurchase;
import ca.lorvotro.seeyou.model.purchase.ProductInvoice;
import ca.lorvotro.seeyou.model.purchase.ReceiptInvoice;
import ca.lorvotro.seeyou.model.purchase.SubscriptionPurchase;
import ca.lorvotro.seeyou.model.purchase.SubscriptionRecord;
import ca.lorvotro.seeyou.model.purchase.TrialInvoice;
import ca.lorvotro.seeyou.model.purchase.UserSubscriptionPurchase;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * PurchaseCenter is the communication facility that manages the list of active and pending
 * subscriptions and products.
 */
public class PurchaseCenter {
    // Singleton instance
    private static PurchaseCenter instance;

    // Active subscriptions and purchases
    private ProfileSerializer profile = null;

    // Pending subscription/product
    private PendingCallback pendingCallback = null;

    /**
     * Encapsulates a pending external purchase that we're waiting for approval from the server.
     */
    private class PendingCallback {
        // Storage data
        private JsonObject result;
        /**
         * code is the HTTP status handed back unchanged. When the purchase came back as 201,
         * result is null.
         */
        private Integer code;
        private ApiCallback<JsonObject> callback;

        // Constructor
        public PendingCallback(JsonObject result, Integer code, ApiCallback<JsonObject> callback) {
            this.result = result;
            this.code = code;
            this.callback = callback;
        }

        // Invoke the callback
        public void invoke() {
            // A null callback makes the pending entry do nothing. The answer is always onSuccess,
            // never onError, even for a 201 purchase.
            if (callback != null)
                callback.onSuccess(result, code);
        }
    }

    /**
     * Constructor.
     */
    private PurchaseCenter() {
        // Register ourselves for profile events
        EventBus.getDefault().register(this);
    }

    /**
     * Purchase a diamond pack.
     */
    public static void purchaseBundle(ReceiptInvoice invoice, final ApiCallback<JsonObject> callback) {
        // Submit a request
        ApiClient.getApiService().purchaseDiamond(invoice).enqueue(new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result, Integer code) {
                // Success is not reported yet. The callback waits in storePending until the
                // refreshed profile arrives, so the caller's next subscription check already
                // reflects the purchase.
                getInstance().storePending(result, code, callback);
            }

            @Override
            public void onError(String msg, Integer code, ErrorInfo errorInfo) {
                // A 201 reaches this error path but counts as accepted. It is deferred like a
                // success, with a null result.
                if (code == 201) {
                    // Register that we're in pending mode
                    getInstance().storePending(null, code, callback);
                } else {
                    // Not good - failure
                    logError("Purchase Center", msg, code, errorInfo);
                    callback.onError(msg, code, errorInfo);
                }
            }
        });
    }

    /**
     * Change ghost mode status if the user has subscribed
     **/
    public static void setGhostMode(final boolean status) {
        // Without a valid ghost mode subscription this returns before any request, and no callback
        // or event reports it.
        if (!isGhostModeSubscribed())
            return;

        final ActiveResponse statusResponse = new ActiveResponse(status);

        ApiCallback<ActiveResponse> statusChangeCallback = new ApiCallback<ActiveResponse>() {
            @Override
            public void onSuccess(ActiveResponse result, Integer code) {
                logAnalytics("change ghost mode success");
                // The profile may have been cleared or replaced while the request was in flight.
                // Without this check the next line could dereference a null profile.
                if (!PurchaseCenter.hasSubscription()) {
                    return;
                }
                // The server's reported state is stored, not the requested status. The next
                // ProfileEvent replaces the whole profile and overwrites this local change.
                PurchaseCenter.getInstance().profile.isGhostModeActive = result.isActive();
                // Notify anyone who might be interested in changes to the profile
                EventBus.getDefault().post(new PurchaseUpdateEvent());
            }

            @Override
            public void onError(String msg, Integer code, ErrorInfo errorInfo) {
                logAnalytics("change ghost mode status failure");
                logError("Purchase Center", msg, code, errorInfo);
            }
        };
        // The request carries the requested status; only the server's answer updates the profile.
        ApiClient.getApiService().activateGhostMode(statusResponse).enqueue(statusChangeCallback);
    }

    /***
     * Call the pending callback if we have it and discard it
     */
    private void invokePending() {
        if (pendingCallback != null) {
            pendingCallback.invoke();
            // Cleared after the call so a pending entry is answered at most once.
            pendingCallback = null;
        }
    }

    /**
     * Instance accessor.
     */

    private static PurchaseCenter getInstance() {
        // The first call from any static method constructs the instance, and the constructor
        // registers it on the EventBus.
        if (instance == null) {
            synchronized (PurchaseCenter.class) {
                if (instance == null) {
                    instance = new PurchaseCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Check if the ghost mode has subscribed to access feature
     **/
    public static boolean isGhostModeSubscribed() {
        return hasSubscription() && getInstance().profile.subscription.getGhostModeSubscriptionValid();
    }

    /**
     * Check if the OLE tier is valid
     */
    public static boolean hasOleSubscription() {
        return hasSubscription() && getInstance().profile.subscription.getOleSubscriptionValid();
    }

    /**
     * Check if there is currently a valid partner mode subscription
     */
    public static boolean hasPartnerModeSubscription() {
        return hasSubscription()
                && getInstance().profile.subscription.getPartnerModeSubscriptionValid();
    }

    /**
     * Does the profile currently have a subscription
     */
    private static boolean hasSubscription() {
        // Every subscription check goes through this guard. All of them return false, rather than
        // throwing, until a ProfileEvent has stored a profile with a subscription.
        return (getInstance().profile != null && getInstance().profile.subscription != null);
    }

    /**
     * Check if there is currently a valid regular membership
     */
    public static boolean hasRegularSubscription() {
        return hasSubscription() && getInstance().profile.subscription.getRegularSubscriptionValid();
    }

    /**
     * Check if there is currently a valid view list subscription
     */
    public static boolean hasViewlistSubscription() {
        return hasSubscription()
                && getInstance().profile.subscription.getViewlistSubscriptionValid();
    }

    /**
     * Ensure that the class is initialized if nothing else is happening.
     */

    public static void ensureInitialized() {
        // Default @Subscribe handlers are not sticky, so ProfileEvents posted before this
        // registration are never delivered and profile stays null. Call this early.
        getInstance();
    }

    /**
     * Checks to see if ghost mode is active
     */
    public static boolean isGhostModeActive() {
        // Gated only on having a subscription object, not on the ghost mode subscription being
        // valid.
        return hasSubscription() && getInstance().profile.getIsGhostModeActive();
    }

    /**
     * Store the pending request
     */
    private void storePending(JsonObject result, Integer code, ApiCallback<JsonObject> callback) {
        // Only one pending entry exists. A second purchase stored before the next ProfileEvent
        // replaces the first, and the first callback is never called. The entry is stored before
        // the refresh so the ProfileEvent that answers it can find it.
        pendingCallback = new PendingCallback(result, code, callback);

        // Get a refreshed profile
        ProfileCenter.refreshProfiles();
    }

    /**
     * Check to see if GF regular subscription is active
     */
    public static boolean hasGFRegularSubscription() {
        return hasSubscription() && getInstance().profile.subscription.getGFRegularSubscriptionValid();
    }

    /**
     * Purchase credits
     */
    public static void purchaseCredits(SubscriptionPurchase info, final ApiCallback<JsonObject> callback) {
        // Submit a request
        ApiCallback<JsonObject> advancedCallback = new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result, Integer code) {
                getInstance().storePending(result, code, callback);
            }

            @Override
            public void onError(String msg, Integer code, ErrorInfo errorInfo) {
                if (code == 201) {
                    // Register that we're in pending mode
                    getInstance().storePending(null, code, callback);
                } else {
                    // Not good - failure
                    logError("Purchase Center", msg, code, errorInfo);
                    callback.onError(msg, code, errorInfo);
                }

            }
        };
        ApiClient.getApiService().purchaseAdvancedSearch(info).enqueue(advancedCallback);
    }

    /**
     * Purchase an ole subscription tier
     */
    public static void purchaseTier(ProductInvoice info, final ApiCallback<JsonObject> callback) {
        // Submit a request
        ApiClient.getApiService().purchaseOle(info).enqueue(new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result, Integer code) {
                getInstance().storePending(result, code, callback);
            }

            @Override
            public void onError(String msg, Integer code, ErrorInfo errorInfo) {
                if (code == 201) {
                    // Register that we're in pending mode
                    getInstance().storePending(null, code, callback);
                } else {
                    // Not good - failure
                    logError("Purchase Center", msg, code, errorInfo);
                    callback.onError(msg, code, errorInfo);
                }
            }
        });
    }

    /**
     * Purchase a regular match.
     */
    public static void purchaseMatch(MatchPurchase info, final ApiCallback<JsonObject> callback) {
        // Submit a request
        ApiCallback<JsonObject> matchCallback = new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result, Integer code) {
                logAnalytics("match purchase success");
                // Match purchases answer immediately, with no pending entry and no profile
                // refresh.
                callback.onSuccess(result, code);
            }

            @Override
            public void onError(String msg, Integer code, ErrorInfo errorInfo) {

                // 200 (logged as already purchased) and 201 arrive on the error path but reach the
                // caller as success with a null result.
                if (code == 200) {
                    logAnalytics("match item is already purchaed");
                    callback.onSuccess(null, code);
                } else if (code == 201) {
                    logAnalytics("match error purchase success");
                    callback.onSuccess(null, code);
                } else {
                    logAnalytics("match purchase failure");
                    callback.onError(msg, code, errorInfo);
                }
            }
        };
        ApiClient.getApiService().purchaseMatch(info).enqueue(matchCallback);
    }

    /**
     * Purchase a lucky match.
     */
    public static void purchaseLucky(LuckyMatchPurchase info, final ApiCallback<JsonObject> callback) {
        // Submit a request
        ApiCallback<JsonObject> luckyCallback = new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result, Integer code) {
                logAnalytics("lucky purchase success");
                callback.onSuccess(result, code);
            }

            @Override
            public void onError(String msg, Integer code, ErrorInfo errorInfo) {

                // Same code handling as purchaseMatch: 200 and 201 become onSuccess with a null
                // result.
                if (code == 200) {
                    logAnalytics("lucky item is already purchaed");
                    callback.onSuccess(null, code);
                } else if (code == 201) {
                    logAnalytics("lucky error purchase success");
                    callback.onSuccess(null, code);
                } else {
                    logAnalytics("lucky purchase failure");
                    callback.onError(msg, code, errorInfo);
                }
            }
        };
        ApiClient.getApiService().purchaseLuckyMatch(info).enqueue(luckyCallback);
    }

    /**
     * Purchase a viewer.
     */

    public static void purchaseViewer(SubscriptionRecord info, final ApiCallback<JsonObject> callback) {
        // Submit a request
        ApiCallback<JsonObject> viewerCallback = new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result, Integer code) {
                logAnalytics("viewer purchase success");
                getInstance().storePending(result, code, callback);
            }

            @Override
            public void onError(String msg, Integer code, ErrorInfo errorInfo) {
                if (code == 201) {
                    logAnalytics("viewer error purchase success");
                    // Register that we're in pending mode
                    getInstance().storePending(null, code, callback);
                } else {
                    // Not good - failure
                    logAnalytics("viewer purchase failure");
                    // Viewer failures go to the caller without a logError call.
                    callback.onError(msg, code, errorInfo);
                }
            }
        };
        ApiClient.getApiService().purchaseViewProfile(info).enqueue(viewerCallback);
    }

    /**
     * Purchase a subscription.
     */

    public static void purchaseItem(TrialInvoice info, final ApiCallback<JsonObject> callback) {
        // Submit a request
        ApiClient.getApiService().purchaseRegular(info).enqueue(new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result, Integer code) {
                getInstance().storePending(result, code, callback);
            }

            @Override
            public void onError(String msg, Integer code, ErrorInfo errorInfo) {
                if (code == 201) {
                    // Register that we're in pending mode
                    getInstance().storePending(null, code, callback);
                } else {
                    // Not good - failure
                    logError("Purchase Center", msg, code, errorInfo);
                    callback.onError(msg, code, errorInfo);
                }
            }
        });
    }

    /**
     * Purchase a ghost mode.
     */
    public static void purchaseGhostMode(CancelInvoice info, final ApiCallback<JsonObject> callback) {
        // Submit a request
        ApiCallback<JsonObject> ghostCallback = new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result, Integer code) {
                logAnalytics("ghost mode purchase success");
                getInstance().storePending(result, code, callback);
            }

            @Override
            public void onError(String msg, Integer code, ErrorInfo errorInfo) {
                if (code == 201) {
                    logAnalytics("ghost mode error purchase success");
                    // Register that we're in pending mode
                    getInstance().storePending(null, code, callback);
                } else {
                    // Not good - failure
                    logAnalytics("ghost mode purchase failure");
                    logError("Purchase Center", msg, code, errorInfo);
                    callback.onError(msg, code, errorInfo);
                }
            }
        };
        ApiClient.getApiService().purchaseGhost(info).enqueue(ghostCallback);
    }

    // Analytics log hook; does nothing
    private static void logAnalytics(String msg) {
    }

    /**
     * Purchase a partner mode.
     */
    public static void purchasePartnerMode(UserSubscriptionPurchase info, final ApiCallback<JsonObject> callback) {
        // Submit a request
        ApiCallback<JsonObject> partnerCallback = new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result, Integer code) {
                logAnalytics("partner purchase success");
                getInstance().storePending(result, code, callback);
            }

            @Override
            public void onError(String msg, Integer code, ErrorInfo errorInfo) {
                if (code == 201) {
                    logAnalytics("partner error purchase success");
                    // Register that we're in pending mode
                    getInstance().storePending(null, code, callback);
                } else {
                    // Not good - failure
                    logAnalytics("partner purchase failure");
                    // Partner failures, like viewer ones, skip logError.
                    callback.onError(msg, code, errorInfo);
                }
            }
        };
        ApiClient.getApiService().purchasePartnerProfile(info).enqueue(partnerCallback);
    }

    /**
     * On a profile event, store it and forward subscription information.
     */
    @Subscribe
    public void onProfileEvent(ProfileEvent evt) {
        // Save the profile
        getInstance().profile = ProfileCenter.getCurrentProfile();

        // Notify anyone who might be interested in changes to the subscription/purchases
        EventBus.getDefault().post(new PurchaseUpdateEvent());

        // There may be a pending callback that now needs to be answered
        invokePending();
    }
}
