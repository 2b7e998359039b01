package ca.lorvotro.seeyou.messenger;

import static ca.lorvotro.seeyou.Harness.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ca.lorvotro.seeyou.Harness;

import com.google.gson.JsonParser;
import com.goseeyou.R;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.LocalQuickBlox;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Steps the messenger tests share: a mutual match made through the backend's own requests, the
 * email login from the launcher, the messages list and a chat opened from it, the other member's
 * messages.
 */
final class MessengerSteps {

    private MessengerSteps() {
    }

    /** Both members send a request to the other (the second one makes the chat dialog); returns its id. */
    static String match(String first, String second) throws Exception {
        request(first, second);
        request(second, first);
        List<backend.BackendServer.Dialog> dialogs = Harness.server().dialogs();
        return dialogs.get(dialogs.size() - 1).id();
    }

    private static void request(String from, String to) throws Exception {
        String token = JsonParser.parseString(post("/api/v1/authentication/", null,
                "{\"email\":\"" + from + "\",\"password\":\"secret1\"}")).getAsJsonObject()
                .getAsJsonObject("content").get("access_token").getAsString();
        post("/api/v1/profile/" + Harness.server().profileOf(from).id() + "/match/", token,
                "{\"requested_profile_id\":" + Harness.server().profileOf(to).id() + "}");
    }

    private static String post(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Harness.server().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The launcher, the email login, past the first filters the search opens. */
    static Activity login(String email) {
        Activity main = Harness.login(email);
        waitUntil("the first filters", () -> shadowOf(main).peekNextStartedActivity() != null);
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** The drawer's messages row; waits for the given number of dialogs. */
    static RecyclerView openList(Activity main, int dialogs) {
        main.findViewById(R.id.tablerow_main_activity_messages).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerview_messager_fragment);
        waitUntil(dialogs + " dialogs", () -> list.getAdapter().getItemCount() == dialogs);
        return list;
    }

    /** The chat of the list's first row, once it is logged in and loaded. */
    static Activity openChat(Activity main) {
        RecyclerView list = openList(main, 1);
        list.getChildAt(0).performClick();
        Activity chat = Harness.openNext(main);
        SwipeRefreshLayout loading = chat.findViewById(R.id.swiperefreshlayout_chat_activity);
        waitUntil("the chat", () -> QBChatService.getInstance().isLoggedIn() && !loading.isRefreshing());
        Harness.idle();
        return chat;
    }

    /** The occupant of the dialog other than the chat user logged in here. */
    static int other(String dialogId) {
        List<Integer> occupants = LocalQuickBlox.get().getOccupants(dialogId);
        Integer me = QBChatService.getInstance().getUser().getId();
        return occupants.get(0).equals(me) ? occupants.get(1) : occupants.get(0);
    }

    /** A message kept in the dialog's history, as the chat server keeps one sent while this app was away. */
    static QBChatMessage store(String dialogId, int sender, String text, long secondsSent) {
        QBChatMessage message = new QBChatMessage();
        message.setBody(text);
        message.setSenderId(sender);
        message.setDateSent(secondsSent);
        LocalQuickBlox.get().addMessage(dialogId, message);
        return message;
    }

    /** A message of the other member, sent through the chat (the one logged in here is the carrier). */
    static QBChatMessage say(String dialogId, String text) throws Exception {
        QBChatMessage message = new QBChatMessage();
        message.setBody(text);
        message.setSenderId(other(dialogId));
        message.setSaveToHistory(true);
        message.setMarkable(true);
        new QBChatDialog(dialogId, message.getSenderId()).sendMessage(message);
        return message;
    }
}
