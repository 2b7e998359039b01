// Stand-in for QuickBlox's QBEnvironment: the push environment of an event.
package com.quickblox.messages.model;

public enum QBEnvironment {
    PRODUCTION
}
