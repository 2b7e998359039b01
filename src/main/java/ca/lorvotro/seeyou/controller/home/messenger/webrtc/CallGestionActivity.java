package ca.lorvotro.seeyou.controller.home.messenger.webrtc;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.center.MessengerCenter;
import ca.lorvotro.seeyou.center.PermissionManager;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.WebRtcSessionCenter;
import ca.lorvotro.seeyou.controller.base.BaseFragment;

import com.goseeyou.R;

import com.quickblox.videochat.webrtc.QBRTCTypes.QBConferenceType;

/**
 * Activité chapeautant les différents fragments pour les appels audio/vidéo.
 *
 */
public class CallGestionActivity extends AppCompatActivity implements WebRtcSessionCenter.CallEventListener, IncomingCallFragment.CallActionListener, CallAudioFragment.CallAudioListener, CallVideoFragment.CallVideoListener {

    /**
     * Un appel entrant.
     */
    private boolean incomingCall = false;

    /**
     * Refence vers le holder qui va contenir le fragment de l'appel.
     */
    @BindView(R.id.framelayout_call_gestion_fragment_holder)
    FrameLayout frameLayoutFragmentHolder;

    /**
     * Le passage d'un appel audio à vidéo.
     */
    private boolean switchingToVideo = false;

    /**
     * L'image de profil de l'interlocuteur.
     */
    private String opponentImage = "";

    /**
     * Le nom de l'interlocuteur.
     */
    private String opponentName = "";

    /**
     * Id de l'interlocuteur.
     */
    private int opponentId;

    /**
     * Rédupérer le fragment pour l'appel audio dans le holder.
     * @return Le callAudioFragment ou null.
     */
    private CallAudioFragment getAudioFragment() {
        // Returns null when the holder is empty or holds another fragment type.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.framelayout_call_gestion_fragment_holder);
        if(fragment != null && fragment instanceof CallAudioFragment) {
            return ((CallAudioFragment) fragment);
        }
        else {
            return null;
        }
    }

