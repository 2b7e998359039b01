// Stand-in for QuickBlox's QBChatDialogMessageListener: messages sent to a dialog.
package com.quickblox.chat.listeners;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.model.QBChatMessage;

public interface QBChatDialogMessageListener {
    void processMessage(String dialogId, QBChatMessage message, Integer senderId);

    void processError(String dialogId, QBChatException exception, QBChatMessage message, Integer senderId);
}
