// Stand-in for QuickBlox's QBRTCClient: makes calls and hands incoming ones (carried by the chat's
// signaling) to its session listeners, once prepareToProcessCalls ran. One client per process.
package com.quickblox.videochat.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBWebRTCSignaling;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class QBRTCClient {
    private static final QBRTCClient INSTANCE = new QBRTCClient();
    private final List<QBRTCClientSessionCallbacks> sessionCallbacks = new CopyOnWriteArrayList<>();
    private volatile boolean processingCalls;

    public static QBRTCClient getInstance(Context context) {
        return INSTANCE;
    }

    static QBRTCClient get() {
        return INSTANCE;
    }

    /** A call from the chat user of this process. */
    public QBRTCSession createNewSessionWithOpponents(List<Integer> opponents, QBRTCTypes.QBConferenceType type) {
        return new QBRTCSession(QBChatService.getInstance().getUser().getId(), opponents, type);
    }

    public void prepareToProcessCalls() {
        processingCalls = true;
    }

    /** Hands the incoming call that the signaling carries to the session listeners. */
    public void addSignaling(QBWebRTCSignaling signaling) {
        if (signaling != null && processingCalls) {
            QBRTCSession session = signaling.takeSession();
            if (session != null) {
                tell(callbacks -> callbacks.onReceiveNewSession(session));
            }
        }
    }

    public void addSessionCallbacksListener(QBRTCClientSessionCallbacks callbacks) {
        if (!sessionCallbacks.contains(callbacks)) {
            sessionCallbacks.add(callbacks);
        }
    }

    public void removeSessionsCallbacksListener(QBRTCClientSessionCallbacks callbacks) {
        sessionCallbacks.remove(callbacks);
    }

    /** Stops handing calls until prepareToProcessCalls. */
    public void destroy() {
        processingCalls = false;
    }

    void tell(Consumer<QBRTCClientSessionCallbacks> event) {
        Handler main = new Handler(Looper.getMainLooper());
        for (QBRTCClientSessionCallbacks callbacks : sessionCallbacks) {
            main.post(() -> event.accept(callbacks));
        }
    }
}
