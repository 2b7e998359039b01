// Stand-in for QuickBlox's QBVideoChatSignalingManagerListener: a call signal reached this user.
package com.quickblox.chat.listeners;

import com.quickblox.chat.QBSignaling;

public interface QBVideoChatSignalingManagerListener {
    void signalingCreated(QBSignaling signaling, boolean createdLocally);
}
