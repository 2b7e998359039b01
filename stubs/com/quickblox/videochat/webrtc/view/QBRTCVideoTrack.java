// Stand-in for QuickBlox's QBRTCVideoTrack: calls carry no media here, so no track is ever made.
package com.quickblox.videochat.webrtc.view;

import org.webrtc.VideoTrack;

public abstract class QBRTCVideoTrack {
    public abstract VideoTrack getVideoTrack();
}
