// Stand-in for WebRTC's VideoSink: what shows video frames (none are made here).
package org.webrtc;

public interface VideoSink {
}
