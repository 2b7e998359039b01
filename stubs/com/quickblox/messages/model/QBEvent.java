// Stand-in for QuickBlox's QBEvent: a push notification to some users (recorded by LocalQuickBlox).
package com.quickblox.messages.model;

import com.quickblox.core.helper.StringifyArrayList;

/**
 * Holds a push event's users, environment, delivery type and message; here environment and type
 * can be set but never read back.
 */
public class QBEvent {
    private StringifyArrayList<Integer> userIds;
    private QBEnvironment environment;
    private QBNotificationType notificationType;
    private String message;

    public StringifyArrayList<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(StringifyArrayList<Integer> userIds) {
        this.userIds = userIds;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }

    public void setNotificationType(QBNotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
