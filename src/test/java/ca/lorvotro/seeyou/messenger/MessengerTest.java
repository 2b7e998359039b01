/*
 * Exercises the messages list and the chat screen end to end under Robolectric, against the test
 * backend reached over HTTP and the LocalQuickBlox chat backend. Each test seeds members, matches
 * them with MessengerSteps so dialogs exist, logs in, and opens the list or a chat. The user then
 * acts through clicks, menu items and bottom sheets, while the other member acts through
 * LocalQuickBlox directly: stored history, sent messages, and a push handed to the messaging
 * service. Results are checked on both sides, in the shown texts and in what the backend and the
 * chat store recorded. The private helpers at the end reach the chat's bottom sheets by fragment
 * tag and fire a pull-to-refresh through the layout's listener.
 */
package ca.lorvotro.seeyou.messenger;

import static ca.lorvotro.seeyou.Harness.texts;
import static ca.lorvotro.seeyou.Harness.waitUntil;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.login;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.match;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.openChat;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.openList;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.say;
import static ca.lorvotro.seeyou.messenger.MessengerSteps.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendServer;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.center.MessengerCenter;
import ca.lorvotro.seeyou.center.pushNotification.SYFireBaseMessagingService;
import ca.lorvotro.seeyou.controller.home.messenger.ShowImageDialog;
import ca.lorvotro.seeyou.controller.home.viewer.ViewerProfileActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.goseeyou.R;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.LocalQuickBlox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The messages list, the chat (history, text, read status, images) and its options, from the
 * launcher against the backend replacement and the chat replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerTest {

    /**
     * Resets the Harness after every test so that members, dialogs and messages do not carry over.
     */
    @After
    public void tearDown() {
        Harness.reset();
    }

    @Test
    public void listPagesRefreshesOnPushAndOpensProfileAndChat() throws Exception {
        Harness.member("lea@example.com", "Léa", 20000, 30000);
        List<String> dialogs = new ArrayList<>();
        // Eleven matches are one more than a page holds, so the last dialog can only arrive with a
        // second page.
        for (int i = 0; i < 11; i++) {
            Harness.member("p" + i + "@example.com", "P" + i, 30000, 20000);
            dialogs.add(match("p" + i + "@example.com", "lea@example.com"));
        }
        Activity main = login("lea@example.com");
        // Ten dialogs a page, the newest first; the second page comes as the list reaches its end.
        RecyclerView list = openList(main, 10);
        // P10 was matched last, so finding it in the first row shows that the newest dialog comes
        // first.
        assertEquals("P10", texts(list.getChildAt(0)).get(0));
        list.scrollToPosition(9);
        // Scrolling to the tenth row reaches the end of the first page, which triggers loading the
        // eleventh dialog.
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);

        // P0 writes (P0 is the dialog's second occupant): the push is claimed by the list, which reloads.
        store(dialogs.get(0), LocalQuickBlox.get().getOccupants(dialogs.get(0)).get(1), "Coucou Léa", System.currentTimeMillis() / 1000 + 60);
        // The push is handed straight to the service's onMessageReceived, with only a dialog id
        // and a message text in its data.
        Robolectric.setupService(SYFireBaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Map.of("dialog_id", dialogs.get(0), "message", "P0 : Coucou Léa"), null, null));
        waitUntil("P0 on top", () -> list.getChildCount() > 0 && texts(list.getChildAt(0)).containsAll(List.of("P0", "Coucou Léa")));
        // No notification is posted, because the open list takes the push and reloads instead.
        assertTrue(shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        // A pull while the second page is on its way starts again from the first page.
        list.scrollBy(0, 10000);
        pull(main.findViewById(R.id.swiperefreshlayout_messenger_fragment));
        // At least ten, because the first page again holds ten dialogs and the second page may
        // already have followed.
        waitUntil("the first page again", () -> list.getAdapter().getItemCount() >= 10);
        list.scrollToPosition(0);
        waitUntil("P0 on top", () -> list.getChildCount() > 0 && texts(list.getChildAt(0)).get(0).equals("P0"));

        // The row's profile image opens ViewerProfileActivity. It is read from the next started
        // activity once that activity appears.
        list.getChildAt(0).findViewById(R.id.imageview_messager_dialog_list_view_profile).performClick();
        waitUntil("the profile", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ViewerProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A tap on the row itself opens the chat, which shows P0 and the stored message.
        list.getChildAt(0).performClick();
        Activity chat = Harness.openNext(main);
        waitUntil("the chat with P0", () -> texts(chat).containsAll(List.of("P0", "Coucou Léa")));
    }

    @Test
    public void profileAnswerAfterLeavingTheListOpensNothing() throws Exception {
        Harness.member("ana@example.com", "Ana", 20000, 30000);
        Harness.member("leo@example.com", "Léo", 30000, 20000);
        match("leo@example.com", "ana@example.com");
        Activity main = login("ana@example.com");
        RecyclerView list = openList(main, 1);
        // The profile is asked for, and the user leaves the list for the parameters before the
        // answer arrives. Once everything settles, no activity has been started.
        list.getChildAt(0).findViewById(R.id.imageview_messager_dialog_list_view_profile).performClick();
        main.findViewById(R.id.tablerow_main_activity_params).performClick();
        Harness.settle();
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void chatPagesHistorySendsReceivesAndShowsReadStatus() throws Exception {
        Harness.member("ines@example.com", "Inès", 20000, 30000);
        Harness.member("marc@example.com", "Marc", 30000, 20000);
        String dialog = match("marc@example.com", "ines@example.com");
        List<Integer> users = LocalQuickBlox.get().getOccupants(dialog);  // Inès, Marc
        long start = System.currentTimeMillis() / 1000 - 3600;
        for (int i = 0; i < 22; i++) {
            // Twenty-two messages, one minute apart, starting an hour ago. Only the message at
            // index 20 comes from the logged-in member, and the other occupant has read every one.
            store(dialog, users.get(i == 20 ? 0 : 1), "m" + i, start + i * 60).getReadIds().add(users.get(1));
        }
        List<QBChatMessage> heardByMarc = new ArrayList<>();
        // This listener on the other occupant's side of the dialog records what reaches that
        // member, so the text sent later can be checked from there.
        new QBChatDialog(dialog, users.get(1)).addMessageListener(new QBChatDialogMessageListener() {
            @Override
            public void processMessage(String dialogId, QBChatMessage message, Integer senderId) {
                heardByMarc.add(message);
            }

            @Override
            public void processError(String dialogId, QBChatException e, QBChatMessage message, Integer senderId) {
            }
        });
        Activity chat = openChat(login("ines@example.com"));

        // The newest 20 messages, Marc's reading shown under Inès's last message.
        List<String> shown = texts(chat);
        // Texts are collected in view order, so the read mark must come directly before m20, the
        // logged-in member's last message.
        assertEquals(shown.indexOf("m20") - 1, shown.indexOf("Vu"));
        RecyclerView messages = chat.findViewById(R.id.recyclerview_chat_messages);
        messages.scrollToPosition(messages.getAdapter().getItemCount() - 1);
        Harness.idle();
        assertTrue(texts(chat).contains("m2"));
        // The end of the adapter holds the oldest loaded message. Seeing m2 there without m1 shows
        // that only the newest 20 of the 22 were loaded.
        assertFalse(texts(chat).contains("m1"));
        pull(chat.findViewById(R.id.swiperefreshlayout_chat_activity));
        // The scroll is repeated inside the wait, because rows are only bound once they are on
        // screen and the older page may still be arriving.
        waitUntil("the older messages", () -> {
            messages.scrollToPosition(messages.getAdapter().getItemCount() - 1);
            Harness.idle();
            return texts(chat).containsAll(List.of("m0", "m1"));
        });

        messages.scrollToPosition(0);
        ((EditText) chat.findViewById(R.id.edittext_chat_activity)).setText("Bonjour Marc");
        chat.findViewById(R.id.textview_chat_send).performClick();
        waitUntil("Marc hears it", () -> heardByMarc.size() == 1);
        assertEquals("Bonjour Marc", heardByMarc.get(0).getBody());
        // The history grows from 22 to 23 messages once the sent text is stored.
        assertEquals(23, LocalQuickBlox.get().getMessages(dialog).size());
        QBChatMessage answer = say(dialog, "Salut Inès");
        waitUntil("the answer", () -> texts(chat).containsAll(List.of("Salut Inès", "Bonjour Marc")));
        // After the answer is shown, its read ids include the logged-in member.
        assertTrue(answer.getReadIds().contains(users.get(0)));
    }

    @Test
    public void imagesFromGalleryAndCameraAreUploadedSentAndShown() throws Exception {
        Harness.member("zoe@example.com", "Zoé", 20000, 30000);
        Harness.member("hugo@example.com", "Hugo", 30000, 20000);
        String dialog = match("hugo@example.com", "zoe@example.com");
        Activity chat = openChat(login("zoe@example.com"));

        File picked = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 40 by 30 PNG in the cache directory serves as the picked gallery image. Its bytes
            // are later compared with the upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = chooseImage(chat, R.id.dialog_messenger_image_options_gallery_layout);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery row has started a pick intent for a result, which is answered here with the
        // file's URI.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(chat.findViewById(R.id.attachement_image_layout).isShown());
        chat.findViewById(R.id.textview_chat_send).performClick();
        waitUntil("the image sent", () -> LocalQuickBlox.get().getMessages(dialog).size() == 1);
        String uid = LocalQuickBlox.get().getMessages(dialog).get(0).getAttachments().iterator().next().getId();
        // The first message's first attachment id names a stored file whose bytes must equal the
        // picked file's bytes exactly.
        assertTrue(Arrays.equals(Files.readAllBytes(picked.toPath()), LocalQuickBlox.get().getFile(uid)));
        // The attachment preview shown before the send is hidden once the image has gone out.
        assertFalse(chat.findViewById(R.id.attachement_image_layout).isShown());
        RecyclerView messages = chat.findViewById(R.id.recyclerview_chat_messages);
        waitUntil("the image row", () -> messages.getChildCount() == 1);
        messages.getChildAt(0).findViewById(R.id.image_message_body).performClick();
        // Tapping the image in the message row opens it in a ShowImageDialog, which is dismissed
        // before the camera part of the test.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowImageDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // The camera writes into the app's file that it was given through the FileProvider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(chat.getPackageManager()).addActivityIfNotPresent(camera);
        // A camera activity is registered for the capture action with the default category, so the
        // capture intent has an activity to start.
        shadowOf(chat.getPackageManager()).addIntentFilterForActivity(camera, capture);
        Intent shot = chooseImage(chat, R.id.dialog_messenger_image_options_camera_layout);
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.goseeyou.center.GenericFileProvider", output.getAuthority());
        // The output URI belongs to the app's FileProvider authority. The test writes three bytes
        // into the file of the same name in the files directory, as a camera would.
        Files.write(new File(chat.getFilesDir(), output.getLastPathSegment()).toPath(), new byte[]{7, 7, 7});
        // The result carries no data, so the app has to read the photo from the file it handed
        // out.
        shadowOf(chat).receiveResult(shot, Activity.RESULT_OK, null);
        chat.findViewById(R.id.textview_chat_send).performClick();
        waitUntil("the photo sent", () -> LocalQuickBlox.get().getMessages(dialog).size() == 2);
        uid = LocalQuickBlox.get().getMessages(dialog).get(1).getAttachments().iterator().next().getId();
        // The second message's attachment must hold exactly those three bytes.
        assertTrue(Arrays.equals(new byte[]{7, 7, 7}, LocalQuickBlox.get().getFile(uid)));
    }

    @Test
    public void textSentWhileChatIsOfflineGoesOnceItIsBack() throws Exception {
        Harness.member("eva@example.com", "Éva", 20000, 30000);
        Harness.member("noe@example.com", "Noé", 30000, 20000);
        String dialog = match("noe@example.com", "eva@example.com");
        Activity chat = openChat(login("eva@example.com"));
        QBChatService.getInstance().logout();  // the connection drops
        EditText text = chat.findViewById(R.id.edittext_chat_activity);
        text.setText("Tu es là ?");
        chat.findViewById(R.id.textview_chat_send).performClick();
        Harness.settle();
        // With no chat login, the send is held back: nothing is stored, the input is disabled, and
        // its text is kept.
        assertTrue(LocalQuickBlox.get().getMessages(dialog).isEmpty());
        assertFalse(text.isEnabled());
        assertEquals("Tu es là ?", text.getText().toString());

        MessengerCenter.updateLoginRequirements();  // the open chat needs the login: it comes back
        // Once the input is enabled again, the held text has been stored exactly once, the field
        // is empty, and the text shows in the chat.
        waitUntil("the text sent", () -> text.isEnabled());
        assertEquals(1, LocalQuickBlox.get().getMessages(dialog).size());
        assertEquals("", text.getText().toString());
        assertTrue(texts(chat).contains("Tu es là ?"));
    }

    @Test
    public void reportGhostThenBlock() throws Exception {
        Harness.member("rose@example.com", "Rose", 20000, 30000);
        Harness.member("paul@example.com", "Paul", 30000, 20000);
        String dialog = match("paul@example.com", "rose@example.com");
        Activity main = login("rose@example.com");
        Activity chat = openChat(main);

        // The report option opens a list of reasons. The item at position 1 is picked and then
        // confirmed.
        option(chat, R.id.dialog_messenger_options_report_layout);
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        reasons.getListView().performItemClick(null, 1, 1);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the report", () -> Harness.server().reports().size() == 1);
        assertEquals(Harness.server().profileOf("paul@example.com").id(), Harness.server().reports().get(0).profile());
        // The backend records a single report about the other member, carrying the reason value
        // the app sends for the chosen item.
        assertEquals(20000, Harness.server().reports().get(0).reason());
        waitUntil("the confirmation", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Signalement envoyé."));
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(chat).clickMenuItem(R.id.menu_messenger_ghost_user);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the chat closed", chat::isFinishing);
        // Confirming the ghost menu item closes the chat, and the backend then marks the dialog as
        // ghosted.
        assertTrue(dialog(dialog).ghosted());

        // Ghosted, the chat opens without its input; it can still be blocked.
        Activity ghosted = openChat(main);
        assertTrue(texts(ghosted).contains("Cette conversation est fermée."));
        option(ghosted, R.id.dialog_messenger_options_block_layout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the chat closed", ghosted::isFinishing);
        assertTrue(dialog(dialog).blocked());
        // Blocking closes the chat, marks the dialog as blocked, and adds the other member's
        // profile id to the logged-in member's hidden list on the backend.
        assertTrue(Harness.server().hidden("rose@example.com").contains(Harness.server().profileOf("paul@example.com").id()));
    }

    /**
     * Finds the backend dialog with the given id. get throws if none matches.
     */
    private static BackendServer.Dialog dialog(String id) {
        return Harness.server().dialogs().stream().filter(d -> d.id().equals(id)).findFirst().get();
    }

    /** The chat's image button, then a row of its sheet; returns what the chat started for a result. */
    private static Intent chooseImage(Activity chat, int row) {
        // The image button opens the image options sheet. Each idle lets the sheet appear, and
        // then lets the row's click start its activity.
        chat.findViewById(R.id.imageview_activity_message_chat_take_picture).performClick();
        Harness.idle();
        sheet(chat, "MessengerImageOptionsBottomDialog").findViewById(row).performClick();
        Harness.idle();
        // Returns the intent started for a result, which the caller answers later with
        // receiveResult.
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    /** The chat menu's options, then a row of its sheet. */
    private static void option(Activity chat, int row) {
        shadowOf(chat).clickMenuItem(R.id.menu_messenger_show_options);
        Harness.idle();
        sheet(chat, "MessengerOptionsBottomDialog").findViewById(row).performClick();
        Harness.idle();
    }

    /**
     * Finds the bottom sheet fragment by its tag in the support fragment manager and returns its
     * dialog. It fails if the activity is not a FragmentActivity or no fragment has that tag.
     */
    private static android.app.Dialog sheet(Activity activity, String tag) {
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The user pulls the list down: the layout tells its listener (a gesture Robolectric can't make). */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener field by reflection and calls onRefresh directly. This relies
        // on the field being named mListener in the SwipeRefreshLayout library.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
