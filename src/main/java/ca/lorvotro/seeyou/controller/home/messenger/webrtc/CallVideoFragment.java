package ca.lorvotro.seeyou.controller.home.messenger.webrtc;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.WebRtcSessionCenter;
import ca.lorvotro.seeyou.controller.base.BaseFragment;

import com.goseeyou.R;
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

/**
 * Fragment pour la conférence vidéo.
 *
 */
public class CallVideoFragment extends BaseFragment {

    /**
     * Constante pour la clé du bundle (activation de l'audio).
     */
    private static final String SAVED_IS_AUDIO_ENABLED = "SAVED_IS_AUDIO_ENABLED";

    /**
     * Référence vers l'image du mode mute.
     */
    @BindDrawable(R.drawable.button_mute_off)
    Drawable drawableMuteOff;

    /**
     * Référence vers l'image du mode mute désactivé.
     */
    @BindDrawable(R.drawable.button_mute)
    Drawable drawableMuteOn;

    /**
     * Flag pour vérifier si l'audio est activée.
     */
    private boolean audioEnabled;

    /**
     * Référence vers l'image du mute.
     */
    @BindView(R.id.imageview_fragment_call_video_mute)
    ImageView imageViewMute;

    /**
     * Référence vers la barre de progression.
     */
    @BindView(R.id.progress_bar_fragment_call_video)
    ProgressBar progressBar;

    /**
     * Vue du flux vidéo local.
     */
    @BindView(R.id.qbrtcsurfaceview_call_video_my_feed)
    QBRTCSurfaceView qbrtcSurfaceViewMyFeed;

     /**
     * Vue du flux vidéo de l'interlocuteur.
     */
    @BindView(R.id.qbrtcsurfaceview_call_video_opponent_feed)
    QBRTCSurfaceView qbrtcSurfaceViewOpponentFeed;

     /**
     * Inteface d'écoute pour ce fragment.
     */
    private CallVideoListener listener;

    /**
     * Obtenir une nouvelle instance pour ce fragment vidéo.
     * @return Une nouvelle instance pour ce fragment vidéo.
     */
    public static CallVideoFragment newInstance() {
        // The fragment takes no parameters. The empty bundle still satisfies framework recreation.
        Bundle bundle = new Bundle();
        CallVideoFragment callVideoFragment = new CallVideoFragment();
        callVideoFragment.setArguments(bundle);
        return callVideoFragment;
    }

    /**
     * Change l'état du mute.
     * @param enabled Statut du mode mute.
     */
    private void updateMuteState(boolean enabled) {
        // The icon follows the state returned by the session center, with "mute_off" shown while
        // audio is on.
        audioEnabled = WebRtcSessionCenter.setAudioEnabled(enabled);
        if(audioEnabled) {
            imageViewMute.setImageDrawable(drawableMuteOff);
        } else {
            imageViewMute.setImageDrawable(drawableMuteOn);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, R.layout.fragment_call_video);

        // The call starts muted until attachOpponentFeed forces audio on, unless a saved state
        // says otherwise.
        audioEnabled = false;
        if(savedInstanceState != null) {
            audioEnabled = savedInstanceState.getBoolean(SAVED_IS_AUDIO_ENABLED, false);
        }

        // This pushes the initial or restored state to the session center as well as the icon.
        updateMuteState(audioEnabled);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.imageview_fragment_call_video_hangup)
    void onHangupClick() {
        if(listener != null) {
            listener.requestHangup();
        }
    }

    @OnClick(R.id.imageview_fragment_call_video_mute)
    void onMuteClick() {
        updateMuteState(!audioEnabled);
    }

    @OnClick(R.id.imageview_fragment_call_video_reverse)
    void onReverseClick() {
        // The camera switch goes straight to the session center, with no UI change here.
        WebRtcSessionCenter.switchCamera();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the mute state is saved. The video feeds must be attached again by the session
        // callbacks.
        outState.putBoolean(SAVED_IS_AUDIO_ENABLED, audioEnabled);
    }

    /**
     * Libère les surfaces (Appeler au destroy).
     */
    public void releaseSurfaces() {
        // Views are null when the fragment is not bound, so release is skipped for them.
        if(qbrtcSurfaceViewMyFeed != null) {
            qbrtcSurfaceViewMyFeed.release();
        }
        if(qbrtcSurfaceViewOpponentFeed != null) {
            qbrtcSurfaceViewOpponentFeed.release();
        }
    }

    /**
     * Permet de définir l'écouteur de ce fragment.
     * @param listener L'inteface d'écoute.
     */
    public void setListener(CallVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Permet d'attacher le flux vidéo local à sa vue.
     */
    public void attachMyFeed() {
        // With no local feed yet nothing is attached, and nothing here retries later.
        if(WebRtcSessionCenter.getMyVideoFeed() != null) {
            WebRtcSessionCenter.getMyVideoFeed().getVideoTrack().addSink(qbrtcSurfaceViewMyFeed);
        }
    }

    /**
     * Permet de definir le flux de l'interlocuteur.
     */
    public void attachOpponentFeed() {
        if(WebRtcSessionCenter.getOpponentVideoFeed() != null) {
            // The progress bar hides only once an opponent feed exists.
            progressBar.setVisibility(View.GONE);
            WebRtcSessionCenter.getOpponentVideoFeed().getVideoTrack().addSink(qbrtcSurfaceViewOpponentFeed);
            // Activer l'audio automatiquement
            updateMuteState(true);
        }
    }

    /**
     * Inteface utilisée pour écouter les demande du fragment vidéo.
     */
    public interface CallVideoListener {

        /**
         * Permet e demander de raccorcher l'appel.
         */
        void requestHangup();

    }
}
