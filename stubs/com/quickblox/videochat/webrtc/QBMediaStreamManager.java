// Stand-in for QuickBlox's QBMediaStreamManager: the local audio switch and camera of a call (no media).
package com.quickblox.videochat.webrtc;

import org.webrtc.CameraVideoCapturer;

public class QBMediaStreamManager {
    private final CameraVideoCapturer videoCapturer = new QBRTCCameraVideoCapturer();

    /** Nothing to mute: calls carry no sound here. */
    public void setAudioEnabled(boolean enabled) {
    }

    public CameraVideoCapturer getVideoCapturer() {
        return videoCapturer;
    }
}
