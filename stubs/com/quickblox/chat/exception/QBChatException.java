// Stand-in for QuickBlox's QBChatException: a chat message that failed.
package com.quickblox.chat.exception;

public class QBChatException extends Exception {
}
