// Stand-in for QuickBlox's QBPresence: a chat user going online or offline.
package com.quickblox.chat.model;

public class QBPresence {
    public enum Type { online, unavailable }

    private final Integer userId;
    private final Type type;

    public QBPresence(Integer userId, Type type) {
        this.userId = userId;
        this.type = type;
    }

    public Integer getUserId() {
        return userId;
    }

    public Type getType() {
        return type;
    }
}
