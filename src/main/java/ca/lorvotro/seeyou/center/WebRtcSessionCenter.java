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

import e.d.b.r;
import e.d.b.t;
import e.d.h.a.v;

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
public class WebRtcSessionCenter implements e.d.h.a.h0.g_2, e.d.h.a.h0.e_2, e.d.h.a.h0.c_2 {

    private static WebRtcSessionCenter instance = new WebRtcSessionCenter();
    private ContextProvider contextProvider;
    private boolean restartInVideoMode = false;
    private t cachedSession;
    private MessengerDialogSerializer dialog;
    private int opponentId = -1;
    private com.quickblox.videochat.webrtc.view.b myVideoFeed;
    private com.quickblox.videochat.webrtc.view.b opponentVideoFeed;
    private e.d.b.z.n_2 signalingListener = new e.d.b.z.n_2() {
        @Override
        public void a(r signalingEntity, boolean b) {

            if (!b) {
                cachedSession = (t) signalingEntity;
                if(contextProvider!=null && contextProvider.getContext()!=null) {
                    e.d.h.a.p.t(contextProvider.getContext()).q(null);
                    e.d.h.a.p.t(contextProvider.getContext()).q(cachedSession);
                }
            }
        }
    };
    private Bitmap screenshot;
    private CallEventListener callListener;
    private NewSessionListener newSessionListener;
    private e.d.h.a.t session;

    private WebRtcSessionCenter() {

    }

    public static String getMyFirstName() {
        ProfileSerializer profile = ProfileCenter.getCurrentProfile();
        if (profile == null) {
            return "";
        }
        return profile.getFirstName();
    }

    public static com.quickblox.videochat.webrtc.view.b getMyVideoFeed() {
        return getInstance().myVideoFeed;
    }

    public static com.quickblox.videochat.webrtc.view.b getOpponentVideoFeed() {
        return getInstance().opponentVideoFeed;
    }


    public static int getOpponentId() {
        return getInstance().opponentId;
    }

    public static String getOpponentPictureLink() {
        if (getInstance().session == null) {
            return "";
        }

        if (getInstance().dialog != null) {
            return getInstance().dialog.interlocutor.profile.getMainPictureImageLink();
        }

        Map<String, String> userInfo = getInstance().session.g0();

        if (userInfo.containsKey("USER_INFO_IMAGE")) {
            return userInfo.get("USER_INFO_IMAGE");
        }
        return "";
    }

    public static String getOpponentFirstName() {

        if (getInstance().session == null) {
            return "";
        }

        if (getInstance().dialog != null) {
            return getInstance().dialog.interlocutor.profile.getFirstName();
        }

        Map<String, String> userInfo = getInstance().session.g0();

        if (userInfo.containsKey("USER_INFO_FIRSTNAME")) {
            return userInfo.get("USER_INFO_FIRSTNAME");
        }
        return "";
    }

    public static void initSignalingManager() {
        log("INITIALIZE SIGNALING MANAGER");
        removeSignalingManager();

        if (e.d.b.g_2.t() == null || e.d.b.g_2.t().y() == null) {
            return;
        }

        e.d.b.g_2.t().y().f(getInstance().signalingListener);
        log("SIGNALING MANAGER ADDED");
    }

    public static boolean isAudioCall() {
        return getInstance().session != null && getInstance().session.y().equals(v.QB_CONFERENCE_TYPE_AUDIO);
    }

    public static void markRestartInVideoMode() {
        getInstance().restartInVideoMode = true;
    }

    public static boolean endSession() {
        if (getInstance().session == null) {
            return false;
        }

        getInstance().session.r0(null);

        return true;
    }

    public static void removeSignalingManager() {

        log("REMOVE SIGNALING MANAGER");
        if (e.d.b.g_2.t() == null || e.d.b.g_2.t().y() == null) {
            return;
        }

        e.d.b.g_2.t().y().m(getInstance().signalingListener);


    }

