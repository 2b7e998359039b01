package ca.lorvotro.seeyou.center;

import android.util.Log;

/**
 * The in-app support chat is reached through the FAQ web page; there is no support-chat SDK whose
 * push token would need updating, so this only records the call.
 */
public class FreshchatPushHelper {

    public static void updatePushToken() {
        Log.d("FreshchatPushHelper", "push token: " + AppPreferences.getFcmToken());
    }
}
