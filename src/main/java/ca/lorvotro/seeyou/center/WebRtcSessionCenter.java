/*
 * Tracks at most one audio or video call at a time through a single static instance that holds the
 * session, opponent id, optional dialog, video tracks, a screenshot and the screen listeners.
 * Screens call the static methods: attachListeners must supply a context provider before startCall
 * or incoming calls can reach the RTC client, and initSignalingManager registers a listener that
 * caches incoming signaling and hands it to that client. The instance is registered as session,
 * state and video-track callback, and the closing, hang-up, rejection, failure and no-answer
 * callbacks all funnel into terminateSession, which resets the shared fields and notifies the
 * CallEventListener. canAcceptSession keeps a second session ID from replacing the tracked one.
 */
package ca.lorvotro.seeyou.center;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import ca.lorvotro.seeyou.model.messenger.MessengerDialogSerializer;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;

import com.quickblox.chat.QBSignaling;
import com.quickblox.chat.QBWebRTCSignaling;
import com.quickblox.videochat.webrtc.QBRTCTypes.QBConferenceType;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.videochat.webrtc.BaseSession;
import com.quickblox.videochat.webrtc.QBRTCCameraVideoCapturer;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientVideoTracksCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;
import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.CameraVideoCapturer;

/**
 * Singleton that controls the life cycle of a webrtc session
 */
public class WebRtcSessionCenter implements QBRTCClientVideoTracksCallbacks, QBRTCSessionStateCallback, QBRTCClientSessionCallbacks {

    /**
     * Created when the class loads, so every static method and every callback reads and writes
     * this one object.
     */
    private static WebRtcSessionCenter instance = new WebRtcSessionCenter();
    private ContextProvider contextProvider;
    /**
     * Set by markRestartInVideoMode; while true, terminateSession keeps callListener so
     * onSessionClosed can call onRestartVideoMode on it, after which the flag goes back to false.
     */
    private boolean restartInVideoMode = false;
    /**
     * Latest signaling seen by signalingListener with a false flag; attachListeners re-adds it so
     * the client obtained for a newly attached context receives it too.
     */
    private QBWebRTCSignaling cachedSession;
    private MessengerDialogSerializer dialog;
    /**
     * -1 means no opponent; startCall refuses -1 and terminateSession resets the field to it.
     */
    private int opponentId = -1;
    private QBRTCVideoTrack myVideoFeed;
    private QBRTCVideoTrack opponentVideoFeed;
    /**
     * Only signaling whose boolean argument is false is cached; it is handed to the client only
     * when a context is available, otherwise it waits in cachedSession until attachListeners runs.
     */
    private QBVideoChatSignalingManagerListener signalingListener = new QBVideoChatSignalingManagerListener() {
        @Override
        public void signalingCreated(QBSignaling signalingEntity, boolean b) {

            if (!b) {
                cachedSession = (QBWebRTCSignaling) signalingEntity;
                if(contextProvider!=null && contextProvider.getContext()!=null) {
                    QBRTCClient.getInstance(contextProvider.getContext()).addSignaling(null);
                    QBRTCClient.getInstance(contextProvider.getContext()).addSignaling(cachedSession);
                }
            }
        }
    };
    /**
     * Stored by setScreenshot and cleared by terminateSession, so it lives only for the current
     * call.
     */
    private Bitmap screenshot;
    private CallEventListener callListener;
    private NewSessionListener newSessionListener;
    /**
     * Non-null while a call is pending or running; canAcceptSession compares other sessions
     * against its session ID.
     */
    private QBRTCSession session;

    private WebRtcSessionCenter() {

    }

    /**
     * Falls back to an empty string when no profile is loaded, so startCall still has a value to
     * put in the user info.
     */
    public static String getMyFirstName() {
        ProfileSerializer profile = ProfileCenter.getCurrentProfile();
        if (profile == null) {
            return "";
        }
        return profile.getFirstName();
    }

    public static QBRTCVideoTrack getMyVideoFeed() {
        return getInstance().myVideoFeed;
    }

    public static QBRTCVideoTrack getOpponentVideoFeed() {
        return getInstance().opponentVideoFeed;
    }


    public static int getOpponentId() {
        return getInstance().opponentId;
    }

