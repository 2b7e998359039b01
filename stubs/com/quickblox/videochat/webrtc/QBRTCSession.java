// Stand-in for QuickBlox's QBRTCSession: a call without media that goes NEW -> CONNECTED (accepted) -> CLOSED
// (rejected or hung up). startCall rings the opponent who is logged in to chat in this process, if any; accept,
// reject and hang-up reach the other side when its user is the one logged in here (a call to oneself).
package com.quickblox.videochat.webrtc;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBWebRTCSignaling;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class QBRTCSession extends BaseSession {
    private final String sessionId = UUID.randomUUID().toString();
    private final Integer callerId;
    private final List<Integer> opponents;
    private Map<String, String> userInfo = new HashMap<>();

    /** A call from callerId to the opponents (QBRTCClient.createNewSessionWithOpponents; tests may call as another user). */
    public QBRTCSession(Integer callerId, List<Integer> opponents, QBRTCTypes.QBConferenceType type) {
        super(type);
        this.callerId = callerId;
        this.opponents = opponents;
    }

    public String getSessionID() {
        return sessionId;
    }

    public Integer getCallerID() {
        return callerId;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public void startCall(Map<String, String> info) {
        if (info != null) {
            userInfo = info;
        }
        QBChatService chat = QBChatService.getInstance();
        QBUser user = chat.getUser();
        if (user != null && opponents.contains(user.getId())) {
            chat.getVideoChatWebRTCSignalingManager().receive(new QBWebRTCSignaling(this));
        }
    }

    public void acceptCall(Map<String, String> info) {
        if (state != QBRTCSessionState.QB_RTC_SESSION_NEW) {
            return;
        }
        state = QBRTCSessionState.QB_RTC_SESSION_CONNECTED;
        Integer me = me();
        toOtherSide(callbacks -> callbacks.onCallAcceptByUser(this, me, info));
        Integer peer = callerId.equals(me) ? opponents.get(0) : callerId;
        toState(callback -> {
            callback.onStateChanged(this, state);
            callback.onConnectedToUser(this, peer);
        });
    }

    public void rejectCall(Map<String, String> info) {
        Integer me = me();
        close(callbacks -> callbacks.onCallRejectByUser(this, me, info));
    }

    public void hangUp(Map<String, String> info) {
        Integer me = me();
        close(callbacks -> callbacks.onReceiveHangUpFromUser(this, me, info));
    }

    private void close(Consumer<QBRTCClientSessionCallbacks> otherSide) {
        if (state == QBRTCSessionState.QB_RTC_SESSION_CLOSED) {
            return;
        }
        state = QBRTCSessionState.QB_RTC_SESSION_CLOSED;
        toOtherSide(otherSide);
        toState(callback -> callback.onStateChanged(this, QBRTCSessionState.QB_RTC_SESSION_CLOSED));
        QBRTCClient.get().tell(callbacks -> callbacks.onSessionClosed(this));
    }

    /** The chat user of this process: the one who acts on the call here. */
    private static Integer me() {
        QBUser user = QBChatService.getInstance().getUser();
        return user == null ? null : user.getId();
    }

    /** Tells the other side's client: it is in this process only on a call to oneself, the one chat user here. */
    private void toOtherSide(Consumer<QBRTCClientSessionCallbacks> event) {
        Integer me = me();
        if (callerId.equals(me) && opponents.contains(me)) {
            QBRTCClient.get().tell(event);
        }
    }

    private void toState(Consumer<QBRTCSessionStateCallback> event) {
        Handler main = new Handler(Looper.getMainLooper());
        for (QBRTCSessionStateCallback callback : stateCallbacks) {
            main.post(() -> event.accept(callback));
        }
    }
}
