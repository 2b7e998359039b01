/*
 * Obtains the FCM registration token, passes it to AppPreferences and registers it with the server
 * for this device. The token arrives either from fetchToken's asynchronous request to
 * FirebaseMessaging or through onNewToken; both store it first and then call sendTokenToServer,
 * which reads it back from AppPreferences. The server call is skipped while the stored token is
 * null or empty, or while AppPreferences.hasToken() is false, so a token skipped then reaches the
 * server only on a later call to sendTokenToServer.
 */
package ca.lorvotro.seeyou.center.pushNotification;

import android.provider.Settings;
import android.util.Log;

import ca.lorvotro.seeyou.SYApplication;
import ca.lorvotro.seeyou.center.FreshchatPushHelper;
import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.model.DeviceRegistration;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.quickblox.messages.services.fcm.QBFcmPushInstanceIDService;

/**
* FCM token service. Stores the FCM token and registers it with the server.
*/
public class SYFireBaseInstanceIDService
         extends QBFcmPushInstanceIDService {

        public static void fetchToken() {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(Task<String> task) {
                                        // On failure nothing is stored or sent, and whatever token
                                        // was saved before stays as it was.
                                        if (!task.isSuccessful()) {
                                                Log.d("seeyou", "Fetching FCM registration token failed", task.getException());
                                                return;
                                        }

                                        // Get new FCM registration token
                                        String token = task.getResult();

                                        Log.d("seeyou", "Got FCM token");
                                        AppPreferences.setFcmToken(token);
                                        sendTokenToServer();
                                }
                        });
        }

        public static void sendTokenToServer()
        {
                // An empty string is treated the same as no token at all, so nothing is sent for
                // it.
                if (AppPreferences.getFcmToken() == null ||
                        AppPreferences.getFcmToken().equals("")) {
                        return;
                }

                if(AppPreferences.hasToken()) {
                        Log.i("FirebaseIDService", "FCM: send registration Token");

                        FreshchatPushHelper.updatePushToken();

                        // ANDROID_ID is sent with the FCM token in the DeviceRegistration body,
                        // pairing the token with this device.
                        String android_id = Settings.Secure.getString(SYApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Asynchronous: success and error are only logged, so a failed
                        // registration is not retried here and is sent again only when
                        // sendTokenToServer runs again, for example on the next token.
                        ApiClient.getApiService().updateNotificationSettings(new DeviceRegistration(android_id,AppPreferences.getFcmToken()))
                                 .enqueue(new ApiCallback<JsonObject>() {
                                         @Override
                                         public void onSuccess(JsonObject body, Integer code) {
                                                 Log.e("FirebaseIDService", body.toString());
                                         }
                                         @Override
                                         public void onError(String message, Integer original_code, ApiService.ErrorInfo error_content) {
                                                 Log.e("FirebaseIDService", message);
                                         }
                                 });
                }
        }

        @Override
        public void onNewToken(String token) {
                // Stored before sending because sendTokenToServer reads the token from
                // AppPreferences rather than taking it as a parameter.
                AppPreferences.setFcmToken(token);
                sendTokenToServer();
        }
}
