// Stand-in for WebRTC's SurfaceViewRenderer: a plain view that receives no frames.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SurfaceViewRenderer extends View implements VideoSink {
    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to free: no renderer was started. */
    public void release() {
    }
}
