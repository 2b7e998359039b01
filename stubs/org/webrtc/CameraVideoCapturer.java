// Stand-in for WebRTC's CameraVideoCapturer: a camera that can be switched.
package org.webrtc;

public interface CameraVideoCapturer {
    void switchCamera(CameraSwitchHandler handler);

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String error);
    }
}
