package ca.lorvotro.seeyou.controller.home.messenger.webrtc;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.WebRtcSessionCenter;
import ca.lorvotro.seeyou.controller.base.BaseFragment;

import com.goseeyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fragment régissant le déroulement de l'appel audio.
 *
 */
public class CallAudioFragment extends BaseFragment {

    /**
     * Clé utilisée pour bundler le nom de l'interlocuteur.
     */
    private static final String EXTRA_OPPONENT_NAME = "EXTRA_OPPONENT_NAME";

    /**
     * Clé utilisée pour bundler l'URL de l'image de profil de l'interlocuteur.
     */
    private static final String EXTRA_OPPONENT_IMAGE = "EXTRA_OPPONENT_IMAGE";

    /**
     * Constante pour la clé du bundle (activation audio).
     */
    private static final String SAVED_IS_AUDIO_ENABLED = "SAVED_IS_AUDIO_ENABLED";

    /**
     * Constante pour la clé du bundle (nom de l'interlocuteur).
     */
    private static final String SAVED_OPPONENT_NAME = "SAVED_OPPONENT_NAME";

    /**
     * Constante pour la clé du bundle (URL de l'image de profil de l'interlocuteur).
     */
    private static final String SAVED_OPPONENT_IMAGE = "SAVED_OPPONENT_IMAGE";

    /**
     * Constante pour la clé du bundle (Temps de l'appel).
     */
    private static final String SAVED_CALL_TIME = "SAVED_CALL_TIME";

    /**
     * Référence vers le chronomètre.
     */
    @BindView(R.id.chronometer_fragment_call_audio)
    Chronometer chronometerCallTime;

    /**
     * Référence vers l'image de profil de l'interlocuteur.
     */
    @BindView(R.id.circleimageview_fragment_call_audio_opponent)
    CircleImageView circleImageViewOpponent;

    /**
     * Référence vers l'image représentant la version activée du mute.
     */
    @BindDrawable(R.drawable.button_mute_off)
    Drawable drawableMuteOff;

    /**
     * Référence vers l'image représentant la version désactivéé du mute.
     */
    @BindDrawable(R.drawable.button_mute)
    Drawable drawableMuteOn;

    /**
     * Activation de l'audio.
     */
    private boolean audioEnabled;

    /**
     * Référence vers l'image de mute.
     */
    @BindView(R.id.imageview_fragment_call_audio_mute)
    ImageView imageViewMute;

    /**
     * Référence vers l'image du switch audio à vidéo.
     */
    @BindView(R.id.imageview_fragment_call_audio_switch_to_video)
    ImageView imageViewSwitch;
    
    /**
     * Image placheholder utilisée durant le chargement de l'image de profil de l'interlocuteur.
     */
    @BindDrawable(R.drawable.place_holder)
    Drawable resourcePlaceHolder;

    /**
     * Référence vers le temps d'attente de la connexion avec l'interlocuteur.
     */
    @BindView(R.id.progress_bar_fragment_call_audio)
    ProgressBar progressBar;

    /**
     * Interface d'écoute des événements de ce fragment.
     */
    private CallAudioListener listener;

    /**
     * Nom de l'interlocuteur.
     */
    private String opponentName;

    /**
     * URL de l'image de profil de l'interlocuteur.
     */
    private String opponentImage;

    /**
     * Référence vers la textview représentant le nom de l'interlocuteur.
     */
    @BindView(R.id.textview_fragment_call_audio_opponent)
    TextView textViewOpponent;

    /**
     * Temps de l'appel.
     */
    private long callTime;

    /**
     * Permet d'obtenir une nouvelle instance de ce fragment avec les paramètres demandés.
     * @param opponentName Nom de l'interlocuteur.
     * @param opponentImage URL de l'image de profil de l'interlocuteur.
     * @return Une nouvelle instance de ce fragment.
     */
    public static CallAudioFragment newInstance(String opponentName, String opponentImage){
        // Values go into the arguments bundle rather than fields, because the framework recreates
        // fragments through the empty constructor and restores only the arguments.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_OPPONENT_NAME, opponentName);
        bundle.putString(EXTRA_OPPONENT_IMAGE, opponentImage);

        CallAudioFragment callAudioFragment = new CallAudioFragment();
        callAudioFragment.setArguments(bundle);
        return callAudioFragment;
    }

