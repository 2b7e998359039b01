// Stand-in for QuickBlox's QBWebRTCSignaling: carries one incoming call to the QBRTCClient it is added to.
package com.quickblox.chat;

import com.quickblox.videochat.webrtc.QBRTCSession;

public class QBWebRTCSignaling implements QBSignaling {
    private QBRTCSession session;

    public QBWebRTCSignaling(QBRTCSession session) {
        this.session = session;
    }

    /** The call it carries, once. */
    public synchronized QBRTCSession takeSession() {
        QBRTCSession taken = session;
        session = null;
        return taken;
    }
}
