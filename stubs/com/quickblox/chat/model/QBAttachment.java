// Stand-in for QuickBlox's QBAttachment: a file (by uid) sent with a chat message.
package com.quickblox.chat.model;

public class QBAttachment {
    private final String type;
    private String id;

    public QBAttachment(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