    /**
     * Sources are tried in order: no session gives "", then the dialog's interlocutor profile (set
     * by startCall for outgoing calls), then the USER_INFO_IMAGE entry the caller put in the
     * session's user info, which is the path for incoming calls because onReceiveNewSession never
     * sets dialog.
     */
    public static String getOpponentPictureLink() {
        if (getInstance().session == null) {
            return "";
        }

        if (getInstance().dialog != null) {
            return getInstance().dialog.interlocutor.profile.getMainPictureImageLink();
        }

        Map<String, String> userInfo = getInstance().session.getUserInfo();

        if (userInfo.containsKey("USER_INFO_IMAGE")) {
            return userInfo.get("USER_INFO_IMAGE");
        }
        return "";
    }

    /**
     * Same lookup order as getOpponentPictureLink, using the USER_INFO_FIRSTNAME entry for calls
     * that have no dialog.
     */
    public static String getOpponentFirstName() {

        if (getInstance().session == null) {
            return "";
        }

        if (getInstance().dialog != null) {
            return getInstance().dialog.interlocutor.profile.getFirstName();
        }

        Map<String, String> userInfo = getInstance().session.getUserInfo();

        if (userInfo.containsKey("USER_INFO_FIRSTNAME")) {
            return userInfo.get("USER_INFO_FIRSTNAME");
        }
        return "";
    }

    /**
     * Removing first means repeated calls leave one registration; nothing is added when the chat
     * service or its signaling manager is unavailable.
     */
    public static void initSignalingManager() {
        log("INITIALIZE SIGNALING MANAGER");
        removeSignalingManager();

        if (QBChatService.getInstance() == null || QBChatService.getInstance().getVideoChatWebRTCSignalingManager() == null) {
            return;
        }

        QBChatService.getInstance().getVideoChatWebRTCSignalingManager().addSignalingManagerListener(getInstance().signalingListener);
        log("SIGNALING MANAGER ADDED");
    }

    /**
     * False when no session is tracked, so callers need no null check.
     */
    public static boolean isAudioCall() {
        return getInstance().session != null && getInstance().session.getConferenceType().equals(QBConferenceType.QB_CONFERENCE_TYPE_AUDIO);
    }

    public static void markRestartInVideoMode() {
        getInstance().restartInVideoMode = true;
    }

    /**
     * Rejects the tracked call with no extra info; the fields are not cleared here but in
     * terminateSession when a closing callback arrives.
     */
    public static boolean endSession() {
        if (getInstance().session == null) {
            return false;
        }

        getInstance().session.rejectCall(null);

        return true;
    }

    public static void removeSignalingManager() {

        log("REMOVE SIGNALING MANAGER");
        if (QBChatService.getInstance() == null || QBChatService.getInstance().getVideoChatWebRTCSignalingManager() == null) {
            return;
        }

        QBChatService.getInstance().getVideoChatWebRTCSignalingManager().removeSignalingManagerListener(getInstance().signalingListener);


    }

    /**
     * Returns false without calling when opponentId is -1 or no context is attached; opponentId
     * and dialog are stored before the context check, so they stay set on that second failure.
     * Otherwise it creates the session, registers this instance for session and video-track
     * callbacks before startCall, sends the caller's name and picture in the user info, then fires
     * an asynchronous push event and returns true without waiting for it.
     */
    public static boolean startCall(QBConferenceType type, MessengerDialogSerializer messengerDialog, int opponentId) {

        if (opponentId == -1) {
            return false;
        }

        getInstance().opponentId = opponentId;
        getInstance().dialog = messengerDialog;

        String myFirstName = getMyFirstName();
        String pictureLink = getMyPictureLink();

        Context context = getCurrentContext();

        if (context == null) {
            return false;
        }

        // The client takes a list of opponents; here it always holds exactly one.
        List<Integer> opponents = new ArrayList<>();
        opponents.add(opponentId);
        getInstance().session = QBRTCClient.getInstance(context).createNewSessionWithOpponents(opponents,type);

        getInstance().session.addSessionCallbacksListener(getInstance());
        getInstance().session.addVideoTrackCallbacksListener(getInstance());

        // These keys are the ones getOpponentFirstName and getOpponentPictureLink read on the
        // receiving side.
        Map<String, String> userInfo = new HashMap<>();

        userInfo.put("USER_INFO_FIRSTNAME", myFirstName);
        userInfo.put("USER_INFO_IMAGE", pictureLink);

        getInstance().session.startCall(userInfo);


        Log.wtf("seeyou","webrtcsessioncenter erreur send notification " +opponentId);

        // The push event targets the same single opponent as the session.
        StringifyArrayList<Integer> opponentsToNotify = new StringifyArrayList<>();
        opponentsToNotify.add(opponentId);

        // push notification to the opponent
        QBEvent qbEvent = new QBEvent();
        qbEvent.setUserIds(opponentsToNotify);
        qbEvent.setEnvironment(QBEnvironment.PRODUCTION);
        qbEvent.setNotificationType(QBNotificationType.PUSH);
        JSONObject json = new JSONObject();
        Log.wtf("seeyou","webrtcsessioncenter erreur send notification ");
        try {
            // Custom parameters to send:
            json.put("message",String.format(Locale.getDefault(), "%s %s", myFirstName, context.getString(R.string.call_notification)) );
            json.put("quickblox_rtc_call", true);
            json.put("ios_sound", "default");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("seeyou","webrtcsessioncenter erreur send notification : "+e);
        }

        qbEvent.setMessage(json.toString());
        // Runs asynchronously: success is ignored and errors are only logged, so startCall's
        // result never reflects the push outcome.
        QBPushNotifications.createEvent(qbEvent).performAsync(new QBEntityCallback<QBEvent>() {
            @Override
            public void onSuccess(QBEvent qbEvent, Bundle bundle) {

            }

            @Override
            public void onError(QBResponseException exception) {

                Log.wtf("seeyou","webrtcsessioncenter erreur send notification : "+exception);

            }
        });


        return true;
    }

