// Stand-in for QuickBlox's QBSessionManager: holds the active session of this process.
package com.quickblox.auth.session;

public class QBSessionManager {
    private static final QBSessionManager INSTANCE = new QBSessionManager();
    private volatile QBSession activeSession;

    public static QBSessionManager getInstance() {
        return INSTANCE;
    }

    /** The active session's parameters (here the session itself), null before QBAuth.createSession. */
    public QBSession getSessionParameters() {
        return activeSession;
    }

    public void setActiveSession(QBSession session) {
        activeSession = session;
    }
}