    public static boolean startCall(v type, MessengerDialogSerializer messengerDialog, int opponentId) {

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

        List<Integer> opponents = new ArrayList<>();
        opponents.add(opponentId);
        getInstance().session = e.d.h.a.p.t(context).r(opponents,type);

        getInstance().session.r(getInstance());
        getInstance().session.s(getInstance());

        Map<String, String> userInfo = new HashMap<>();

        userInfo.put("USER_INFO_FIRSTNAME", myFirstName);
        userInfo.put("USER_INFO_IMAGE", pictureLink);

        getInstance().session.v0(userInfo);


        Log.wtf("seeyou","webrtcsessioncenter erreur send notification " +opponentId);

        e.d.d.o.k_2<Integer> opponentsToNotify = new e.d.d.o.k_2<>();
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
        e.d.e.a.a(qbEvent).performAsync(new e.d.d.d_2<QBEvent>() {
            @Override
            public void a(QBEvent qbEvent, Bundle bundle) {

            }

            @Override
            public void b(e.d.d.n.a exception) {

                Log.wtf("seeyou","webrtcsessioncenter erreur send notification : "+exception);

            }
        });


        return true;
    }

    public static boolean setAudioEnabled(boolean enabled) {
        if (getInstance().session != null && getInstance().session.A() != null) {
            getInstance().session.A().l(enabled);
            return enabled;
        }
        return false;
    }

    public static void setScreenshot(Bitmap screenshot) {
        instance.screenshot = screenshot;
    }

    public static void setCallListener(CallEventListener listener) {
        getInstance().callListener = listener;
    }

    public static void attachListeners(ContextProvider contextProvider, NewSessionListener newSessionListener) {

        log("START: setting listening context");

        Context previousContext = getCurrentContext();

        if (previousContext != null) {
            log("    context to detach is not null, remove it first");
            log("    context to string: "+previousContext.toString());
            log("    context package: " +previousContext.getPackageName());
            e.d.h.a.p.t(previousContext).y();
            e.d.h.a.p.t(previousContext).x(getInstance());
        }


        getInstance().contextProvider = contextProvider;
        getInstance().newSessionListener = newSessionListener;

        Context currentContext = getCurrentContext();

        log("    context to attach = getCurrentContext()");

        if (currentContext != null) {

            log("    context to attach is not null");

            e.d.h.a.p.t(currentContext).w();
            e.d.h.a.p.t(currentContext).p(getInstance());
            if(getInstance().cachedSession!=null) {
                e.d.h.a.p.t(currentContext).q(getInstance().cachedSession);
            }

            if (getInstance().session != null) {
                log("SUCCESS: qbrtc session is not null");
                getInstance().session.L(getInstance());
                getInstance().session.M(getInstance());
                getInstance().session.r(getInstance());
                getInstance().session.s(getInstance());
            }
            else {
                log("ERROR: qbrtcsession is null");
            }

        }
        else {
            log("ERROR: context to attach is null");
        }
    }

