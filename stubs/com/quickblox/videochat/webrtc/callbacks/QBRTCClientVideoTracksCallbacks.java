// Stand-in for QuickBlox's QBRTCClientVideoTracksCallbacks: video tracks of a call (never made here).
package com.quickblox.videochat.webrtc.callbacks;

import com.quickblox.videochat.webrtc.BaseSession;
import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

public interface QBRTCClientVideoTracksCallbacks {
    void onLocalVideoTrackReceive(BaseSession session, QBRTCVideoTrack videoTrack);

    void onRemoteVideoTrackReceive(BaseSession session, QBRTCVideoTrack videoTrack, Integer userId);
}
