// Stand-in for QuickBlox's QBMessageGetBuilder: which page of a dialog's history to get.
package com.quickblox.chat.request;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.request.QBRequestGetBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QBMessageGetBuilder extends QBRequestGetBuilder {
    private boolean markAsRead;

    public QBMessageGetBuilder markAsRead(boolean markAsRead) {
        this.markAsRead = markAsRead;
        return this;
    }

    public boolean isMarkAsRead() {
        return markAsRead;
    }

    /** The page of the history (oldest first) that this builder asks for. */
    public ArrayList<QBChatMessage> select(List<QBChatMessage> history) {
        ArrayList<QBChatMessage> sorted = new ArrayList<>(history);
        sorted.sort(Comparator.comparingLong(QBChatMessage::getDateSent));
        if ("date_sent".equals(sortDescField)) {
            Collections.reverse(sorted);
        }
        int from = Math.min(skip, sorted.size());
        return new ArrayList<>(sorted.subList(from, Math.min(from + limit, sorted.size())));
    }
}