    /**
     * Returns the requested state once applied and false when there is no session or media
     * manager, so a false result comes both from disabling audio and from having no session.
     */
    public static boolean setAudioEnabled(boolean enabled) {
        if (getInstance().session != null && getInstance().session.getMediaStreamManager() != null) {
            getInstance().session.getMediaStreamManager().setAudioEnabled(enabled);
            return enabled;
        }
        return false;
    }

    /**
     * Writes through instance directly, which is the same object getInstance returns.
     */
    public static void setScreenshot(Bitmap screenshot) {
        instance.screenshot = screenshot;
    }

    public static void setCallListener(CallEventListener listener) {
        getInstance().callListener = listener;
    }

    /**
     * The client for the previous provider's context is destroyed and loses this callback before
     * the new provider and listener are stored. With the new context, the client is prepared for
     * calls, gets this instance as session callback and the cached signaling, and an ongoing
     * session gets its callbacks re-registered. With a null context, only the provider and
     * listener are stored.
     */
    public static void attachListeners(ContextProvider contextProvider, NewSessionListener newSessionListener) {

        log("START: setting listening context");

        Context previousContext = getCurrentContext();

        if (previousContext != null) {
            log("    context to detach is not null, remove it first");
            log("    context to string: "+previousContext.toString());
            log("    context package: " +previousContext.getPackageName());
            QBRTCClient.getInstance(previousContext).destroy();
            QBRTCClient.getInstance(previousContext).removeSessionsCallbacksListener(getInstance());
        }


        getInstance().contextProvider = contextProvider;
        getInstance().newSessionListener = newSessionListener;

        Context currentContext = getCurrentContext();

        log("    context to attach = getCurrentContext()");

        if (currentContext != null) {

            log("    context to attach is not null");

            QBRTCClient.getInstance(currentContext).prepareToProcessCalls();
            QBRTCClient.getInstance(currentContext).addSessionCallbacksListener(getInstance());
            if(getInstance().cachedSession!=null) {
                QBRTCClient.getInstance(currentContext).addSignaling(getInstance().cachedSession);
            }

            if (getInstance().session != null) {
                log("SUCCESS: qbrtc session is not null");
                // Removing before adding keeps this instance from ending up registered twice on
                // the same session.
                getInstance().session.removeSessionCallbacksListener(getInstance());
                getInstance().session.removeVideoTrackCallbacksListener(getInstance());
                getInstance().session.addSessionCallbacksListener(getInstance());
                getInstance().session.addVideoTrackCallbacksListener(getInstance());
            }
            else {
                log("ERROR: qbrtcsession is null");
            }

        }
        else {
            log("ERROR: context to attach is null");
        }
    }

