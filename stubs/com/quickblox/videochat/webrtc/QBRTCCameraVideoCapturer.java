// Stand-in for QuickBlox's QBRTCCameraVideoCapturer: switches between front and back camera (no frames).
package com.quickblox.videochat.webrtc;

import org.webrtc.CameraVideoCapturer;

public class QBRTCCameraVideoCapturer implements CameraVideoCapturer {
    private boolean front = true;

    @Override
    public void switchCamera(CameraSwitchHandler handler) {
        front = !front;
        handler.onCameraSwitchDone(front);
    }
}
