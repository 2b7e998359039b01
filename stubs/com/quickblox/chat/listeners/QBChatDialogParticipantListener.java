// Stand-in for QuickBlox's QBChatDialogParticipantListener: presence of a dialog's occupants.
package com.quickblox.chat.listeners;

import com.quickblox.chat.model.QBPresence;

public interface QBChatDialogParticipantListener {
    void processPresence(String dialogId, QBPresence presence);
}
