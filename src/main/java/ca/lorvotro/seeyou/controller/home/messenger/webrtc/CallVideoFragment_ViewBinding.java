/*
 * Connects CallVideoFragment to its layout: the two video surfaces, the progress bar and the mute
 * image become fields, and the mute, hangup and camera reverse buttons call the fragment's click
 * methods. unbind nulls the view fields and detaches the listeners, but leaves the mute drawables
 * set.
 */
package ca.lorvotro.seeyou.controller.home.messenger.webrtc;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

public class CallVideoFragment_ViewBinding implements Unbinder {
  private CallVideoFragment target;

  private View viewMute;

  private View viewHangup;

  private View viewReverse;

  public CallVideoFragment_ViewBinding(final CallVideoFragment target, View source) {
    this.target = target;

    View view;
    // attachMyFeed and attachOpponentFeed add the video tracks as sinks to these exact surface
    // views.
    target.qbrtcSurfaceViewOpponentFeed = Utils.findRequiredViewAsType(source, R.id.qbrtcsurfaceview_call_video_opponent_feed, "field 'qbrtcSurfaceViewOpponentFeed'", QBRTCSurfaceView.class);
    target.qbrtcSurfaceViewMyFeed = Utils.findRequiredViewAsType(source, R.id.qbrtcsurfaceview_call_video_my_feed, "field 'qbrtcSurfaceViewMyFeed'", QBRTCSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.imageview_fragment_call_video_mute, "field 'imageViewMute' and method 'onMuteClick'");
    target.imageViewMute = Utils.castView(view, R.id.imageview_fragment_call_video_mute, "field 'imageViewMute'", ImageView.class);
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_fragment_call_video, "field 'progressBar'", ProgressBar.class);
    // Hangup and reverse have no fragment field, so these views are kept here only to remove their
    // listeners in unbind.
    view = Utils.findRequiredView(source, R.id.imageview_fragment_call_video_hangup, "method 'onHangupClick'");
    viewHangup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHangupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_fragment_call_video_reverse, "method 'onReverseClick'");
    viewReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReverseClick();
      }
    });

    Context context = source.getContext();
    // updateMuteState shows drawableMuteOff when audio is on and drawableMuteOn when it is off.
    target.drawableMuteOn = ContextCompat.getDrawable(context, R.drawable.button_mute);
    target.drawableMuteOff = ContextCompat.getDrawable(context, R.drawable.button_mute_off);
  }

  @Override
  public void unbind() {
    CallVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, releaseSurfaces releases nothing, so the surfaces have to be released
    // before the view is unbound.
    target.qbrtcSurfaceViewOpponentFeed = null;
    target.qbrtcSurfaceViewMyFeed = null;
    target.imageViewMute = null;
    target.progressBar = null;

    viewMute.setOnClickListener(null);
    viewMute = null;
    viewHangup.setOnClickListener(null);
    viewHangup = null;
    viewReverse.setOnClickListener(null);
    viewReverse = null;
  }
}
