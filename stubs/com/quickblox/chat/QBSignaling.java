// Stand-in for QuickBlox's QBSignaling: a signaling channel of the chat.
package com.quickblox.chat;

public interface QBSignaling {
}
