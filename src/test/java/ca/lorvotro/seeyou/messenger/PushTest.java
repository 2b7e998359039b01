/*
 * Drives the app's Firebase messaging service by hand with built RemoteMessage data and checks
 * what comes of each push: a notification recorded by Robolectric's notification manager shadow,
 * or a chat screen that reloads. Each test seeds members through Harness, logs in, then calls
 * push, which runs the service and idles the loopers before the checks. Notifications are found by
 * their tag and id through notifications, and a tap is acted out by starting the Intent saved
 * inside a notification's contentIntent.
 */
package ca.lorvotro.seeyou.messenger;

import static ca.lorvotro.seeyou.Harness.texts;
import static ca.lorvotro.seeyou.Harness.waitUntil;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.login;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.match;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.openChat;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.center.pushNotification.SYFireBaseMessagingService;
import ca.lorvotro.seeyou.controller.home.messenger.MessengerChatActivity;
import ca.lorvotro.seeyou.controller.home.param.WebviewActivity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.LocalQuickBlox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

/**
 * Push: the device's token reaches the backend at login; pushes become notifications unless an
 * open chat claims them, and a tapped notification opens what it tells of.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Harness is reached only through static calls, so it is reset after every test to keep one
     * test's members and login out of the next.
     */
    @After
    public void tearDown() {
        Harness.reset();
    }

    @Test
    public void unclaimedMessageIsNotifiedAndItsTapOpensTheDialog() throws Exception {
        Harness.member("ana@example.com", "Ana", 20000, 30000);
        Harness.member("leo@example.com", "Léo", 30000, 20000);
        // match returns the dialog id, which later serves as the tag of that dialog's message
        // notifications.
        String dialog = match("leo@example.com", "ana@example.com");
        Activity main = login("ana@example.com");
        // getResult reads the token at once; the wait then polls the server's devices of the
        // account until one has a notification_token equal to it, so registration at login has
        // reached the server.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        waitUntil("the device registered", () -> Harness.server().devices("ana@example.com").values().stream()
                .anyMatch(device -> token.equals(device.get("notification_token").getAsString())));

        // A call first: its notification, and the chat logs in to take the call.
        push(Map.of("quickblox_rtc_call", "true", "message", "Léo vous appelle"), null, null);
        // The call push leads the chat service to log in, and that login completes asynchronously,
        // hence the wait.
        waitUntil("the chat login", () -> QBChatService.getInstance().isLoggedIn());
        // Call notifications use tag "qb_tag" and id 1, a different tag and id pair from the
        // message notification checked next, so both can be present at once.
        assertEquals("Léo vous appelle", text(notifications(main).getNotification("qb_tag", 1)));

        // On the search, nothing claims the message.
        push(Map.of("dialog_id", dialog, "message", "Léo : Salut"), null, null);
        // Message notifications are posted with the dialog id as tag and id 2; the wait covers
        // work that finishes after push has idled.
        waitUntil("the notification", () -> notifications(main).getNotification(dialog, 2) != null);
        Notification notification = notifications(main).getNotification(dialog, 2);
        assertEquals("Léo : Salut", text(notification));

        // getSavedIntent recovers the Intent inside the PendingIntent; opening it stands for the
        // tap, and openNext follows the activity that screen starts, which must be the chat.
        Activity tapped = Harness.open(shadowOf(notification.contentIntent).getSavedIntent());
        Activity chat = Harness.openNext(tapped);
        assertEquals(MessengerChatActivity.class, chat.getClass());
        waitUntil("the chat with Léo", () -> texts(chat).contains("Léo"));
    }

    @Test
    public void openChatClaimsItsMessage() throws Exception {
        Harness.member("lina@example.com", "Lina", 20000, 30000);
        Harness.member("max@example.com", "Max", 30000, 20000);
        String dialog = match("max@example.com", "lina@example.com");
        Activity main = login("lina@example.com");
        Activity chat = openChat(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);  // under the chat, as on a device
        // Stores a message from occupant index 1 of the dialog, timestamped in seconds, so the
        // chat has something new to show when the push makes it reload.
        store(dialog, LocalQuickBlox.get().getOccupants(dialog).get(1), "Tu es là ?", System.currentTimeMillis() / 1000);

        push(Map.of("dialog_id", dialog, "message", "Max : Tu es là ?"), null, null);
        waitUntil("the chat reloaded", () -> texts(chat).contains("Tu es là ?"));
        // An empty notification list shows the open chat consumed the push instead of posting it.
        assertTrue(notifications(chat).getAllNotifications().isEmpty());
    }

    @Test
    public void luckyMatchAndLinkNotificationsOpenWhatTheyTell() {
        Harness.member("iris@example.com", "Iris", 20000, 30000);
        Activity main = login("iris@example.com");
        // The match payload is a JSON string inside the data map, with a title and body set on the
        // message.
        push(Map.of("match", "{\"is_lucky\": true}"), "Lucky match", "Quelqu'un vous a choisi !");
        // Lucky-match notifications use an empty tag and id 3, and their Intent carries the
        // OPEN_VIEWERS extra.
        assertTrue(intent(notifications(main).getNotification("", 3)).hasExtra("OPEN_VIEWERS"));

        // The next one takes the same place, with its own link.
        push(Map.of("URL", "https://app.example/nouveautes/"), "Nouveautés", "À lire");
        // The link push posts under the same empty tag and id 3, so it replaces the lucky-match
        // notification and this one shows the link's body.
        Notification notification = notifications(main).getNotification("", 3);
        assertEquals("À lire", text(notification));
        Harness.open(intent(notification));
        Activity page = Harness.openNext(WebviewActivity.class);
        assertEquals("https://app.example/nouveautes/", page.getIntent().getStringExtra("URL"));
    }

    private static void push(Map<String, String> data, String title, String body) {
        // setupService creates the service through its lifecycle before onMessageReceived is
        // called directly; idle then runs the work it posted.
        Robolectric.setupService(SYFireBaseMessagingService.class).onMessageReceived(new RemoteMessage(data, title, body));
        Harness.idle();
    }

    private static ShadowNotificationManager notifications(Activity activity) {
        // The shadow of the activity's NotificationManager keeps every posted notification, looked
        // up by tag and id.
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String text(Notification notification) {
        // The notification body is read back from its extras under EXTRA_TEXT.
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }

    private static Intent intent(Notification notification) {
        // Same recovery of the tapped Intent as in the first test, shared by the link and
        // lucky-match checks.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
