/*
 * Shows one QuickBlox chat conversation. It fetches the dialog named by the EXTRA_DIALOG intent
 * extra, joins it over XMPP, pages its history through the REST API, and sends text or one photo
 * attachment. The messages list, shared with MessageAdapter, is kept newest first, with
 * date-separator and read-status rows mixed in. Each send disables input until the dialog echoes
 * back the id held in pendingMessageId, and pendingMessageBody, awaitingSendAck and
 * reconnectPending drive retries after errors or lost connections. onResume and onPause add and
 * remove the receiver, observer and connection listener and rejoin or leave the chat.
 */
package ca.lorvotro.seeyou.controller.home.messenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.SYApplication;
import ca.lorvotro.seeyou.center.DialogUtils;
import ca.lorvotro.seeyou.center.MessengerCenter;
import ca.lorvotro.seeyou.center.PermissionManager;
import ca.lorvotro.seeyou.center.WebRtcSessionCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.controller.SYMessageDisplayView;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.home.messenger.webrtc.CallGestionActivity;
import ca.lorvotro.seeyou.model.messenger.MessengerDialogSerializer;
import ca.lorvotro.seeyou.model.profile.ProfileReason;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.goseeyou.R;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBPresence;
import com.quickblox.content.model.QBFile;

import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.listeners.QBChatDialogParticipantListener;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.videochat.webrtc.QBRTCTypes.QBConferenceType;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.content.QBContent;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.exception.QBResponseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.parceler.Parcels;

/**
 * Implements four roles: message listener of the joined dialog, Observer of MessengerCenter, and
 * listener for the options and image bottom sheets it opens.
 */
