// Stand-in for QuickBlox's QBChatService: the chat login of this process against LocalQuickBlox.
// A logged-in user is online for the presence of the dialogs.
package com.quickblox.chat;

import com.quickblox.core.LocalQuickBlox;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBChatService {
    private static final QBChatService INSTANCE = new QBChatService();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final QBVideoChatWebRTCSignalingManager signalingManager = new QBVideoChatWebRTCSignalingManager();
    private volatile QBUser user;

    public static QBChatService getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public QBUser getUser() {
        return user;
    }

    public void login(QBUser loginUser, QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            Integer id = LocalQuickBlox.get().authenticate(loginUser.getLogin(), loginUser.getPassword());
            if (id == null || (loginUser.getId() != null && !id.equals(loginUser.getId()))) {
                throw new QBResponseException("Unauthorized");
            }
            loginUser.setId(id);
            user = loginUser;
            LocalQuickBlox.get().setOnline(id, true);
            for (ConnectionListener listener : connectionListeners) {
                // Listeners get null for the connection, unlike Smack, which passes the live
                // XMPPConnection.
                listener.connected(null);
                listener.authenticated(null, false);
            }
            return null;
        }).performAsync(callback);
    }

    public void logout() throws SmackException.NotConnectedException {
        if (user == null) {
            throw new SmackException.NotConnectedException("not logged in to chat");
        }
        close();
    }

    public void logout(QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            if (user != null) {
                close();
            }
            return null;
        }).performAsync(callback);
    }

    private void close() {
        LocalQuickBlox.get().setOnline(user.getId(), false);
        user = null;
        for (ConnectionListener listener : connectionListeners) {
            listener.connectionClosed();
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Nothing to repeat here: presence follows the login. */
    public void startAutoSendPresence(long seconds) {
    }

    /**
     * Empty, like startAutoSendPresence, so no presence timer runs to be stopped.
     */
    public void stopAutoSendPresence() {
    }

    public QBVideoChatWebRTCSignalingManager getVideoChatWebRTCSignalingManager() {
        return signalingManager;
    }
}
