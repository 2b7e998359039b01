// Stand-in for QuickBlox's QBResponseException: a request that the (in-memory) server refused.
package com.quickblox.core.exception;

public class QBResponseException extends Exception {
    public QBResponseException(String message) {
        super(message);
    }
}
