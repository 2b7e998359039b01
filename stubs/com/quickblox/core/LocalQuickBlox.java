// Stand-in for QuickBlox's cloud (users, chat dialogs, messages, files, push events), kept in memory in this
// process. The QuickBlox stand-in classes (auth, chat, content, push) read and write it; the backend
// replacement calls registerUser and createDialog as the real backend calls QuickBlox's server API.
package com.quickblox.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalQuickBlox {
    private static final LocalQuickBlox INSTANCE = new LocalQuickBlox();

    private final Map<String, Integer> userIds = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, List<Integer>> dialogOccupants = new HashMap<>();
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

    /** Forgets everything (between tests). */
    public synchronized void reset() {
        userIds.clear();
        passwords.clear();
        dialogOccupants.clear();
        nextUserId = 1001;
    }
}
