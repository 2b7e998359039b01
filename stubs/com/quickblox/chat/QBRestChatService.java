// Stand-in for QuickBlox's QBRestChatService: dialogs and history of LocalQuickBlox.
package com.quickblox.chat;

import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.LocalQuickBlox;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.server.Performer;

import java.util.ArrayList;
import java.util.List;

public class QBRestChatService {
    public static Performer<QBChatDialog> getChatDialogById(String dialogId) {
        return new Performer<>(() -> {
            List<Integer> occupants = LocalQuickBlox.get().getOccupants(dialogId);
            if (occupants == null || occupants.isEmpty()) {
                throw new QBResponseException("Dialog not found: " + dialogId);
            }
            // Takes the first occupant as the creator, where the SDK returns the creator recorded
            // for the dialog.
            return new QBChatDialog(dialogId, occupants.get(0));
        });
    }

    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(QBChatDialog dialog, QBMessageGetBuilder builder) {
        return new Performer<>(() -> {
            int me = me();
            ArrayList<QBChatMessage> page = builder.select(LocalQuickBlox.get().getMessages(dialog.getDialogId()));
            if (builder.isMarkAsRead()) {
                List<String> ids = new ArrayList<>();
                for (QBChatMessage message : page) {
                    ids.add(message.getId());
                }
                LocalQuickBlox.get().markRead(dialog.getDialogId(), ids, me);
            }
            return page;
        });
    }

    /** Marks the given messages (all when null) as read by the session's user. */
    public static Performer<Void> markMessagesAsRead(String dialogId, StringifyArrayList<String> messageIds) {
        return new Performer<>(() -> {
            LocalQuickBlox.get().markRead(dialogId, messageIds, me());
            return null;
        });
    }

    private static int me() throws QBResponseException {
        QBSession session = QBSessionManager.getInstance().getSessionParameters();
        if (session == null) {
            throw new QBResponseException("No session");
        }
        return session.getUserId();
    }
}
