/*
 * Fills CallAudioFragment's view and drawable fields from its inflated layout and sends taps on
 * three buttons to the fragment's click methods; unbind later clears the view fields and
 * listeners. The fields can only be used between these two calls, which is why showConnected tests
 * the chronometer for null. Each view lookup here is required, so a layout without one of these
 * ids fails at bind time.
 */
package ca.lorvotro.seeyou.controller.home.messenger.webrtc;

import android.content.Context;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallAudioFragment_ViewBinding implements Unbinder {
  private CallAudioFragment target;

  /**
   * Kept only so unbind can detach the listener from this same view, as with the mute and hangup
   * views below.
   */
  private View viewSwitchToVideo;

  private View viewMute;

  private View viewHangup;

  public CallAudioFragment_ViewBinding(final CallAudioFragment target, View source) {
    this.target = target;

    View view;
    target.chronometerCallTime = Utils.findRequiredViewAsType(source, R.id.chronometer_fragment_call_audio, "field 'chronometerCallTime'", Chronometer.class);
    target.circleImageViewOpponent = Utils.findRequiredViewAsType(source, R.id.circleimageview_fragment_call_audio_opponent, "field 'circleImageViewOpponent'", CircleImageView.class);
    target.textViewOpponent = Utils.findRequiredViewAsType(source, R.id.textview_fragment_call_audio_opponent, "field 'textViewOpponent'", TextView.class);
    // One lookup serves both the field and the click listener; the descriptive string names the
    // field and method in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.imageview_fragment_call_audio_switch_to_video, "field 'imageViewSwitch' and method 'onSwitchToVideoClick'");
    target.imageViewSwitch = Utils.castView(view, R.id.imageview_fragment_call_audio_switch_to_video, "field 'imageViewSwitch'", ImageView.class);
    viewSwitchToVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchToVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_fragment_call_audio_mute, "field 'imageViewMute' and method 'onMuteClick'");
    target.imageViewMute = Utils.castView(view, R.id.imageview_fragment_call_audio_mute, "field 'imageViewMute'", ImageView.class);
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_fragment_call_audio, "field 'progressBar'", ProgressBar.class);
    // The hangup button has no field in the fragment, only a click handler, so this binding is its
    // sole holder.
    view = Utils.findRequiredView(source, R.id.imageview_fragment_call_audio_hangup, "method 'onHangupClick'");
    viewHangup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHangupClick();
      }
    });

    // Drawables are loaded from the source view's context, and unbind leaves them in place.
    Context context = source.getContext();
    target.resourcePlaceHolder = ContextCompat.getDrawable(context, R.drawable.place_holder);
    target.drawableMuteOn = ContextCompat.getDrawable(context, R.drawable.button_mute);
    target.drawableMuteOff = ContextCompat.getDrawable(context, R.drawable.button_mute_off);
  }

  @Override
  public void unbind() {
    CallAudioFragment target = this.target;
    // A second unbind throws; target is cleared first so that check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chronometerCallTime = null;
    target.circleImageViewOpponent = null;
    target.textViewOpponent = null;
    target.imageViewSwitch = null;
    target.imageViewMute = null;
    target.progressBar = null;

    // Removing the listeners drops their captured reference to the fragment, so taps can no longer
    // reach a fragment whose fields are now null.
    viewSwitchToVideo.setOnClickListener(null);
    viewSwitchToVideo = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewHangup.setOnClickListener(null);
    viewHangup = null;
  }
}
