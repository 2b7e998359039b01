// Stand-in for QuickBlox's cloud (users, chat dialogs, messages, files, push events), kept in memory in this
// process. The QuickBlox stand-in classes (auth, chat, content, push) read and write it; the backend
// replacement calls registerUser and createDialog as the real backend calls QuickBlox's server API.
// Tests may play the other user: setOnline for presence, getEvents for the push events sent.
package com.quickblox.core;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.listeners.QBChatDialogParticipantListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBPresence;
import com.quickblox.messages.model.QBEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalQuickBlox {
    private static final LocalQuickBlox INSTANCE = new LocalQuickBlox();

    private final Map<String, Integer> userIds = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, List<Integer>> dialogOccupants = new HashMap<>();
    private final Map<String, List<QBChatMessage>> messages = new HashMap<>();
    private final Map<String, List<QBChatDialogMessageListener>> messageListeners = new HashMap<>();
    private final Map<String, List<QBChatDialogParticipantListener>> participantListeners = new HashMap<>();
    private final Set<Integer> online = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<QBEvent> events = new ArrayList<>();
    private int nextUserId = 1001;

    private LocalQuickBlox() {
    }

    public static LocalQuickBlox get() {
        return INSTANCE;
    }

    /** Creates the chat user, or gives the id of the one with that login. */
    public synchronized int registerUser(String login, String password) {
        Integer id = userIds.get(login);
        if (id == null) {
            id = nextUserId++;
            userIds.put(login, id);
        }
        passwords.put(login, password);
        return id;
    }

    /** The user's id when the password matches, else null. */
    public synchronized Integer authenticate(String login, String password) {
        return password != null && password.equals(passwords.get(login)) ? userIds.get(login) : null;
    }

    /** Creates a private dialog between the given users and returns its id. */
    public synchronized String createDialog(List<Integer> occupantIds) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        dialogOccupants.put(id, new ArrayList<>(occupantIds));
        return id;
    }

    /** The occupants of a dialog, or null when no such dialog exists. */
    public synchronized List<Integer> getOccupants(String dialogId) {
        List<Integer> occupants = dialogOccupants.get(dialogId);
        return occupants == null ? null : new ArrayList<>(occupants);
    }

    /** Keeps a message in a dialog's history. */
    public synchronized void addMessage(String dialogId, QBChatMessage message) {
        messages.computeIfAbsent(dialogId, k -> new ArrayList<>()).add(message);
    }

    /** A dialog's history, oldest first. */
    public synchronized List<QBChatMessage> getMessages(String dialogId) {
        return new ArrayList<>(messages.getOrDefault(dialogId, new ArrayList<>()));
    }

    /** Records that the user read the given messages of a dialog (all of them when messageIds is null). */
    public synchronized void markRead(String dialogId, Collection<String> messageIds, int userId) {
        for (QBChatMessage message : messages.getOrDefault(dialogId, new ArrayList<>())) {
            if ((messageIds == null || messageIds.contains(message.getId())) && !message.getReadIds().contains(userId)) {
                message.getReadIds().add(userId);
            }
        }
    }

    /** The message listeners added to a dialog, through any of its QBChatDialog objects. */
    public synchronized List<QBChatDialogMessageListener> messageListeners(String dialogId) {
        return messageListeners.computeIfAbsent(dialogId, k -> new CopyOnWriteArrayList<>());
    }

    /** The presence listeners added to a dialog. */
    public synchronized List<QBChatDialogParticipantListener> participantListeners(String dialogId) {
        return participantListeners.computeIfAbsent(dialogId, k -> new CopyOnWriteArrayList<>());
    }

    /** Puts a user online or offline and tells the presence listeners of the user's dialogs (main thread). */
    public synchronized void setOnline(int userId, boolean isOnline) {
        if (isOnline ? !online.add(userId) : !online.remove(userId)) {
            return;
        }
        QBPresence presence = new QBPresence(userId, isOnline ? QBPresence.Type.online : QBPresence.Type.unavailable);
        Handler main = new Handler(Looper.getMainLooper());
        for (Map.Entry<String, List<Integer>> dialog : dialogOccupants.entrySet()) {
            if (dialog.getValue().contains(userId)) {
                for (QBChatDialogParticipantListener listener : participantListeners(dialog.getKey())) {
                    main.post(() -> listener.processPresence(dialog.getKey(), presence));
                }
            }
        }
    }

    /** The occupants of a dialog who are online. */
    public synchronized List<Integer> getOnlineOccupants(String dialogId) {
        List<Integer> occupants = new ArrayList<>(dialogOccupants.getOrDefault(dialogId, new ArrayList<>()));
        occupants.retainAll(online);
        return occupants;
    }

    /** Keeps a file's content and returns its new uid. */
    public synchronized String putFile(byte[] content) {
        String uid = UUID.randomUUID().toString().replace("-", "");
        files.put(uid, content);
        return uid;
    }

    /** A file's content, or null for an unknown uid. */
    public synchronized byte[] getFile(String uid) {
        return files.get(uid);
    }

    /** Records a push event. */
    public synchronized void addEvent(QBEvent event) {
        events.add(event);
    }

    /** The push events recorded, oldest first. */
    public synchronized List<QBEvent> getEvents() {
        return new ArrayList<>(events);
    }

    /** Forgets everything (between tests). */
    public synchronized void reset() {
        userIds.clear();
        passwords.clear();
        dialogOccupants.clear();
        messages.clear();
        messageListeners.clear();
        participantListeners.clear();
        online.clear();
        files.clear();
        events.clear();
        nextUserId = 1001;
    }
}
