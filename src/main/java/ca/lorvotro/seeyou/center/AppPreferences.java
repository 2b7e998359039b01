package ca.lorvotro.seeyou.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ca.lorvotro.seeyou.SYApplication;
import ca.lorvotro.seeyou.center.pushNotification.SYFireBaseInstanceIDService;
import ca.lorvotro.seeyou.model.auth.TokenResponse;

import com.facebook.login.LoginManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.quickblox.chat.QBChatService;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;

/**
 * All values live in one SharedPreferences file. When the application instance is not available,
 * reads fall back to defaults (false, -1, "") and writes are dropped without error.
 */
public class AppPreferences {
    // shared preference keys
    private static final String SharedPrefKey = "APP_PREFS_SEE_YOU";
    /**
     * These strings are the stored key names. Changing one orphans any value already saved under
     * it.
     */
    private static final String SharedPrefToken = "DgOS1IiO4z3dN9El";
    private static final String SharedPrefAccessKey = "mSTGDJGIA3pMwleA";

    private static final String SharedPrefGhostMode = "DKWtRvZDdFSZHS7S";
    private static final String SharedPrefPartnerMode = "7GUbkJHU9g2WVRnN";
    private static final String SharedPrefFirstUseFlag = "eN5gPb1WA6wB4eFz";
    private static final String SharedPrefInitialLaunch = "XMCkV8t5eUQTa8gA";
    private static final String SharedPrefViewerFlag = "y9zutkZdte5aCrRH";
    private static final String SharedPrefViewerPurchaseFlag = "X2eVWX35uHWK2WXG";
    private static final String SharedPrefSavedCount = "5XdAhU3y6SmHvrRn";
    private static final String SharedPrefFCMToken = "EVikvpAF6QnvaPys";
    private static final String SharedPrefNewDiamondPackageFlag = "q7TnLw2ZcR8vKe4M";

    // returns the saved shared preference editor instance
    private static SharedPreferences.Editor getEditor() {
        SharedPreferences prefs = AppPreferences.getPreferences();

        if (prefs == null) {
            return null;
        }

        return prefs.edit();
    }

    // returns the shared prefs for the app
    private static SharedPreferences getPreferences() {
        Context ctx = SYApplication.getInstance();

        if (ctx == null) {
            return null;
        }

        return ctx.getSharedPreferences(SharedPrefKey, 4);
    }

    // retrieve a boolean app preference
    private static boolean getBoolean(String key) {
        SharedPreferences prefs = AppPreferences.getPreferences();

        if (prefs == null) {
            return false;
        }

        return prefs.getBoolean(key, false);
    }

