// Stand-in for QuickBlox's QBFcmPushInstanceIDService: the FCM token service the app's one extends.
package com.quickblox.messages.services.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

public class QBFcmPushInstanceIDService extends FirebaseMessagingService {
}