    /**
     * Rédupérer le fragment pour l'appel vidéo dans le holder.
     * @return Le CallVideoFragment ou null.
     */
    private CallVideoFragment getVideoFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.framelayout_call_gestion_fragment_holder);
        if(fragment != null && fragment instanceof CallVideoFragment) {
            return ((CallVideoFragment) fragment);
        }
        else {
            return null;
        }
    }

    /**
     * Libérer les surface vidéos des renderers.
     */
    private void releaseVideoSurfaces() {
        // This does nothing unless the video fragment is the one in the holder.
        CallVideoFragment video = getVideoFragment();
        if(video != null) {
            video.releaseSurfaces();
        }
    }

    @Override
    public void onSessionTerminated() {
        // During a switch the old session is declined on purpose. Finishing here would close the
        // activity before onRestartVideoMode runs.
        if(!switchingToVideo) {
            // La session peut se terminer si on tente de passer de l'audio à la vidéo
            releaseVideoSurfaces();
            finish();
        }
    }

    @Override
    public void onOpponentVideoReady() {
        CallVideoFragment video = getVideoFragment();
        if(video != null) {
            video.attachOpponentFeed();
        }
    }

    @Override
    public void requestVideoSwitch() {
        releaseVideoSurfaces();
        // The flag must be set before declineSession, so a termination callback caused by the
        // decline does not finish the activity.
        switchingToVideo = true;
        // This value is kept for the startCall made in onRestartVideoMode.
        opponentId = WebRtcSessionCenter.getOpponentId();
        // The restart mark is set before the session is declined.
        WebRtcSessionCenter.markRestartInVideoMode();
        WebRtcSessionCenter.declineSession();

        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.framelayout_call_gestion_fragment_holder);
        if(fragment != null) {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public void requestHangup() {
        // Surfaces are released before the session is declined.
        releaseVideoSurfaces();
        WebRtcSessionCenter.declineSession();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the holder in it.
        super.setContentView(R.layout.activity_call_gestion);

        // Cancel the pending notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if(notificationManager != null) {
            // Both the tag and the id must match the ones the notification was posted with.
            notificationManager.cancel("qb_tag", 1);
        }

        // Register to receive the call
        MessengerCenter.register("EXTRA_QUICKBLOX_CALL");

        // Intialiser Butterknife
        ButterKnife.bind(this);
        Bitmap screenShot = WebRtcSessionCenter.getScreenshot();
        if(screenShot != null) {
            // Utiliser une capture d'écran comme fond
            frameLayoutFragmentHolder.getRootView().setBackground(new BitmapDrawable(getResources(), screenShot));
        }

        // Register to receive the call events
        WebRtcSessionCenter.setCallListener(this);

        if(getIntent() != null) {
            // An intent without the extra is treated as an incoming call.
            incomingCall = getIntent().getBooleanExtra("IS_INCOMING_CALL", true);
        }

        opponentName = WebRtcSessionCenter.getOpponentFirstName();
        opponentImage = WebRtcSessionCenter.getOpponentPictureLink();

        if(incomingCall) {
            // Appel entrant
            Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.framelayout_call_gestion_fragment_holder);
            // After recreation the framework has already restored the fragment, so a second one is
            // not added.
            if(fragment == null) {
                // Rien dans la view, créer le fragment pour l'appel entrant
                fragment = IncomingCallFragment.newInstance(WebRtcSessionCenter.isAudioCall(), opponentName, opponentImage);

                FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framelayout_call_gestion_fragment_holder, fragment);
                fragmentTransaction.commitNowAllowingStateLoss();
            }

            // The listener is set on every creation, because a restored fragment comes back
            // without one.
            if(fragment instanceof IncomingCallFragment) {
                ((IncomingCallFragment) fragment).setListener(this);
            }
        } else {
            // Appel sortant
            Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.framelayout_call_gestion_fragment_holder);
            if(fragment == null) {
                BaseFragment callFragment;

                if(WebRtcSessionCenter.isAudioCall()) {
                    // Créer un appel audio
                    callFragment = CallAudioFragment.newInstance(opponentName, opponentImage);
                }
                else {
                    // Créer un appel vidéo
                    callFragment = CallVideoFragment.newInstance();
                }

                fragment = callFragment;
                FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framelayout_call_gestion_fragment_holder, fragment);
                fragmentTransaction.commitNowAllowingStateLoss();
            }

            // As above, a restored call fragment needs its listener set again.
            if(fragment instanceof CallAudioFragment) {
                ((CallAudioFragment) fragment).setListener(this);
            } else if(fragment instanceof CallVideoFragment) {
                ((CallVideoFragment) fragment).setListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A rotation keeps the call, which onCreate picks up again. After the finish() in the
        // hangup paths declineSession runs twice for one call.
        releaseVideoSurfaces();
        if (isFinishing()) {
            WebRtcSessionCenter.declineSession();
        }

        // Unregister to receive the call
        MessengerCenter.unregister("EXTRA_QUICKBLOX_CALL");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //Vérifier les callbacks de permission
        if(requestCode == 3) {
            // Other request codes are ignored. If permissions are still missing and no rationale
            // applies, nothing happens and the incoming screen stays.
            if(PermissionManager.hasChatPermissions(this)) {
                // Répondre a l'appel entrant
                onAccept();
            } else if(PermissionManager.shouldShowChatRationale(this)) {
                // Montrer le Rationale
                PermissionManager.showCallPermissionDialog(this);
            }
        }
    }

    @Override
    public void onAccept() {
        // Without a current profile the accept is ignored and the incoming fragment stays.
        if(ProfileCenter.getCurrentProfile() == null) return;

        // Créer le fragment approprié pour l'appel
        BaseFragment callFragment;

        if(WebRtcSessionCenter.isAudioCall()) {
            // Create an audio only call
            callFragment = CallAudioFragment.newInstance(opponentName, opponentImage);
        }
        else {
            // Create a video call
            callFragment = CallVideoFragment.newInstance();
        }

        // The listener is set before the transaction, so the fragment can report clicks as soon as
        // it is shown.
        if(callFragment instanceof CallAudioFragment) {
            ((CallAudioFragment) callFragment).setListener(this);
        } else {
            ((CallVideoFragment) callFragment).setListener(this);
        }

        // The session resumes before the call UI replaces the incoming screen.
        WebRtcSessionCenter.resumeSession();

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_call_gestion_fragment_holder, callFragment);
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    public void onRestartVideoMode() {
        // The switch is over, so later terminations finish the activity again.
        switchingToVideo = false;
        CallVideoFragment fragment = CallVideoFragment.newInstance();
        fragment.setListener(this);

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_call_gestion_fragment_holder, fragment);
        fragmentTransaction.commitNowAllowingStateLoss();

        // Relancer la conférence
        WebRtcSessionCenter.startCall(QBConferenceType.QB_CONFERENCE_TYPE_VIDEO, null, opponentId);
    }

    @Override
    public void onCallAccepted() {
        // Only the audio screen reacts to acceptance. The video screen hides its progress bar in
        // attachOpponentFeed.
        CallAudioFragment audioFragment = getAudioFragment();
        if(audioFragment != null) {
            audioFragment.showConnected();
        }
    }

    @Override
    public void requestAudioHangup() {
        releaseVideoSurfaces();
        WebRtcSessionCenter.declineSession();
        finish();
    }

    @Override
    public void onReject() {
        // Rejecting ends the session, whereas the hangup paths decline it. onDestroy still
        // declines afterwards, as the activity is finishing.
        WebRtcSessionCenter.endSession();
        finish();
    }

    @Override
    public void onLocalVideoReady() {
        // The local feed is attached only while the video fragment is shown.
        CallVideoFragment fragment = getVideoFragment();
        if(fragment != null) {
            fragment.attachMyFeed();
        }
    }

}
