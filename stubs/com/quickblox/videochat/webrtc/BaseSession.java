// Stand-in for QuickBlox's BaseSession: a call's type, state, listeners and (media-less) stream manager.
package com.quickblox.videochat.webrtc;

import com.quickblox.videochat.webrtc.callbacks.QBRTCClientVideoTracksCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a call's fixed conference type, one media stream manager and a duplicate-free list of
 * state listeners; state starts NEW and subclasses change it and notify listeners, while
 * video-track listeners are dropped.
 */
public abstract class BaseSession {
    public enum QBRTCSessionState {
        QB_RTC_SESSION_NEW,
        QB_RTC_SESSION_CONNECTED,
        QB_RTC_SESSION_CLOSED
    }

    protected final List<QBRTCSessionStateCallback> stateCallbacks = new CopyOnWriteArrayList<>();
    protected volatile QBRTCSessionState state = QBRTCSessionState.QB_RTC_SESSION_NEW;
    private final QBRTCTypes.QBConferenceType conferenceType;
    private final QBMediaStreamManager mediaStreamManager = new QBMediaStreamManager();

    protected BaseSession(QBRTCTypes.QBConferenceType conferenceType) {
        this.conferenceType = conferenceType;
    }

    public QBRTCTypes.QBConferenceType getConferenceType() {
        return conferenceType;
    }

    public QBMediaStreamManager getMediaStreamManager() {
        return mediaStreamManager;
    }

    public void addSessionCallbacksListener(QBRTCSessionStateCallback callback) {
        if (!stateCallbacks.contains(callback)) {
            stateCallbacks.add(callback);
        }
    }

    public void removeSessionCallbacksListener(QBRTCSessionStateCallback callback) {
        stateCallbacks.remove(callback);
    }

    /** No video tracks are ever made here, so these listeners are never called. */
    public void addVideoTrackCallbacksListener(QBRTCClientVideoTracksCallbacks callback) {
    }

    public void removeVideoTrackCallbacksListener(QBRTCClientVideoTracksCallbacks callback) {
    }
}
