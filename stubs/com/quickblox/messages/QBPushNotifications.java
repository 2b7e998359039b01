// Stand-in for QuickBlox's QBPushNotifications: push events are recorded by LocalQuickBlox, not sent.
package com.quickblox.messages;

import com.quickblox.core.LocalQuickBlox;
import com.quickblox.core.server.Performer;
import com.quickblox.messages.model.QBEvent;

public class QBPushNotifications {
    public static Performer<QBEvent> createEvent(QBEvent event) {
        return new Performer<>(() -> {
            LocalQuickBlox.get().addEvent(event);
            return event;
        });
    }
}
