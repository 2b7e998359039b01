// Stand-in for Firebase Analytics: events and user properties are kept in memory, not sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private final List<String> recorded = new ArrayList<>();

    public static class Event {
        public static final String LOGIN = "login";
    }

    public static class Param {
        public static final String METHOD = "method";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void logEvent(String name, Bundle params) {
        recorded.add(name + " " + params);
    }

    public synchronized void setUserId(String id) {
        recorded.add("user_id=" + id);
    }

    public synchronized void setUserProperty(String name, String value) {
        recorded.add(name + "=" + value);
    }

    /** What was logged, oldest first. */
    public synchronized List<String> getRecorded() {
        // Not part of Firebase Analytics; only this stub can read back what was logged.
        return new ArrayList<>(recorded);
    }
}
