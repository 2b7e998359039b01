// Stand-in for QuickBlox's QBRTCSessionStateCallback (with the connection callbacks): a session's state.
package com.quickblox.videochat.webrtc.callbacks;

import com.quickblox.videochat.webrtc.BaseSession;
import com.quickblox.videochat.webrtc.QBRTCSession;

/**
 * Listeners for a session's state; the stub session raises only state changes and
 * connected-to-user.
 */
public interface QBRTCSessionStateCallback {
    void onStateChanged(QBRTCSession session, BaseSession.QBRTCSessionState state);

    void onConnectedToUser(QBRTCSession session, Integer userId);

    void onDisconnectedFromUser(QBRTCSession session, Integer userId);

    void onConnectionClosedForUser(QBRTCSession session, Integer userId);

    void onStartConnectToUser(QBRTCSession session, Integer userId);

    void onConnectionFailedWithUser(QBRTCSession session, Integer userId);
}
