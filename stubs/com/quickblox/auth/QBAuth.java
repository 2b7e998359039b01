// Stand-in for QuickBlox's QBAuth: opens a session for a user known to LocalQuickBlox.
package com.quickblox.auth;

import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.core.LocalQuickBlox;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

public class QBAuth {
    /**
     * Checks the credentials against LocalQuickBlox in memory instead of sending a server request.
     */
    public static Performer<QBSession> createSession(QBUser user) {
        return new Performer<>(() -> {
            Integer id = LocalQuickBlox.get().authenticate(user.getLogin(), user.getPassword());
            if (id == null) {
                throw new QBResponseException("Unauthorized");
            }
            QBSession session = new QBSession(id);
            QBSessionManager.getInstance().setActiveSession(session);
            return session;
        });
    }
}
