/*
 * Runs audio and video calls through the call screens under Robolectric against LocalQuickBlox,
 * checking call states, shown texts and the push events sent, with no media involved. Each test
 * seeds two members and matches them through MessengerSteps so a chat dialog exists, then logs in
 * as the second member and opens that chat. Outgoing calls start from the chat menu and are
 * checked through the last push event that LocalQuickBlox recorded. Incoming calls come from ring,
 * which starts a session from the other occupant to the chat user logged in here. The Harness is
 * reset after every test.
 */
package ca.lorvotro.seeyou.messenger;

import static ca.lorvotro.seeyou.Harness.texts;
import static ca.lorvotro.seeyou.Harness.waitUntil;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.login;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.match;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.openChat;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.other;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.ImageView;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.controller.home.messenger.webrtc.CallGestionActivity;

import com.goseeyou.R;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.LocalQuickBlox;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes.QBConferenceType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Audio and video calls from a chat and to it, on the calls stand-in (states, no media).
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * These permissions are granted to the application around a call. The same array is handed
     * back as the answer to the call screen's request, and its length sizes the results array.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void tearDown() {
        Harness.reset();
    }

    @Test
    public void audioCallFromChatSwitchesToVideo() throws Exception {
        Harness.member("nina@example.com", "Nina", 20000, 30000);
        Harness.member("tom@example.com", "Tom", 30000, 20000);
        String dialog = match("tom@example.com", "nina@example.com");
        // The call permissions are granted before the chat opens and the call is placed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        Activity chat = openChat(login("nina@example.com"));

        shadowOf(chat).clickMenuItem(R.id.menu_messenger_call_audio);
        // The audio menu item starts the call activity, which is then opened with Harness.openNext
        // and checked to be CallGestionActivity.
        Activity call = Harness.openNext(chat);
        assertEquals(CallGestionActivity.class, call.getClass());
        assertTrue(texts(call).containsAll(List.of("Tom", "Raccrocher")));
        // Placing the call sends a push event to the other occupant alone. Its message marks it as
        // a call and contains the caller's first name.
        QBEvent ring = lastEvent();
        assertEquals(List.of(other(dialog)), ring.getUserIds());
        assertTrue(ring.getMessage().contains("\"quickblox_rtc_call\":true"));
        assertTrue(ring.getMessage().contains("Nina vous appelle"));

        ImageView mute = call.findViewById(R.id.imageview_fragment_call_audio_mute);
        // The mute button's drawable is identified by the resource it was created from. One click
        // switches it from the mute image to the muted one.
        assertEquals(R.drawable.button_mute, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(R.drawable.button_mute_off, shadowOf(mute.getDrawable()).getCreatedFromResId());
        Harness.idle();

        // The audio call ends and a video call to the same member starts.
        call.findViewById(R.id.imageview_fragment_call_audio_switch_to_video).performClick();
        // The switch to video is shown by the camera-switch label appearing, together with a new
        // push event that differs from the first but goes to the same single occupant.
        waitUntil("the video call", () -> texts(call).contains("Changer de caméra"));
        assertTrue(lastEvent() != ring && lastEvent().getUserIds().equals(List.of(other(dialog))));
        call.findViewById(R.id.imageview_fragment_call_video_reverse).performClick();
        Harness.idle();
        call.findViewById(R.id.imageview_fragment_call_video_hangup).performClick();
        // Hanging up the video call finishes the call activity at once.
        assertTrue(call.isFinishing());
    }

    @Test
    public void incomingCallRejectedThenNextOneAccepted() throws Exception {
        Harness.member("lou@example.com", "Lou", 20000, 30000);
        Harness.member("sam@example.com", "Sam", 30000, 20000);
        String dialog = match("sam@example.com", "lou@example.com");
        Activity chat = openChat(login("lou@example.com"));

        // ring makes the other member call the logged-in one, which opens the incoming-call screen
        // over the chat.
        ring(dialog, QBConferenceType.QB_CONFERENCE_TYPE_VIDEO);
        Activity incoming = Harness.openNext(chat);
        assertTrue(texts(incoming).containsAll(List.of("Sam", "Appel vidéo entrant", "Refuser", "Accepter")));
        incoming.findViewById(R.id.imageview_fragment_incoming_call_reject).performClick();
        assertTrue(incoming.isFinishing());
        // idle lets the end of the rejected session be processed before the next ring, so the next
        // call is not treated as a second call.
        Harness.idle();

        // That call is over: the next one rings instead of being refused as a second call.
        ring(dialog, QBConferenceType.QB_CONFERENCE_TYPE_AUDIO);
        Activity next = Harness.openNext(chat);
        assertTrue(texts(next).contains("Appel audio entrant"));
        // The screen asks for the call permissions with request code 3, and the answer is given
        // back under that same code.
        assertEquals(3, shadowOf(next).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
        // A new int array holds only zeros, which is the value of PERMISSION_GRANTED, so every
        // permission is reported as granted.
        next.onRequestPermissionsResult(3, CALL_PERMISSIONS, new int[CALL_PERMISSIONS.length]);
        waitUntil("the call", () -> texts(next).containsAll(List.of("Sam", "Raccrocher")));
        assertFalse(next.isFinishing());

        // A rotation keeps the call going.
        Activity rotated = Harness.recreate(next);
        Harness.settle();
        assertFalse(rotated.isFinishing());
        assertTrue(texts(rotated).containsAll(List.of("Sam", "Raccrocher")));
    }

    /** The other member calls the one logged in here. */
    private static void ring(String dialog, QBConferenceType type) {
        // The caller's first name goes into the session's user info. The session runs from the
        // other occupant to the chat user who is logged in here.
        Map<String, String> info = new HashMap<>();
        info.put("USER_INFO_FIRSTNAME", "Sam");
        new QBRTCSession(other(dialog), List.of(QBChatService.getInstance().getUser().getId()), type).startCall(info);
    }

    /**
     * Returns the newest push event recorded by LocalQuickBlox. If no event was recorded, the list
     * is empty and get fails on index minus one.
     */
    private static QBEvent lastEvent() {
        List<QBEvent> events = LocalQuickBlox.get().getEvents();
        return events.get(events.size() - 1);
    }
}
