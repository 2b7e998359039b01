// Stand-in for QuickBlox's QBUser: a chat user's login and password.
package com.quickblox.users.model;

import com.quickblox.core.model.QBEntity;

public class QBUser extends QBEntity {
    private final String login;
    private final String password;

    public QBUser(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
