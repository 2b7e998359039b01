// Stand-in for QuickBlox's QBChatDialog: a chat dialog of LocalQuickBlox, whose messages and presence
// reach the listeners added to that dialog in this process.
package com.quickblox.chat.model;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.listeners.QBChatDialogParticipantListener;
import com.quickblox.core.LocalQuickBlox;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;

import java.util.Collection;
import java.util.Collections;

public class QBChatDialog {
    private final String dialogId;
    private final Integer userId;

    /** A dialog and the user who created it. */
    public QBChatDialog(String dialogId, Integer userId) {
        this.dialogId = dialogId;
        this.userId = userId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void join(DiscussionHistory history) throws XMPPException, SmackException {
        // Only checks the chat login; the history argument is ignored, unlike the SDK, which joins
        // the dialog's room with it.
        me();
    }

    /** Nothing to do here: the listeners stay until removed. */
    public void leave() throws XMPPException, SmackException.NotConnectedException {
    }

    /** Keeps the message in the history (when saved) and delivers it to the dialog's listeners, the sender's too. */
    public void sendMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        Integer me = me();
        if (message.getSenderId() == null) {
            message.setSenderId(me);
        }
        if (message.getDateSent() == 0) {
            message.setDateSent(System.currentTimeMillis() / 1000L);
        }
        if (message.isSaveToHistory()) {
            LocalQuickBlox.get().addMessage(dialogId, message);
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (QBChatDialogMessageListener listener : getMessageListeners()) {
            main.post(() -> listener.processMessage(dialogId, message, message.getSenderId()));
        }
    }

    public void readMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        Integer me = me();
        if (message.isMarkable()) {
            // Only records the read in memory; no read receipt is sent to the sender as the SDK
            // does.
            LocalQuickBlox.get().markRead(dialogId, Collections.singleton(message.getId()), me);
        }
    }

    /** The occupants logged in to chat. */
    public Collection<Integer> requestOnlineUsers() throws XMPPException.XMPPErrorException,
            SmackException.NotConnectedException, SmackException.NoResponseException {
        me();
        return LocalQuickBlox.get().getOnlineOccupants(dialogId);
    }

    public void addParticipantListener(QBChatDialogParticipantListener listener) {
        LocalQuickBlox.get().participantListeners(dialogId).add(listener);
    }

    public void addMessageListener(QBChatDialogMessageListener listener) {
        LocalQuickBlox.get().messageListeners(dialogId).add(listener);
    }

    public void removeMessageListrener(QBChatDialogMessageListener listener) {
        LocalQuickBlox.get().messageListeners(dialogId).remove(listener);
    }

    public Collection<QBChatDialogMessageListener> getMessageListeners() {
        return LocalQuickBlox.get().messageListeners(dialogId);
    }

    private static Integer me() throws SmackException.NotConnectedException {
        QBChatService chat = QBChatService.getInstance();
        if (!chat.isLoggedIn()) {
            throw new SmackException.NotConnectedException("not logged in to chat");
        }
        return chat.getUser().getId();
    }
}
