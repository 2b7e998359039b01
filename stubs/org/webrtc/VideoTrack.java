// Stand-in for WebRTC's VideoTrack: calls carry no media here, so no track is ever made.
package org.webrtc;

public abstract class VideoTrack {
    public abstract void addSink(VideoSink sink);
}