    /**
     * Change l'état du mute.
     * @param enabled Nouvel état du mute.
     */
    private void updateMuteState(boolean enabled) {
        // The icon follows the state returned by the session center, not the requested one, so it
        // shows what the session actually applied.
        audioEnabled = WebRtcSessionCenter.setAudioEnabled(enabled);

        // The "mute_off" drawable is shown while audio is on, and "mute" while it is off.
        if(audioEnabled) {
            imageViewMute.setImageDrawable(drawableMuteOff);
        } else {
            imageViewMute.setImageDrawable(drawableMuteOn);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, R.layout.fragment_call_audio);

        // The call starts muted. A saved state overrides this, and showConnected later forces
        // audio on.
        audioEnabled = false;
        // The switch-to-video icon stays grey until showConnected clears the filter. The click
        // listener is bound either way, so it still responds while grey.
        imageViewSwitch.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray));

        // The saved base is an elapsedRealtime value, so the timer keeps counting from the
        // original start. Example: base 1000 ms and now 61000 ms shows 01:00. Without saved state,
        // the chronometer only starts in showConnected.
        if(savedInstanceState != null) {
            // Each fallback is the current field value, which is null on a fresh instance.
            opponentName = savedInstanceState.getString(SAVED_OPPONENT_NAME, opponentName);
            opponentImage = savedInstanceState.getString(SAVED_OPPONENT_IMAGE, opponentImage);
            audioEnabled = savedInstanceState.getBoolean(SAVED_IS_AUDIO_ENABLED, audioEnabled);
            callTime = savedInstanceState.getLong(SAVED_CALL_TIME, callTime);

           // Mettre à jour à partir de la sauvegarde
            chronometerCallTime.setBase(callTime);
            chronometerCallTime.start();
        }
        else {
            // getArguments() is non-null when the fragment was built through newInstance.
            opponentName = getArguments().getString(EXTRA_OPPONENT_NAME, opponentName);
            opponentImage = getArguments().getString(EXTRA_OPPONENT_IMAGE, opponentImage);
        }

        textViewOpponent.setText(opponentName);
        // This also pushes the initial or restored mute state to the session center, so the
        // session matches the icon.
        updateMuteState(audioEnabled);

        // Avec l'aide de la bibliothèque Picasso, obtenir l'image de profil de l'interlocuteur à partir de son URL
        if(!opponentImage.equals("")) {
            RequestCreator requestCreator = Picasso.get().load(opponentImage);
            requestCreator.placeholder(resourcePlaceHolder);
            requestCreator.fit();
            requestCreator.into(circleImageViewOpponent);
        }

        return view;
    }

    /**
     * Permet de demander la fin de l'appel.
     */
    @OnClick(R.id.imageview_fragment_call_audio_hangup)
    void onHangupClick() {
        // The listener can be null until the activity sets it again after recreation. Clicks in
        // that window are dropped.
        if(listener != null) {
            listener.requestAudioHangup();
        }
    }

    /**
     * Permet de changer l'état du mute.
     */
    @OnClick(R.id.imageview_fragment_call_audio_mute)
    void onMuteClick() {
        // The toggle starts from the last state the session center reported.
        updateMuteState(!audioEnabled);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVED_OPPONENT_NAME, opponentName);
        outState.putString(SAVED_OPPONENT_IMAGE, opponentImage);
        outState.putBoolean(SAVED_IS_AUDIO_ENABLED, audioEnabled);

        // Obtenir le temps de base du chronomètre
        callTime = chronometerCallTime.getBase();
        outState.putLong(SAVED_CALL_TIME, callTime);
    }

    /**
     * Pemet de change le viewmode audio vers vidéo.
     */
    @OnClick(R.id.imageview_fragment_call_audio_switch_to_video)
    void onSwitchToVideoClick() {
        if(listener != null) {
            listener.requestVideoSwitch();
        }
    }

    /**
     * Définit l'écouteur des événements de ce fragment.
     * @param listener Le nouvel écouteur des événements de ce fragment.
     */
    public void setListener(CallAudioListener listener) {
        this.listener = listener;
    }

    /**
     * Permet d'informer ce fragment que la connexion avec l'interlocuteur a été établie.
     */
    public void showConnected() {
        // chronometerCallTime is null before binding and after unbind. In that case the connection
        // event is dropped and the timer never starts.
        if(chronometerCallTime != null) {
            progressBar.setVisibility(View.GONE);
            // The timer counts from zero at the moment of connection.
            chronometerCallTime.setBase(SystemClock.elapsedRealtime());
            chronometerCallTime.start();
            // This overrides any mute the user set while the call was still connecting.
            updateMuteState(true); // Réactiver l'audio automatiquement
            imageViewSwitch.clearColorFilter();
        }
    }

    /**
     * Inteface permettant à un écouteur de recevoir les événements de ce fragment.
     */
    public interface CallAudioListener {

        /**
         * Demande de changer pour la visio.
         */
        void requestVideoSwitch();

        /**
         * Demande de terminer l'appel.
         */
        void requestAudioHangup();
    }
}
