/*
 * Turns incoming push messages into system notifications that open MainActivity, with intent
 * extras telling it what to show. onMessageReceived sorts each message into one of three kinds by
 * its data keys: a QuickBlox call, a chat message carrying a dialog id, or any other FCM message;
 * showNotification then builds and posts the notification. Chat messages are first offered to the
 * app through an ordered broadcast, and a notification is posted only if no receiver marks the
 * message as handled. The tag and id passed to showNotification decide which notifications replace
 * one another.
 */
package ca.lorvotro.seeyou.center.pushNotification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import ca.lorvotro.seeyou.center.MessengerCenter;
import ca.lorvotro.seeyou.controller.home.MainActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.goseeyou.R;
import com.quickblox.messages.services.fcm.QBFcmPushListenerService;

import java.util.Map;

public class SYFireBaseMessagingService extends QBFcmPushListenerService
{
    /**
     * Posts one notification under the given tag and id, and a later call with the same pair
     * replaces it. The request code comes from tag + id: tag "" and id 3 give "3", whose hashCode
     * is 51, so all generic FCM notifications share one PendingIntent, and FLAG_CANCEL_CURRENT
     * makes the newest extras win.
     */
    private void showNotification(Intent notificationIntent, String title, String messageBody, String tag, int id) {

        // One pending intent per notification (tag and id): intents differing only in their extras
        // would otherwise all get the first one's.
        PendingIntent contentIntent = PendingIntent.getActivity(this, (tag + id).hashCode(), notificationIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager the message is dropped with no notification and no log.
        if (notificationManager == null) {
            return;
        }

        NotificationCompat.Builder notificationBuilder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.notification_channel_name);
            String channelId = "channel_messages";

            // From Android O every notification needs a channel; creating a channel whose id
            // already exists does not change its importance or lights, so calling this on every
            // message leaves the user's channel settings as they are.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder = new NotificationCompat.Builder(this, channelId);
        }
        else {
            // Before Android O there are no channels, so the builder is created without a channel
            // id.
            notificationBuilder = new NotificationCompat.Builder(this);
        }


        notificationBuilder.setSmallIcon(R.drawable.icone_message);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(contentIntent);

        Notification notification = notificationBuilder.build();

        notificationManager.notify(tag, id, notification);
    }

    /**
     * Called when message is received.
     * @param remoteMessage Object representing the message received from quickblox and fcm.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Map<String, String> data = remoteMessage.getData();
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed when the notification is opened.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        for (String key : data.keySet()) {
            Log.i("seeyou", "Notification --> Key : " + key + " = " + data.get(key) );
        }

        // The call check comes first, so a payload with both quickblox_rtc_call and dialog_id is
        // treated as a call.
        if(data.containsKey("quickblox_rtc_call")) {
            //it is a quickblox call. so we add an intent extra to mean that.
            String alertMessage = data.containsKey("message")?data.get("message") : "";
            MessengerCenter.register("EXTRA_QUICKBLOX_CALL");
            notificationIntent.putExtra("EXTRA_QUICKBLOX_CALL", "");

            // The tag and id are fixed, so each new call notification replaces the previous one.
            showNotification(notificationIntent, "GoSeeYou", alertMessage, "qb_tag", 1);
        }
        else if (data.containsKey("dialog_id"))
        {
            //it is a quickblox message. so we add an intent extra to mean that.
            notificationIntent.putExtra("EXTRA_DIALOG_ID", data.get("dialog_id"));
            final String title = "GoSeeYou";
            final String alertMessage = data.containsKey("message")?data.get("message") : "";
            // In an ordered broadcast the receivers for this action run one after another and may
            // set EXTRA_RESULT_CATCHED in the result extras; the receiver passed below runs last
            // and sees the final extras, which start out empty.
            Intent localIntent = new Intent("com.goseeyou.controller.home.messenger.messengerfragment");
            localIntent.putExtra("EXTRA_DIALOG_ID", data.get("dialog_id"));

            sendOrderedBroadcast(localIntent,
                    null,
                    new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context c, Intent intent) {
                            Bundle e = getResultExtras(true);

                            if (e == null)
                                return;

                            boolean caught = e.getBoolean("EXTRA_RESULT_CATCHED");
                            if (!caught) {
                                // Tag is the dialog id with id 2, so each dialog keeps one
                                // notification that its newest message replaces, while different
                                // dialogs show separately.
                                showNotification(notificationIntent, title, alertMessage, data.get("dialog_id"), 2);
                            }
                        }
                    }, null, Activity.RESULT_OK, null, null);
        }
        else {
            //it is a fcm message. so we get the information from the message
            String alertMessage = "";
            String title = "GoSeeYou";
            boolean is_lucky = false;

            try{
                // Any exception, whether from a missing "match" value, invalid JSON or no is_lucky
                // field, leaves is_lucky false.
                is_lucky = new JsonParser().parse(data.get("match")).getAsJsonObject().get("is_lucky").getAsBoolean();
            } catch (Exception e) {
                // missing or malformed "match" payload: not a lucky match
            }

            // The body comes from the data key "alert" first, then from the notification body, and
            // otherwise stays empty.
            if(data.containsKey("alert")) alertMessage = data.get("alert");
            else if(remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) alertMessage = remoteMessage.getNotification().getBody();

            // The notification's title replaces "GoSeeYou" only when it is present and not empty.
            if(remoteMessage.getNotification() != null && remoteMessage.getNotification().getTitle() != null && !remoteMessage.getNotification().getTitle().isEmpty()) title = remoteMessage.getNotification().getTitle();

            // The lucky-match flag wins over a URL: a message with both opens the viewers and its
            // URL is not passed on.
            if(is_lucky) {
                notificationIntent.putExtra("OPEN_VIEWERS", "OPEN_VIEWERS");
            }
            else if(data.containsKey("URL")) {
                Log.d("seeyou" , "Got URL" + data.get("URL"));
                notificationIntent.putExtra("OPEN_WEBVIEW", "OPEN_WEBVIEW");
                notificationIntent.putExtra("EXTRA_WEBVIEW_URL", data.get("URL"));
                notificationIntent.putExtra("EXTRA_WEBVIEW_TITLE", title);
            }

            Log.d("seeyou" , "title : " + title );
            Log.d("seeyou" , "alertMessage : " + alertMessage );

            // Every message of this kind uses tag "" and id 3, so each one replaces the last.
            showNotification(notificationIntent, title, alertMessage, "", 3);
        }
    }
}