    public static boolean switchCamera2() {
        if (getInstance().session != null && getInstance().session.A() != null) {
            e.d.h.a.o capturer = (e.d.h.a.o) getInstance().session.A().f();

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

    private static void terminateSession(e.d.h.a.t session) {

        if (session == null) {
            log("cannot terminate null session");
            return;
        }
        if (!WebRtcSessionCenter.canAcceptSession(session)) {
            log("current session not terminated");
           session.r0(null);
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

        if (!getInstance().restartInVideoMode ) {
            getInstance().callListener = null;
        }
    }

    public static boolean resumeSession() {
        if (getInstance().session == null) {
            return false;
        }

        getInstance().session.r(getInstance());
        getInstance().session.s(getInstance());

        HashMap<String, String> map = new HashMap<>();
        getInstance().session.R(map);

        return true;
    }

    private static boolean canAcceptSession(e.d.h.a.t sessionId) {

        if (getInstance().session == null) {
            log("current session is null, can accept");
            return true;
        }

        if (sessionId == null) {
            log("new session is null, will not accept");
            return false;
        }

        if (!getInstance().session.f0().equals(sessionId.f0())) {
            log("there is an ongoing session, will not accept");
            return false;
        }

        log("new session is equal to the current one, can accept");

        return true;
    }

    public static boolean declineSession() {

        if (getInstance().session == null) {
            return false;
        }

        getInstance().session.h0(null);
        return true;
    }

    private static void log(String message) {
    }

    public static Bitmap getScreenshot() {
        return instance.screenshot;
    }

    private static Context getCurrentContext() {
        if (getInstance().contextProvider == null) {
            return null;
        }
        return getInstance().contextProvider.getContext();
    }

    private static WebRtcSessionCenter getInstance() {
        return instance;
    }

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
    public void k(e.d.h.a.t session, Integer integer) {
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
    public void a(final e.d.h.a.t session, Integer integer) {
        log("on connection closed for user");
        terminateSession(session);
    }

    @Override
    public void m(final e.d.h.a.t session, Integer integer) {
        log("on disconnected from user");
        terminateSession(session);
    }

    @Override
    public void g(final e.d.h.a.t rtcSession, e.d.h.a.c_2.l_2 sessionState) {
        if (sessionState == e.d.h.a.c_2.l_2.QB_RTC_SESSION_CLOSED) {
            terminateSession(rtcSession);
        }
    }

    @Override
    public void b(e.d.h.a.c_2 mediaChannel, com.quickblox.videochat.webrtc.view.b videoTrack) {
        log("on receive my video feed");
        getInstance().myVideoFeed = videoTrack;
        if (getInstance().callListener != null) {
            getInstance().callListener.onLocalVideoReady();
        }
    }

    @Override
    public void c(final e.d.h.a.t session, Integer integer, Map<String, String> map) {
        log("on receive hangup by user");
        terminateSession(session);
    }

    @Override
    public void d(e.d.h.a.t session, Integer integer, Map<String, String> map) {
        log("on call reject by user");
        terminateSession(session);
    }

    @Override
    public void e(final e.d.h.a.t session, Integer integer) {
        log("on user no actions");
        terminateSession(session);
    }

    @Override
    public void f(e.d.h.a.t session, Integer integer) {
        log("on start connect to user");
    }

    @Override
    public void h(e.d.h.a.t session) {
        log("on session start close");
        terminateSession(session);
    }

    @Override
    public void i(e.d.h.a.c_2 mediaChannel, com.quickblox.videochat.webrtc.view.b videoTrack, Integer integer) {
        log("on receive opponent video feed");
        if (getInstance().opponentVideoFeed == null) {
            getInstance().opponentVideoFeed = videoTrack;
            if (getInstance().callListener != null) {
                getInstance().callListener.onOpponentVideoReady();
            }
        }
    }

    @Override
    public void j(final e.d.h.a.t session, Integer integer) {
        log("on connection failed with user");
        terminateSession(session);
    }

    @Override
    public void l(final e.d.h.a.t session, Integer integer) {
        log("on user not answer");
        terminateSession(session);
    }

    @Override
    public void n(e.d.h.a.t session, Integer integer, Map<String, String> map) {
        log("on call accept by user");
        if (getInstance().callListener != null) {
            getInstance().callListener.onCallAccepted();
        }
    }

    @Override
    public void o(e.d.h.a.t session) {
        log("on receive new session");
        if (!WebRtcSessionCenter.canAcceptSession(session)) {
            log("session is ongoing, automatic rejection");
            session.r0(null);
            return;
        }

        getInstance().session = session;
        getInstance().opponentId = session.d0();
        if (getInstance().newSessionListener != null) {
            getInstance().newSessionListener.onNewSession();
        }
    }

    @Override
    public void p(final e.d.h.a.t session) {
        log("on session close");
        terminateSession(session);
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
        Context getContext();
    }

    /**
     * listener to get a call state
     */
    public interface CallEventListener {
        void onSessionTerminated();

        void onOpponentVideoReady();

        void onRestartVideoMode();

        void onCallAccepted();

        void onLocalVideoReady();
    }

    /**
     * Listener to get newly created sesssion
     */
    public interface NewSessionListener {
        void onNewSession();
    }

}