    /**
     * Returns true once the switch is requested, not when it completes; the handler ignores both
     * success and error.
     */
    public static boolean switchCamera() {
        if (getInstance().session != null && getInstance().session.getMediaStreamManager() != null) {
            QBRTCCameraVideoCapturer capturer = (QBRTCCameraVideoCapturer) getInstance().session.getMediaStreamManager().getVideoCapturer();

            capturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean b) {

                }

                @Override
                public void onCameraSwitchError(String s) {

                }
            });

            return true;
        }
        return false;
    }

    /**
     * A session other than the tracked one is only rejected and shared state stays, e.g. tracking
     * ID A and closing B rejects B and leaves A alone. Otherwise the listener is told first, so
     * its getters still see the old values, then the fields reset. Later callbacks for the same
     * session find nothing tracked, pass the check, and notify any remaining listener again.
     */
    private static void terminateSession(QBRTCSession session) {

        if (session == null) {
            log("cannot terminate null session");
            return;
        }
        if (!WebRtcSessionCenter.canAcceptSession(session)) {
            log("current session not terminated");
           session.rejectCall(null);
            return;
        }
        log("current session terminated");
        // this is where we reset stuffs
        if (getInstance().callListener != null) {
            getInstance().callListener.onSessionTerminated();
        }
        getInstance().session = null;
        getInstance().opponentId = -1;
        getInstance().screenshot = null;
        getInstance().dialog = null;

        getInstance().myVideoFeed = null;
        getInstance().opponentVideoFeed = null;

        // Keeping the listener while the restart flag is set lets onSessionClosed deliver
        // onRestartVideoMode afterwards.
        if (!getInstance().restartInVideoMode ) {
            getInstance().callListener = null;
        }
    }

    /**
     * Accepts the tracked session with empty user info after adding this instance's callbacks;
     * returns false when nothing is tracked.
     */
    public static boolean resumeSession() {
        if (getInstance().session == null) {
            return false;
        }

        getInstance().session.addSessionCallbacksListener(getInstance());
        getInstance().session.addVideoTrackCallbacksListener(getInstance());

        HashMap<String, String> map = new HashMap<>();
        getInstance().session.acceptCall(map);

        return true;
    }

    /**
     * True when nothing is tracked, false for a null candidate, otherwise true only when both
     * session IDs are equal; e.g. tracked ID A with candidate A gives true, candidate B gives
     * false.
     */
    private static boolean canAcceptSession(QBRTCSession sessionId) {

        if (getInstance().session == null) {
            log("current session is null, can accept");
            return true;
        }

        if (sessionId == null) {
            log("new session is null, will not accept");
            return false;
        }

        if (!getInstance().session.getSessionID().equals(sessionId.getSessionID())) {
            log("there is an ongoing session, will not accept");
            return false;
        }

        log("new session is equal to the current one, can accept");

        return true;
    }

    /**
     * Unlike endSession, which rejects, this hangs up the tracked session with no extra info.
     */
    public static boolean declineSession() {

        if (getInstance().session == null) {
            return false;
        }

        getInstance().session.hangUp(null);
        return true;
    }

    private static void log(String message) {
    }

    public static Bitmap getScreenshot() {
        return instance.screenshot;
    }

    /**
     * Null when no provider is attached or the provider has no context; callers treat null as
     * "cannot use the client".
     */
    private static Context getCurrentContext() {
        if (getInstance().contextProvider == null) {
            return null;
        }
        return getInstance().contextProvider.getContext();
    }

    private static WebRtcSessionCenter getInstance() {
        return instance;
    }

    /**
     * Same empty-string fallback as getMyFirstName.
     */
    public static String getMyPictureLink() {
        ProfileSerializer profile = ProfileCenter.getCurrentProfile();
        if (profile == null) {
            return "";
        }
        return profile.getMainPictureImageLink();
    }




    /**
     * webrtc
     */

    @Override
    public void onConnectedToUser(QBRTCSession session, Integer integer) {
        // A session that fails canAcceptSession is ignored here without being rejected; a passing
        // one becomes the tracked session before the listener hears onCallAccepted.
        log("on connected to user");
        if (session == null) {
            log("cannot establish null session");
            return;
        }
        if (!WebRtcSessionCenter.canAcceptSession(session)) {
            log("new session rejected");
            return;
        }
        log("current session established");
        getInstance().session = session;
        if (getInstance().callListener != null) {
            getInstance().callListener.onCallAccepted();
        }
    }

    @Override
    public void onConnectionClosedForUser(final QBRTCSession session, Integer integer) {
        log("on connection closed for user");
        terminateSession(session);
    }

    @Override
    public void onDisconnectedFromUser(final QBRTCSession session, Integer integer) {
        log("on disconnected from user");
        terminateSession(session);
    }

    @Override
    public void onStateChanged(final QBRTCSession rtcSession, BaseSession.QBRTCSessionState sessionState) {
        // Only the closed state ends the call; every other state change is ignored.
        if (sessionState == BaseSession.QBRTCSessionState.QB_RTC_SESSION_CLOSED) {
            terminateSession(rtcSession);
        }
    }

    @Override
    public void onLocalVideoTrackReceive(BaseSession mediaChannel, QBRTCVideoTrack videoTrack) {
        log("on receive my video feed");
        // Each new local track replaces the stored one and the listener is told again.
        getInstance().myVideoFeed = videoTrack;
        if (getInstance().callListener != null) {
            getInstance().callListener.onLocalVideoReady();
        }
    }

    @Override
    public void onReceiveHangUpFromUser(final QBRTCSession session, Integer integer, Map<String, String> map) {
        log("on receive hangup by user");
        terminateSession(session);
    }

    @Override
    public void onCallRejectByUser(QBRTCSession session, Integer integer, Map<String, String> map) {
        log("on call reject by user");
        terminateSession(session);
    }

    @Override
    public void onUserNoActions(final QBRTCSession session, Integer integer) {
        log("on user no actions");
        terminateSession(session);
    }

    @Override
    public void onStartConnectToUser(QBRTCSession session, Integer integer) {
        log("on start connect to user");
    }

    @Override
    public void onSessionStartClose(QBRTCSession session) {
        log("on session start close");
        terminateSession(session);
    }

    @Override
    public void onRemoteVideoTrackReceive(BaseSession mediaChannel, QBRTCVideoTrack videoTrack, Integer integer) {
        log("on receive opponent video feed");
        // Only the first remote track per call is kept and announced; later ones are ignored until
        // terminateSession clears the field.
        if (getInstance().opponentVideoFeed == null) {
            getInstance().opponentVideoFeed = videoTrack;
            if (getInstance().callListener != null) {
                getInstance().callListener.onOpponentVideoReady();
            }
        }
    }

    @Override
    public void onConnectionFailedWithUser(final QBRTCSession session, Integer integer) {
        log("on connection failed with user");
        terminateSession(session);
    }

    @Override
    public void onUserNotAnswer(final QBRTCSession session, Integer integer) {
        log("on user not answer");
        terminateSession(session);
    }

    @Override
    public void onCallAcceptByUser(QBRTCSession session, Integer integer, Map<String, String> map) {
        log("on call accept by user");
        // No session check here, so the listener can also hear onCallAccepted from
        // onConnectedToUser for the same call.
        if (getInstance().callListener != null) {
            getInstance().callListener.onCallAccepted();
        }
    }

    @Override
    public void onReceiveNewSession(QBRTCSession session) {
        log("on receive new session");
        // A busy center rejects the incoming session at once; otherwise it becomes the tracked
        // session and the caller becomes the opponent, to be answered with resumeSession or
        // declineSession.
        if (!WebRtcSessionCenter.canAcceptSession(session)) {
            log("session is ongoing, automatic rejection");
            session.rejectCall(null);
            return;
        }

        getInstance().session = session;
        getInstance().opponentId = session.getCallerID();
        if (getInstance().newSessionListener != null) {
            getInstance().newSessionListener.onNewSession();
        }
    }

    @Override
    public void onSessionClosed(final QBRTCSession session) {
        log("on session close");
        terminateSession(session);
        // session is null here only when terminateSession reset it or nothing was tracked, so the
        // restart step runs at most once per flag and then clears it.
        if (getInstance().session == null) {

            if (getInstance().restartInVideoMode) {
                log("restarting in video mode");
                if (getInstance().callListener != null) {
                    getInstance().callListener.onRestartVideoMode();
                }
                getInstance().restartInVideoMode = false;
            }
        }
    }


    /**
     * provides the current context
     */
    public interface ContextProvider {
        /**
         * Read on every client access and may return null, which makes startCall fail and
         * attachListeners skip client setup.
         */
        Context getContext();
    }

    /**
     * listener to get a call state
     */
    public interface CallEventListener {
        /**
         * Called before the shared fields are cleared, so the listener can still read the ended
         * call's values.
         */
        void onSessionTerminated();

        /**
         * Fires once per call, for the first remote track only.
         */
        void onOpponentVideoReady();

        /**
         * Delivered from onSessionClosed after the session is cleared, only when
         * markRestartInVideoMode was called.
         */
        void onRestartVideoMode();

        /**
         * Can come from onConnectedToUser and from onCallAcceptByUser, so it may fire more than
         * once per call.
         */
        void onCallAccepted();

        /**
         * Fires each time a local video track is received.
         */
        void onLocalVideoReady();
    }

    /**
     * Listener to get newly created sesssion
     */
    public interface NewSessionListener {
        /**
         * Called after the incoming session is tracked and opponentId holds the caller ID.
         */
        void onNewSession();
    }

}
