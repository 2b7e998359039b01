// Stand-in for QuickBlox's QBVideoChatWebRTCSignalingManager: tells its listeners of incoming call signals.
package com.quickblox.chat;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBVideoChatWebRTCSignalingManager {
    private final List<QBVideoChatSignalingManagerListener> listeners = new CopyOnWriteArrayList<>();

    public void addSignalingManagerListener(QBVideoChatSignalingManagerListener listener) {
        listeners.add(listener);
    }

    public void removeSignalingManagerListener(QBVideoChatSignalingManagerListener listener) {
        listeners.remove(listener);
    }

    /** A call signal from another user (QBRTCSession.startCall), on the main thread. */
    public void receive(QBWebRTCSignaling signaling) {
        Handler main = new Handler(Looper.getMainLooper());
        for (QBVideoChatSignalingManagerListener listener : listeners) {
            main.post(() -> listener.signalingCreated(signaling, false));
        }
    }
}
