// Stand-in for QuickBlox's QBFcmPushListenerService: the FCM message service the app's one extends.
package com.quickblox.messages.services.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

public class QBFcmPushListenerService extends FirebaseMessagingService {
}