    /**
     * Parsing here only feeds crash logging. The return value depends solely on the stored string
     * being non-empty, so an unparseable token still counts as present.
     */
    public static boolean hasToken() {
        String s = getString(SharedPrefToken);
        if (s != null && !s.equals("")) {
            TokenResponse justForLog = null;
            Exception e = null;
            try {
                justForLog = new Gson().fromJson(s, TokenResponse.class);
            } catch (Exception e1) {
                e = e1;
            }
            if (justForLog == null) {
                String text = "Here is the token in the sharedPref : " + s;
                if (e == null) {
                    e = new Exception("A token was saved in an invalid format");
                }
                // Crashlytics can only be used once Firebase is initialized
                if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().log("Somehow there was a saved token but its format could not be parsed as a TokenSerializer object");
                    FirebaseCrashlytics.getInstance().log(text);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
        return !getString(SharedPrefToken)
                .equals("");
    }

    public static TokenResponse getToken() {
        try {
            String input = getString(SharedPrefToken);
            // A parse failure logs the user out, which clears the stored token, and returns null.
            // Callers must handle null.
            return new Gson().fromJson(input, TokenResponse.class);
        } catch (Exception e) {
            Log.d("seeyou", "getToken error :" + e);
            logout();
            return null;
        }
    }

    // retrieve an integer app preference
    private static int getInt(String key) {
        SharedPreferences prefs = AppPreferences.getPreferences();

        if (prefs == null) {
            return -1;
        }

        // -1 marks a value never stored, so getSavedCount returns -1 before the first
        // setSavedCount.
        return prefs.getInt(key, -1);
    }

    // retrieve a string app preference
    private static String getString(String key) {
        SharedPreferences prefs = AppPreferences.getPreferences();

        if (prefs == null) {
            return "";
        }

        return prefs.getString(key, "");
    }

    // clear cached authentication data
    public static void logout() {
        // The token is cleared first, so anything reacting to the later steps already sees
        // hasToken as false.
        putString(SharedPrefToken, "");
        setUserIdentifier(null);
        LoginManager.getInstance().logOut();
        // This block can throw SmackException.NotConnectedException. Catching it keeps the
        // FlagHolder(false) post below reachable.
        try {
            // after logout signaling is removed
            WebRtcSessionCenter.removeSignalingManager();
            if (QBChatService.getInstance().isLoggedIn()) {
                QBChatService.getInstance().logout();
            }

        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }

        EventBus.getDefault().post(new FlagHolder(false));
    }

    // persist a boolean app preference
    private static void putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = AppPreferences.getEditor();

        if (editor == null) {
            return;
        }

        editor.putBoolean(key, val);
        // commit writes synchronously, so the value is persisted when the put method returns. The
        // same applies to putInt and putString.
        editor.commit();
    }

    // persist an integer app preference
    private static void putInt(String key, int val) {
        SharedPreferences.Editor editor = AppPreferences.getEditor();

        if (editor == null) {
            return;
        }

        editor.putInt(key, val);
        editor.commit();
    }

    // persist a string app preference
    private static void putString(String key, String val) {
        SharedPreferences.Editor editor = AppPreferences.getEditor();

        if (editor == null) {
            return;
        }

        editor.putString(key, val);
        editor.commit();
    }

    // is first app launch
    public static boolean isFirstLaunch() {
        // True until markLaunched runs, and also true whenever preferences are unavailable.
        return !getBoolean(SharedPrefInitialLaunch);
    }

    // mark that this is no longer the first time app launch
    public static void markLaunched() {
        putBoolean(SharedPrefInitialLaunch, true);
    }

    // set a generated token for logged user
    public static void setConnected(TokenResponse token) {
        try {
            // The event and the token registration sit in finally. They run even if serializing
            // fails, in which case the previously stored token is left in place.
            putString(SharedPrefToken, new Gson().toJson(token));
        } catch (Exception e) {
            Log.d("seeyou", "setConnected error :" + e);
        } finally {
            EventBus.getDefault().post(new FlagHolder(true));
            SYFireBaseInstanceIDService.fetchToken();
        }
        SYFireBaseInstanceIDService.sendTokenToServer();
    }

    // refresh token
    public static void setRefreshedToken(TokenResponse token) {
        try {
            // Unlike setConnected, a refresh posts no FlagHolder event and does not touch the
            // messaging token.
            putString(SharedPrefToken, new Gson().toJson(token));
        } catch (Exception e) {
            Log.d("seeyou", "setRefreshedToken error :" + e);
        }
    }

    // set fire-base cloud messaging device token
    public static void setFcmToken(String token) {
        Log.d("seeyou", "setFCMToken : " + token);

        putString(SharedPrefFCMToken, token);
    }

    // retrieve device's Firebase Cloud Messaging token
    public static String getFcmToken() {
        return getString(SharedPrefFCMToken);
    }

    // set ghost mode flag
    public static void setGhostMode(boolean active) {
        putBoolean(SharedPrefGhostMode, active);
    }

    // retrieve stored ghost mode flag
    public static boolean isGhostMode() {
        return getBoolean(SharedPrefGhostMode);
    }

    // the first-match popup was confirmed; stored under the ghost mode key, which has always held it
    public static void setFirstMatchPopupShown(boolean shown) {
        putBoolean(SharedPrefGhostMode, shown);
    }

    public static boolean isFirstMatchPopupShown() {
        return getBoolean(SharedPrefGhostMode);
    }

    // set partner mode flag
    public static void setPartnerMode(boolean active) {
        putBoolean(SharedPrefPartnerMode, active);
    }

    // retrieve stored partner mode flag
    public static boolean isPartnerMode() {
        return getBoolean(SharedPrefPartnerMode);
    }

    // returns true only the first time, then sets the flag
    public static boolean consumeFirstFlag() {
        // Returns true only on the first call. Every call writes the flag, so the second call
        // already returns false.
        boolean value = getBoolean(SharedPrefFirstUseFlag);

        putBoolean(SharedPrefFirstUseFlag, true);

        return !value;
    }

    // set my access id
    public static void setUserIdentifier(String identifier) {
        // Passing null, as logout does, removes the key, and later reads return "".
        putString(SharedPrefAccessKey, identifier);
    }

    // mark the viewer welcome as seen
    public static void setViewerFlagTrue() {
        putBoolean(SharedPrefViewerFlag, true);
    }

    // save whether or not the viewer has been purchased
    public static void setViewerPurchased(Boolean flagTrue) {
        putBoolean(SharedPrefViewerPurchaseFlag, flagTrue);
    }

    public static boolean isViewerOfferEligible() {
        boolean eligible = false;
        // Eligible only with a stored token, a valid GF regular subscription and no recorded
        // viewer purchase. Before the first profile arrives the subscription check is false.
        if (AppPreferences.hasToken() && PurchaseCenter.hasGFRegularSubscription()) {
            boolean HasViewerPurchased = getBoolean(SharedPrefViewerPurchaseFlag);
            if (PurchaseCenter.hasGFRegularSubscription() && HasViewerPurchased != true) {
                eligible = true;
            }
        }
        return eligible;
    }

    // the grandfathered regular update dialog shows until it has been seen once (setViewerPurchased)
    public static boolean shouldShowGrandfatheredRegularUpdate() {
        return !getBoolean(SharedPrefViewerPurchaseFlag);
    }

    // the new diamond package dialog shows once
    public static boolean shouldShowNewDiamondPackage() {
        return !getBoolean(SharedPrefNewDiamondPackageFlag);
    }

    public static void setNewDiamondPackageShown() {
        putBoolean(SharedPrefNewDiamondPackageFlag, true);
    }

    public static boolean shouldShowWelcome() {

        boolean result = false;
        // Requires a stored token and partner mode. The welcome then shows until setViewerFlagTrue
        // is called.
        if (AppPreferences.hasToken()) {
            if (AppPreferences.isPartnerMode()) {
                // If the viewer welcome message has never been seen, show the welcome
                result = !getBoolean(SharedPrefViewerFlag);
            }
        }

        return result;
    }

    // set user's saved count
    public static void setSavedCount(int count) {
        putInt(SharedPrefSavedCount, count);
    }

    // retrieve stored saved count value
    public static int getSavedCount() {
        return getInt(SharedPrefSavedCount);
    }
}