public class MessengerChatActivity extends LoggedBaseActivity implements QBChatDialogMessageListener, Observer,
        MessengerOptionsDialog.MessengerOptionsListener, ImageOptionsDialog.ImageOptionListener {

    @BindView(R.id.recyclerview_chat_messages)
    public RecyclerView recyclerView;
    /**
     * loadDialog makes this view visible with a general error title and a loading-failure
     * description when the dialog cannot be fetched.
     */
    @BindView(R.id.symessagedisplayview_message_chat_activity)
    SYMessageDisplayView syMessageDisplayView;
    @BindView(R.id.swiperefreshlayout_chat_activity)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shown in place of the input container when the dialog is ghosted.
     */
    @BindView(R.id.text_view_dialog_is_ghosted)
    TextView textIsGhosted;
    /**
     * Holds the input row. It is made invisible for ghosted dialogs, and its background color
     * follows the presence of the dialog's owner.
     */
    @BindView(R.id.linearlayout_chat_activity_container)
    LinearLayout chatActivityContainer;
    @BindView(R.id.edittext_chat_activity)
    EditText chatEdittext;
    @BindView(R.id.textview_chat_send)
    TextView textViewSend;
    /**
     * Preview row for a picked photo. onActivityResult shows it after the copy succeeds, and
     * deleting or sending the photo hides it again.
     */
    @BindView(R.id.attachement_image_layout)
    LinearLayout attachementImageLayout;

    /**
     * Holds the file: URI string of the file most recently made by createImageFile. It is saved in
     * onSaveInstanceState so the camera result can still find the photo.
     */
    private String cameraPhotoPath;
    /**
     * Source URI of the picked or captured photo. It is used only to preview the photo in
     * showImageAttached2.
     */
    private Uri attachmentUri;
    private Context context;
    /**
     * Private copy of the photo to upload. While it is non-null, the send button uploads it
     * instead of sending plain text.
     */
    private File attachmentFile = null;

    /**
     * Holds newest first (index 0 is newest). Real messages sit beside synthetic rows with sender
     * id -1 (date separator) and -2 (read status).
     */
    private ArrayList<QBChatMessage> messages;
    private MessageAdapter messagesAdapter;

    private QBChatDialog chatDialog;
    private MessengerDialogSerializer dialogSerializer;

    // boolean for delaying the calls until permissions
    private boolean callPending;
    /**
     * Call type to place once permissions are granted: true means audio, false means video.
     */
    private boolean audioCallPending;
    /**
     * Set once the read-status row has been placed in the current list, so only the newest message
     * the interlocutor has read gets one. refreshChat resets it.
     */
    private boolean readReceiptSeen = false;
    /**
     * True while a failed send may still be retried once from processError. The retry itself
     * passes false, so a second failure only re-enables input.
     */
    private boolean awaitingSendAck = false;
    /**
     * Id of the last message sent. processMessage and processError compare incoming ids against it
     * to find the echo or error for that send.
     */
    private String pendingMessageId = null;
    /**
     * Text that could not be sent because the connection was down. It is re-sent after the next
     * history load, and being non-null makes a successful reconnection refresh the chat.
     */
    private String pendingMessageBody = null;
    private BroadcastReceiver dialogReceiver;
    /**
     * Set when refreshChat could not join the dialog, so the next successful reconnection rejoins
     * and reloads.
     */
    private boolean reconnectPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_message_chat);

        // Must run after setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);

        // Handles an ordered broadcast naming a dialog id. When the id matches the open dialog, it
        // reloads the chat and marks the broadcast as handled.
        dialogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (chatDialog == null) {
                    if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                        FirebaseCrashlytics.getInstance().log("dialog was null in onReceive of localBroadcastReceiver");
                    }

                    return;
                }

                // A missing intent or a missing extra gives a null id, and then the broadcast is
                // ignored and passed on.
                String dialogId = intent == null ? null : intent.getStringExtra("EXTRA_DIALOG_ID");
                if (dialogId != null && chatDialog != null && dialogId.equals(chatDialog.getDialogId())) {
                    refreshChat();

                    // getResultExtras(true) creates the result bundle if none exists. The flag
                    // tells the sender the open chat handled it, and abortBroadcast keeps
                    // lower-priority receivers of this ordered broadcast from getting it.
                    Bundle extras = getResultExtras(true);
                    extras.putBoolean("EXTRA_RESULT_CATCHED", true);

                    abortBroadcast();
                }
            }
        };

        callPending = false;
        dialogSerializer = null;

        // Kept for the report-result dialogs, whose builders run inside anonymous callbacks.
        context = this;

        // first time activity opened it is null, if not keep the previous value
        if (savedInstanceState != null && savedInstanceState.containsKey("SAVED_PHOTO_CAMERA_PATH")) {
            cameraPhotoPath = savedInstanceState.getString("SAVED_PHOTO_CAMERA_PATH");
        }

        // With reverseLayout true, index 0 is drawn at the bottom, so the newest-first list reads
        // oldest at top and newest at bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        recyclerView.setLayoutManager(linearLayoutManager);

        messages = new ArrayList<QBChatMessage>();
        messagesAdapter = new MessageAdapter(this, messages);
        recyclerView.setAdapter(messagesAdapter);

        setStatusIndicator(false);

        // Pulling down loads the next older page rather than starting over, because loadMessages
        // skips the messages already shown.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
            }
        });

        if (getIntent().hasExtra("EXTRA_DIALOG")) {
            // The spinner stays on until the dialog load fails or the first page of messages
            // arrives.
            swipeRefreshLayout.setRefreshing(true);
            // Every later use of dialogSerializer assumes this extra held a
            // MessengerDialogSerializer. Without the extra the field stays null and no dialog is
            // loaded.
            this.dialogSerializer = (MessengerDialogSerializer) Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_DIALOG"));
            setToolbarTitle(dialogSerializer.interlocutor.profile.firstName);
            MessengerCenter.register(this);

            // A ghosted dialog stays readable, but the input row is hidden and replaced by an
            // explanatory text.
            if (dialogSerializer.isGhosted) {
                chatActivityContainer.setVisibility(View.INVISIBLE);
                textIsGhosted.setVisibility(View.VISIBLE);
            }
            // the dialog is only loaded when the chat service is logged in
            if (QBChatService.getInstance().isLoggedIn()) {
                // When the chat service is not logged in yet, update() loads the dialog later,
                // since it calls loadDialog whenever chatDialog is still null.
                loadDialog();
            }
        } else {
            if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("There are no dialog id in the for EXTRA_DIALOG"));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.messenger, menu);

        // A dialog that is already ghosted cannot be ghosted again, so its menu entry is removed.
        if (dialogSerializer != null && dialogSerializer.isGhosted) {
            menu.findItem(R.id.menu_messenger_ghost_user).setVisible(false);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the 60-second presence updates that onResume starts.
        QBChatService.getInstance().stopAutoSendPresence();
        MessengerCenter.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_messenger_ghost_user : {
                showGhostDialog();
                return true;
            }

            case R.id.menu_messenger_call_audio : {
                onAudioCallClick();
                return true;
            }

            case R.id.menu_messenger_call_video : {
                onVideoCallClick();
                return true;
            }

            case R.id.menu_messenger_show_options: {
                showOptions();
                return true;
            }

            default : {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each unregister pairs with a register in onResume. unregisterReceiver throws if the
        // receiver is not registered, so the two methods must stay balanced.
        unregisterReceiver(dialogReceiver);
        MessengerCenter.getInstance().deleteObserver(this);

        // Leaving the chat stops messages reaching a paused screen. onResume's refreshChat joins
        // again.
        leaveChat();

        QBChatService.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // callPending is set by onRequestPermissionsResult. The call is placed here once the
        // activity is back in front, with audioCallPending picking audio or video.
        if (callPending) {
            if (audioCallPending) {
                onAudioCallClick();
            } else {
                onVideoCallClick();
            }
        }
        // Cleared on every resume so a granted permission starts at most one call.
        callPending = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the call-permission (3) and camera-permission (2) requests are handled here. The
        // same number 2 is also the gallery request code, but that one arrives through
        // onActivityResult.
        if (requestCode != 3 && requestCode != 2) {
            return;
        }

        // 3: call permissions
        if (requestCode == 3) {
            // If the system still wants a rationale, the explanation dialog is shown and no call
            // is queued.
            if (PermissionManager.shouldShowChatRationale(this)) {
                PermissionManager.showCallPermissionDialog(this);
            } else {
                if (PermissionManager.hasChatPermissions(this)) {
                    // The call is not started here but deferred to onPostResume.
                    callPending = true;
                }
            }
        }

        // 2: camera permissions
        if(requestCode == 2){
           if(PermissionManager.shouldShowCameraRationale(this)){
               PermissionManager.showPhotoPermissionDialog(this);
           } else {
               if(PermissionManager.hasCameraPermissions(this)){
                   // The camera opens straight away once its permission is granted.
                   openCamera();
               }
           }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding from the first page picks up messages that arrived while the screen was
        // paused.
        if (chatDialog != null) {
            refreshChat();
        }

        IntentFilter filter = new IntentFilter("com.goseeyou.controller.home.messenger.messengerfragment");
        // A high priority lets this receiver see the ordered broadcast before lower-priority
        // receivers of the same action.
        filter.setPriority(999);
        this.registerReceiver(dialogReceiver, filter);

        MessengerCenter.getInstance().addObserver(this);

        QBChatService.getInstance().addConnectionListener(connectionListener);
        // Sends presence every 60 seconds while the chat is open, so the interlocutor's
        // participant listener keeps seeing this user online.
        QBChatService.getInstance().startAutoSendPresence(60L);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The camera app may cause this activity to be recreated. Saving the path lets
        // onActivityResult still read the captured photo for request 1.
        savedInstanceState.putString("SAVED_PHOTO_CAMERA_PATH", cameraPhotoPath);
    }

    @OnClick(R.id.attachement_image_delete_button)
    public void deleteImageClicked() {
        // With the file cleared, the next send goes out as text only.
        attachmentFile = null;
        attachementImageLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.image_view_camera_chat)
    public void onTakePictureClick() {
        showImageOptions();
    }

    @OnClick(R.id.imageview_chat_attachments)
    public void showImageAttached() {
        showImageAttached2();
    }

    @OnClick(R.id.textview_chat_send)
    public void onSendButtonClick(View v) {
        // The attachment takes precedence. Any text typed beside it is sent afterwards by
        // sendAttachment, once the upload has finished.
        if (attachmentFile != null) {
            sendAttachment();
        } else {
            sendMessage(chatEdittext.getText().toString(), true);
        }
    }

    /**
     * Every event here is only logged through a no-op, except a successful reconnection, which
     * rejoins the dialog.
     */
    ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void connected(final XMPPConnection connection) {
            log("connected");
        }

        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            log("authenticated : " + resumed);
        }

        @Override
        public void connectionClosed() {
            log("connection closed");
        }

        @Override
        public void connectionClosedOnError(final Exception e) {
            log("connection closed on error : " + e + " " + e.getMessage());
        }

        @Override
        public void reconnectingIn(final int seconds) {
            log("reconnecting in : " + seconds);
        }

        @Override
        public void reconnectionSuccessful() {
            log("reconnection successful");

            // The MUC join is lost with the connection, so the dialog must be joined again before
            // messages arrive.
            joinChat();
            // The chat is reloaded only when something was left pending: an unsent text, or a
            // refresh whose join failed. Reloading also re-sends pendingMessageBody once the first
            // page arrives.
            if (pendingMessageBody != null || reconnectPending) {
                reconnectPending = false;
                // Smack calls this on its reconnection thread; the list is the main thread's.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshChat();
                    }
                });
            }
        }

        @Override
        public void reconnectionFailed(final Exception e) {
            log("reconnection failed : " + e + " " + e.getMessage());
        }

        private void log(final String message) {
            // intentionally does nothing
        }
    };

    private void loadDialog() {
        new QBRequestGetBuilder().setLimit(100);

        // Fetches the dialog by the QuickBlox id carried in the serializer. Every later step needs
        // the result in chatDialog.
        QBRestChatService.getChatDialogById(dialogSerializer.quickbloxId).performAsync(new QBEntityCallback<QBChatDialog>() {

            @Override
            public void onError(QBResponseException error) {
                if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                // On failure the spinner stops and the error view explains that the chat could not
                // be loaded. chatDialog stays null, so a later update() tries again.
                swipeRefreshLayout.setRefreshing(false);
                    if(syMessageDisplayView != null){
                    syMessageDisplayView.setVisibility(View.VISIBLE);
                    syMessageDisplayView.setTitleMessage(getString(R.string.general_error));
                    syMessageDisplayView.setDescriptionMessage(getString(R.string.message_chat_error_loading));
                }
            }

            @Override
            public void onSuccess(QBChatDialog dialog, Bundle args) {
                chatDialog = dialog;
                // The online indicator starts off and is switched on only by presence data.
                setStatusIndicator(false);

                // Reacts to presence stanzas in the dialog. The owner's presence recolors the
                // input container, and the interlocutor's presence toggles the online indicator.
                QBChatDialogParticipantListener participantListener = new QBChatDialogParticipantListener() {
                    @Override
                    public void processPresence(String s, QBPresence qbPresence) {
                        try {
                            // Re-queries the whole online list on each presence change, so the
                            // indicator turns on if the interlocutor is listed.
                            for(Integer id : chatDialog.requestOnlineUsers()){
                                if(dialogSerializer.interlocutor.quickbloxId.equals(id)){
                                    setStatusIndicator(true);
                                }
                            }
                        } catch (XMPPException.XMPPErrorException | SmackException.NotConnectedException | SmackException.NoResponseException e) {
                            Log.e("Get online users", e.toString());
                        }

                        // getUserId of the dialog is compared here with the presence sender.
                        // Online gives the accent color, and anything else gives the gray color.
                        if(qbPresence.getUserId().equals(chatDialog.getUserId())){
                            if(qbPresence.getType() == QBPresence.Type.online){
                                chatActivityContainer.setBackgroundColor(getResources().getColor(R.color.colorAccentDark));
                            } else {
                                chatActivityContainer.setBackgroundColor(getResources().getColor(R.color.ghost_text_gray));
                            }
                        } else if(dialogSerializer.interlocutor.quickbloxId.equals(qbPresence.getUserId())){
                            if(qbPresence.getType() == QBPresence.Type.online){
                                setStatusIndicator(true);
                            } else {
                                setStatusIndicator(false);
                            }
                        }
                    }
                };
                // The listener is attached first and the current online list is then read once.
                // The indicator is therefore right before any new presence arrives.
                chatDialog.addParticipantListener(participantListener);
                try {
                    for(Integer id : chatDialog.requestOnlineUsers()){
                        if(dialogSerializer.interlocutor.quickbloxId.equals(id)){
                            setStatusIndicator(true);
                        }
                    }
                } catch (XMPPException.XMPPErrorException | SmackException.NotConnectedException | SmackException.NoResponseException e) {
                    Log.e("Get online users", e.toString());
                }

                // Joins the dialog and loads the first page of history.
                refreshChat();
            }
        });
    }

    private void leaveChat() {
        if (chatDialog != null) {
            // The listener is removed before leaving, so nothing more reaches this screen.
            // joinChat adds it again.
            chatDialog.removeMessageListrener(this);
            try {
                chatDialog.leave();
            } catch (XMPPException e) {
                Log.e("MessengerChatActivity", "Exception while leaving chat : " + e + " " + e.getMessage());
            } catch (SmackException.NotConnectedException e) {
                Log.e("MessengerChatActivity", "Exception while leaving chat : " + e + " " + e.getMessage());
            }
        }
    }

    private boolean joinChat() {
        boolean joined = false;

        if (chatDialog != null) {
            DiscussionHistory discussionHistory = new DiscussionHistory();
            // Zero stanzas means the server replays no history on join, because history comes only
            // from the paged REST request.
            discussionHistory.setMaxStanzas(0);
            try {
                chatDialog.join(discussionHistory);
                joined = true;
            } catch (XMPPException e) {
                Log.e("MessengerChatActivity", "Exception while joining chat : " + e + " " + e.getMessage());
            } catch (SmackException e) {
                Log.e("MessengerChatActivity", "Exception while joining chat : " + e + " " + e.getMessage());
            }

            // The contains check keeps repeated joins, such as one on every resume and
            // reconnection, from registering this activity twice and getting each message twice.
            if (joined && !chatDialog.getMessageListeners().contains(this)) {
                chatDialog.addMessageListener(this);
            }
        }
        // Returns false when there is no dialog yet or the join threw. refreshChat and
        // processError use this to decide whether to reload or retry.
        return joined;
    }

    /**
     * The paging offset is the number of messages already shown, date and read-status rows left
     * out. With 20 messages on screen, the next request skips 20 and returns up to 20 older ones.
     * refreshChat empties the list first, so a refresh starts at offset 0.
     */
    private void loadMessages() {
        if (messagesAdapter != null && chatDialog != null) {
            int skip = 0;
            for (QBChatMessage message : messages) {
                if (message.getSenderId() >= 0) skip++;
            }
            QBMessageGetBuilder messagesNum = new QBMessageGetBuilder();
            messagesNum.setLimit(20);
            messagesNum.setSkip(skip);
            // Newest first, which matches the list order, so addMessages can append each page
            // after what is already shown. markAsRead asks the server to mark the fetched messages
            // read.
            messagesNum.sortDesc("date_sent");
            messagesNum.markAsRead(true);

            QBRestChatService.getDialogMessages(chatDialog, messagesNum).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
                @Override
                public void onError(QBResponseException qbResponseException) {
                    if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                        FirebaseCrashlytics.getInstance().log("load chat message failure: " + qbResponseException.getMessage());
                    }

                    setRefreshing(false);
                }

                @Override
                public void onSuccess(ArrayList<QBChatMessage> messages, Bundle args) {
                    // This parameter shadows the field: it holds only the fetched page, and
                    // addMessages merges it into the field.
                    if (messages != null) {
                        addMessages(messages);

                        // A text kept back while disconnected is sent once the history has loaded
                        // after reconnecting. For a failed attachment the kept body is empty, so
                        // sendMessage sends nothing.
                        if (pendingMessageBody != null) {
                            sendMessage(pendingMessageBody, true);
                            pendingMessageBody = null;
                        }
                    }
                    // The spinner stops whether or not the page was empty.
                    setRefreshing(false);
                }
            });
        }
    }

    private void refreshChat() {
        // The list is only cleared after a successful join, so a failed join keeps the old
        // messages on screen and waits for the reconnection listener.
        if (joinChat()) {
            setRefreshing(true);
            if (messages != null) {
                messages.clear();
            }
            // Reset so the read-status row is placed afresh on the rebuilt list.
            readReceiptSeen = false;
            if (messagesAdapter != null) {
                // The adapter needs the signed-in user id to tell own messages from the
                // interlocutor's.
                messagesAdapter.setCurrentUserId(QBSessionManager.getInstance().getSessionParameters().getUserId());
                messagesAdapter.notifyDataSetChanged();
            }

            loadMessages();
        } else {
            // Picked up by reconnectionSuccessful, which then joins and reloads.
            reconnectPending = true;
        }
    }

    private void sendMessage(String messageText, boolean updateUi) {
        // Set before the checks, so it is updated even when the text is empty and nothing is sent.
        this.awaitingSendAck = updateUi;
        if (chatDialog != null && messageText != null && !messageText.isEmpty()) {
            QBChatMessage chatMessage = new QBChatMessage();
            chatMessage.setBody(messageText);
            chatMessage.setSaveToHistory(true);
            chatMessage.setMarkable(true);
            // dateSent is in seconds. For example 1,700,000,000,123 ms becomes 1,700,000,000, and
            // addMessages multiplies by 1000 again before comparing days.
            chatMessage.setDateSent(Calendar.getInstance().getTimeInMillis() / 1000L);

            // The id is recorded before sending so the echo in processMessage or an error in
            // processError can be matched to this message.
            pendingMessageId = chatMessage.getId();
            try {
                chatDialog.sendMessage(chatMessage);

                // Input stays disabled until the matching echo or error arrives, which stops a
                // second send while this one is unconfirmed.
                setInputEnabled(false);
            } catch (SmackException.NotConnectedException e) {
                setInputEnabled(false);
                // Input stays disabled, and the text is kept to be sent after the next successful
                // history load.
                pendingMessageBody = messageText;
            }catch (IllegalStateException ise){
                // ignored
            }
        }
    }

    private void sendAttachment() {
        // upload the attachment
        QBProgressCallback progressReceiver = new QBProgressCallback() {
            @Override
            public void onProgressUpdate(int progress) {
                Log.d("progress", progress + "/100%");
            }
        };

        // The message is built only after the upload succeeds, because it must carry the uploaded
        // file's uid. An upload failure only prints the stack trace and keeps the attachment for
        // another try.
        QBContent.uploadFileTask(attachmentFile, false, "", progressReceiver).performAsync(new QBEntityCallback<QBFile>() {
            @Override
            public void onError(QBResponseException error) {
                error.printStackTrace();
            }

            @Override
            public void onSuccess(QBFile file, Bundle args) {
                // send the message with the uploaded file as attachment
                QBChatMessage chatMessage = new QBChatMessage();
                // The attachment has type "photo" and refers to the content by the uid returned
                // from the upload.
                QBAttachment attachment = new QBAttachment("photo");
                attachment.setId(file.getUid());
                chatMessage.addAttachment(attachment);

                chatMessage.setMarkable(true);
                chatMessage.setSaveToHistory(true);
                chatMessage.setDateSent(Calendar.getInstance().getTimeInMillis() / 1000L);

                pendingMessageId = chatMessage.getId();
                try {
                    chatDialog.sendMessage(chatMessage);
                    setInputEnabled(false);
                } catch (SmackException.NotConnectedException e) {
                    setInputEnabled(false);
                    // A non-null empty body makes a successful reconnection refresh the chat.
                    // Since the body is empty, no text is re-sent afterwards.
                    pendingMessageBody = "";
                }catch (IllegalStateException ise){
                    // ignored
                }

                // text has been filled in, after a sent picture
                if(!chatEdittext.getText().toString().isEmpty()){
                    // sendMessage replaces pendingMessageId with the text's id, so it is the
                    // text's echo that clears the field and re-enables input.
                    sendMessage(chatEdittext.getText().toString(), true);
                }

                // Cleared only after upload, so the next send is plain text unless a new photo is
                // picked.
                attachmentFile = null;

                // hide image after sending
                attachementImageLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void processError(String dialogId, QBChatException readType, QBChatMessage chatMessage,
                                   Integer senderId) {
        // Only errors for the last sent message matter. Errors for other messages are ignored.
        if (pendingMessageId != null && pendingMessageId.equals(chatMessage.getId())) {
            // The first failure rejoins and re-sends the body once with updateUi false. That
            // clears awaitingSendAck, so a second failure ends in re-enabled input instead of
            // another retry.
            if (awaitingSendAck && joinChat()) {
                sendMessage(chatMessage.getBody(), false);
            } else {
                setInputEnabled(true);
            }
        }
    }

    @Override
    public void processMessage(String dialogId, QBChatMessage chatMessage,
                                    Integer senderId) {

        for(QBAttachment attachment : chatMessage.getAttachments()){
            String fileUid = attachment.getId();

            QBContent.downloadFile(fileUid).performAsync(new QBEntityCallback<InputStream>() {
                @Override
                public void onError(QBResponseException error) {
                }

                @Override
                public void onSuccess(InputStream inputStream, Bundle args) {
                }
            });
        }

        // The dialog echoes the user's own message, so a matching id confirms the send. The field
        // is cleared and input is released only then.
        if (pendingMessageId != null && pendingMessageId.equals(chatMessage.getId())) {
            if(chatEdittext != null){
                chatEdittext.setText("");
            }
            setInputEnabled(true);
        }

        // Live messages get no date separator or read-status row. A message whose id is already in
        // the list is dropped by addMessage.
        addMessage(chatMessage, false, false);

        // Position 0 is the newest item, drawn at the bottom because the layout is reversed.
        recyclerView.scrollToPosition(0);

        try {
            // send read status to interlocutor
            chatDialog.readMessage(chatMessage);
        } catch (XMPPException e) {
            e.printStackTrace();
            if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // Also reports the read state to the REST API for this dialog. Both callbacks ignore the
        // outcome.
        QBRestChatService.markMessagesAsRead(chatDialog.getDialogId(), null).performAsync(new QBEntityCallback<Void>() {
            @Override
            public void onError(QBResponseException error) {
            }

            @Override
            public void onSuccess(Void aVoid, Bundle args) {
            }
        });
    }

    /**
     * Null-safe, because it can run from callbacks after the views are gone.
     */
    private void setInputEnabled(boolean enabled) {
        if (this.chatEdittext != null) {
            this.chatEdittext.setEnabled(enabled);
        }
        if (this.textViewSend != null) {
            this.textViewSend.setEnabled(enabled);
        }
    }

    private void setRefreshing(boolean enabled) {
        // setRefreshing is called only on a real change of state.
        if (this.swipeRefreshLayout != null && enabled != this.swipeRefreshLayout.isRefreshing()) {
            this.swipeRefreshLayout.setRefreshing(enabled);
        }
    }

    @Override
    public void onMessengerOptionSelected(MessengerOptionsDialog.MessengerOption option) {
        // Choosing block or report opens the matching dialog; other options do nothing.
        if (option == MessengerOptionsDialog.MessengerOption.BLOCK) {
            showBlockDialog();
        } else if (option == MessengerOptionsDialog.MessengerOption.REPORT) {
            showReportDialog();
        }
    }

    @Override
    public void onImageOptionSelected(ImageOptionsDialog.ImageOption option) {
        if (option == ImageOptionsDialog.ImageOption.CAMERA) {
            // Without camera permission a request is made instead. onRequestPermissionsResult
            // opens the camera once code 2 comes back granted.
            if (PermissionManager.hasCameraPermissions(this)) {
                openCamera();
            } else {
                PermissionManager.requestCameraPermissions(this);
            }

        } else if (option == ImageOptionsDialog.ImageOption.GALLERY) {
            openGallery();
        }
    }

    /**
     * Copies until read returns -1, writing only the bytes read each time. Neither stream is
     * closed here, so callers must close both.
     */
    private static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }


    private void showOptions() {
        MessengerOptionsDialog newBottomDialog = MessengerOptionsDialog.newInstance();
        newBottomDialog.show(getSupportFragmentManager(), "MessengerOptionsBottomDialog");
    }

    private void showImageOptions() {
        ImageOptionsDialog newBottomDialog = ImageOptionsDialog.newInstance();
        newBottomDialog.show(getSupportFragmentManager(), "MessengerImageOptionsBottomDialog");
    }

    private void showImageAttached2(){
        // The preview shows attachmentUri, the original source, not the private copy.
        ShowImageUriDialog showImage = new ShowImageUriDialog(this);
        showImage.setImageUri(attachmentUri);
        showImage.show();
    }


    /**
     * Asks for confirmation, then ghosts the dialog through the app API. Success closes the chat
     * screen.
     */
    private void showGhostDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingDialog();

                ApiCallback<JsonObject> callback = new ApiCallback<JsonObject>() {
                    @Override
                    public void onError(String errorMessage, Integer errorCode, ErrorInfo errorInfo) {
                        if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                            FirebaseCrashlytics.getInstance().log("ghost user failure");
                        }

                        dismissLoadingDialog();
                        // The alert title is the numeric error code and the body is the server
                        // message.
                        showAlert(Integer.toString(errorCode), errorMessage);
                    }

                    @Override
                    public void onSuccess(JsonObject data, Integer errorCode) {
                        dismissLoadingDialog();

                        // The chat is closed because a ghosted dialog no longer takes input here.
                        finish();
                    }
                };

                if (dialogSerializer != null) {
                    // Without a serializer nothing is sent and the loading dialog stays up. Only a
                    // crash report is logged.
                    ApiClient.getApiService().setDialogGhost(dialogSerializer.quickbloxId).enqueue(callback);
                } else if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("clicked ghostuser when the messengerDialogSerizalier was null"));
                }
            }
        };

        String title = getString(R.string.dialog_title_ghost_option);
        String description = getString(R.string.dialog_subtitle_ghost_option);
        String btnPositive = getString(R.string.general_confirm);
        String btnNegative = getString(R.string.general_cancel);

        showConfirmDialog(title, description, btnPositive, btnNegative, listener, null);
    }

    /**
     * Same flow as showGhostDialog, but the app API blocks the dialog instead, and success again
     * closes the screen.
     */
    private void showBlockDialog() {

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingDialog();

                ApiCallback<JsonObject> callback = new ApiCallback<JsonObject>() {
                    @Override
                    public void onError(String errorMessage, Integer errorCode, ErrorInfo errorInfo) {
                        if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                            FirebaseCrashlytics.getInstance().log("block user failure");
                        }

                        dismissLoadingDialog();
                        showAlert(Integer.toString(errorCode), errorMessage);
                    }

                    @Override
                    public void onSuccess(JsonObject data, Integer errorCode) {
                        dismissLoadingDialog();

                        finish();
                    }
                };

                if (dialogSerializer != null) {
                    ApiClient.getApiService().blockDialog(dialogSerializer.quickbloxId).enqueue(callback);
                } else if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("clicked blockuser when the messengerDialogSerizalier was null"));
                }
            }
        };

        String title = getString(R.string.message_chat_block_title);
        String description = getString(R.string.message_chat_are_you_certain_block);
        String btnNegative = getString(R.string.message_chat_block_no);
        String btnPositive = getString(R.string.message_chat_block_yes);

        showConfirmDialog(title, description, btnPositive, btnNegative, listener, null);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        // The app's private files directory, which the FileProvider path below must cover.
        File storageDir = this.getApplication().getFilesDir();
        File mImageFile = File.createTempFile(imageFileName, ".png", storageDir);
        // Overwritten on every call, including when onActivityResult makes the copy target. The
        // camera branch therefore reads it before calling this.
        cameraPhotoPath = "file:" + mImageFile.getAbsolutePath();
        return mImageFile;
    }

    private void openCamera() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Continues only if some app can handle the capture intent; otherwise the tap does
        // nothing.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {

            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                {
                    Log.wtf("seeyou", ": could not create the camera image file holder");
                    ex.printStackTrace();
                }
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the package name plus .center.GenericFileProvider and must
                // match the provider declared for the app, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(this,
                        this.getApplicationContext().getPackageName() + ".center.GenericFileProvider",
                        photoFile);
                // EXTRA_OUTPUT makes the camera write the full photo into the prepared file
                // instead of returning a thumbnail.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Grants the camera app access to the content URI.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 1: camera capture request
                startActivityForResult(cameraIntent, 1);
            }
        }
    }
    private void openGallery(){
        // Picks from the shared image store. The chosen item's content URI comes back in the
        // result intent's data.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 2: gallery pick request
        startActivityForResult(galleryIntent, 2);
    }

    private void showReportDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ReportPopupStyle);

        final CharSequence[] items = {
                getString(R.string.profile_general_hide_reason_suspect),
                getString(R.string.profile_general_hide_reason_harassment),
                getString(R.string.profile_general_hide_reason_ghosting),
                getString(R.string.profile_general_hide_reason_other)
        };

        builder.setTitle(R.string.profile_general_report_user_title);
        // The first reason starts checked and the builder gets no item listener, so the OK handler
        // reads the checked position from the list.
        builder.setSingleChoiceItems(items, 0, null);
        builder.setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                showLoadingDialog();

                AlertDialog alertDialog = (AlertDialog) dialog;
                ProfileReason reason = null;
                // Positions follow the order of the items array. For example, the third entry
                // (position 2) sends ProfileReason.ofReason(30000).
                int selectedItem = alertDialog.getListView().getCheckedItemPosition();
                switch (selectedItem) {
                    case 0:
                        reason = ProfileReason.ofReason(10000);
                        break;
                    case 1:
                        reason = ProfileReason.ofReason(20000);
                        break;
                    case 2:
                        reason = ProfileReason.ofReason(30000);
                        break;
                    case 3:
                        reason = ProfileReason.ofReason(40000);
                        break;
                }

                // Reports the interlocutor's profile, not the dialog. A success or error dialog is
                // shown after the loading dialog is dismissed.
                ApiClient.getApiService().reportProfile(dialogSerializer.interlocutor.profile.id, reason).enqueue(new ApiCallback<Object>() {
                    @Override
                    public void onError(String s, Integer integer, ErrorInfo errorInfo) {

                        dismissLoadingDialog();

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                        builder2.setTitle(R.string.general_error);
                        builder2.setMessage(s);
                        builder2.setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder2.create().show();
                    }

                    @Override
                    public void onSuccess(Object o, Integer integer) {
                        dismissLoadingDialog();

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                        builder2.setTitle(R.string.profile_general_report_user_title);
                        builder2.setMessage(R.string.profile_general_report_user_send_message);
                        builder2.setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder2.create().show();
                    }
                });
            }
        });

        builder.setNegativeButton(R.string.general_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void addMessage(QBChatMessage newMessage, boolean readReceiptSeen, boolean addDateSeparator) {
        // Quietly returns when the message, the list or the adapter is missing.
        if (newMessage == null || messages == null || messagesAdapter == null) {
            return;
        }

        // messages without an id are not added
        boolean isNew = false;
        String id = newMessage.getId();

        // Deduplicates by id. A message already in the list, such as a live echo later returned in
        // a page, is skipped.
        if (id != null && !id.equals("")) {
            isNew = true;
            for (int i = 0; i < messages.size(); i++) {
                if (id.equals(messages.get(i).getId())) {
                    isNew = false;
                    break;
                }
            }
        }

        if (isNew) {
            long timestamp = newMessage.getDateSent();
            int insertIndex = 0;

            // Scans from the oldest end for the last entry newer than this message and inserts
            // just after it, keeping newest first. With dates [30, 20, 10], a message at 25 stops
            // at index 0 and goes in at index 1, and one at 40 matches nothing and goes in at
            // index 0.
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (timestamp < messages.get(i).getDateSent()) {
                    insertIndex = i + 1;
                    break;
                }
            }

            // Start of the inserted block, needed for the adapter notification after extra rows
            // shift the index.
            int firstIndex = insertIndex;
            messages.add(insertIndex, newMessage);
            if (readReceiptSeen) {
                // a sender id of -2 marks the read-status row, drawn just below the message
                QBChatMessage receipt = new QBChatMessage();
                receipt.setSenderId(-2);
                receipt.setBody(getString(R.string.message_chat_read));
                messages.add(insertIndex, receipt);
                insertIndex++;
            }
            // The separator goes right after the message, on the older side. In the reversed
            // layout it is drawn above the message, marking where that day begins.
            if (addDateSeparator) {
                insertIndex++;
                // a sender id of -1 marks a date separator item
                QBChatMessage separator = new QBChatMessage();
                separator.setSenderId(-1);
                separator.setDateSent(newMessage.getDateSent());
                messages.add(insertIndex, separator);
            }

            messagesAdapter.setCurrentUserId(QBSessionManager.getInstance().getSessionParameters().getUserId());
            // The count covers the message plus any extra rows: 1 for the message alone, 2 with a
            // receipt or a separator, and 3 with both. For example, firstIndex 4 with both rows
            // ends with insertIndex 6, so 3 items are inserted.
            messagesAdapter.notifyItemRangeInserted(firstIndex, insertIndex - firstIndex + 1);
        }
    }

    private void addMessages(ArrayList<QBChatMessage> messages) {
        // Own messages are found by comparing sender ids with this session user id.
        Integer currentId = QBSessionManager.getInstance().getSessionParameters().getUserId();

        if (messages != null && this.messages != null && messagesAdapter != null) {
            for (int i = 0; i < messages.size(); i++) {
                boolean isDateChanged;

                // The page is newest first, so item i+1 is the next older message. A separator is
                // added when the day changes between them, and always for the oldest item of the
                // page.
                if(i == messages.size() -1){
                    isDateChanged = true;
                } else {
                    // dateSent is in seconds, so it is converted to milliseconds before it goes
                    // into Calendar.
                    long dateSent = messages.get(i).getDateSent() * 1000L;
                    Calendar dateMesssageItem = Calendar.getInstance();
                    long nextDateSent = messages.get(i + 1).getDateSent() * 1000L;
                    Calendar dateMesssageNextItem = Calendar.getInstance();
                    dateMesssageItem.setTimeInMillis(dateSent);
                    dateMesssageNextItem.setTimeInMillis(nextDateSent);
                    isDateChanged = dateMesssageItem.get(Calendar.YEAR) != dateMesssageNextItem.get(Calendar.YEAR) ||
                            dateMesssageItem.get(Calendar.DAY_OF_YEAR) != dateMesssageNextItem.get(Calendar.DAY_OF_YEAR);
                }

                // Once a receipt has been placed, older messages get none. The first own message
                // the interlocutor has read takes the receipt and sets the flag for the rest of
                // this list.
                if (readReceiptSeen) {
                    addMessage(messages.get(i), false, isDateChanged);
                } else if (messages.get(i).getReadIds().contains(dialogSerializer.interlocutor.quickbloxId) &&
                        messages.get(i).getSenderId().equals(currentId)) {
                    readReceiptSeen = true;
                    addMessage(messages.get(i), true, isDateChanged);
                } else {
                    addMessage(messages.get(i), readReceiptSeen, isDateChanged);
                }
            }
        }
    }


    public void onAudioCallClick() {
        DialogUtils.hideKeyboard(this);
        // Without call permissions, the wanted type is noted and permissions are requested.
        // onPostResume places the call if they are granted.
        if (!PermissionManager.hasChatPermissions(this)) {
            audioCallPending = true;
            PermissionManager.requestChatPermissions(this);
            return;
        }

        if (dialogSerializer != null && dialogSerializer.interlocutor != null && dialogSerializer.interlocutor.quickbloxId != null) {
            startCallWithSerializer(QBConferenceType.QB_CONFERENCE_TYPE_AUDIO, this.dialogSerializer);
        } else {
            if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("onAudioCalledClick called with a null value."));
            }
        }
    }

    /**
     * Starts the call with the dialog's interlocutor and opens the call screen for it.
     */
    private void startCallWithSerializer(QBConferenceType type, MessengerDialogSerializer dialog) {
        // The call screen opens only when WebRtcSessionCenter reports the call started.
        // IS_INCOMING_CALL false marks it as outgoing.
        if (WebRtcSessionCenter.startCall(type, dialog, dialog.interlocutor.quickbloxId)) {
            Intent intent = new Intent(this, CallGestionActivity.class);
            intent.putExtra("IS_INCOMING_CALL", false);
            startActivity(intent);
        }
    }

    public void onVideoCallClick() {
        DialogUtils.hideKeyboard(this);
        if (!PermissionManager.hasChatPermissions(this)) {
            // Noted as a video call, so onPostResume picks video after permissions are granted.
            audioCallPending = false;
            PermissionManager.requestChatPermissions(this);
            return;
        }

        if (dialogSerializer != null && dialogSerializer.interlocutor != null && dialogSerializer.interlocutor.quickbloxId != null) {
            startCallWithSerializer(QBConferenceType.QB_CONFERENCE_TYPE_VIDEO, this.dialogSerializer);
        } else {
            if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                FirebaseCrashlytics.getInstance().log("onVideoCallClick called with a null value");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks change nothing.
        if (resultCode == RESULT_OK) {

            // 2: gallery pick request
            if (requestCode == 2) {

                // The gallery's content URI is kept for the preview, and its bytes are copied into
                // a private file for upload.
                attachmentUri = data.getData();

                try {
                    try {
                        // Creates the private copy target, which also overwrites cameraPhotoPath.
                        attachmentFile = createImageFile();
                    } catch (IOException ex) {
                        Log.d("MessengerChatActivity", "Error occurred while creating the file");
                    }

                    InputStream inputStream = getContentResolver().openInputStream(data.getData());

                    FileOutputStream fileOutputStream = new FileOutputStream(attachmentFile);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();

                    // The preview is shown only if the whole copy succeeded. Any exception is only
                    // logged.
                    attachementImageLayout.setVisibility(View.VISIBLE);
                } catch (Exception e){
                    Log.d("MessengerChatActivity", "onActivityResult: " + e.toString());
                }
            }

            // 1: camera capture request
            else if (requestCode == 1) {

                // The captured photo's path is read before createImageFile replaces
                // cameraPhotoPath with the copy's path.
                attachmentUri = Uri.parse(cameraPhotoPath);

                try {
                    try {
                        attachmentFile = createImageFile();
                    } catch (IOException ex) {
                        Log.d("MessengerChatActivity", "Error occurred while creating the file");
                    }

                    InputStream inputStream =
                            getContentResolver().openInputStream(attachmentUri);

                    FileOutputStream fileOutputStream = new FileOutputStream(attachmentFile);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();

                    attachementImageLayout.setVisibility(View.VISIBLE);
                } catch (Exception e){
                    Log.d("MessengerChatActivity", "onActivityResult: " + e.toString());
                }
            }
        }
    }

    /**
     * Called by MessengerCenter's observable while the screen is resumed. It reloads the chat when
     * a dialog is loaded, and otherwise fetches the dialog first.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (chatDialog != null) {
            refreshChat();
        } else {
            loadDialog();
        }
    }
}
