// Stand-in for QuickBlox's QBChatMessage: a chat message; its id is made on creation, as the SDK does.
package com.quickblox.chat.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class QBChatMessage {
    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    private final List<QBAttachment> attachments = new ArrayList<>();
    private final List<Integer> readIds = new ArrayList<>();
    private String body;
    private Integer senderId;
    private long dateSent;
    private boolean saveToHistory;
    private boolean markable;

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    /** Seconds since the epoch. */
    public long getDateSent() {
        return dateSent;
    }

    public void setDateSent(long dateSent) {
        this.dateSent = dateSent;
    }

    public boolean isSaveToHistory() {
        return saveToHistory;
    }

    public void setSaveToHistory(boolean saveToHistory) {
        this.saveToHistory = saveToHistory;
    }

    /** Whether readers report reading it (QBChatDialog.readMessage). */
    public boolean isMarkable() {
        return markable;
    }

    public void setMarkable(boolean markable) {
        this.markable = markable;
    }

    public Collection<QBAttachment> getAttachments() {
        return attachments;
    }

    public void addAttachment(QBAttachment attachment) {
        attachments.add(attachment);
    }

    /** The ids of the users who read it (kept by LocalQuickBlox). */
    public Collection<Integer> getReadIds() {
        return readIds;
    }
}
