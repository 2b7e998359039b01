// Stand-in for QuickBlox's QBNotificationType: how an event is delivered.
package com.quickblox.messages.model;

public enum QBNotificationType {
    PUSH
}
