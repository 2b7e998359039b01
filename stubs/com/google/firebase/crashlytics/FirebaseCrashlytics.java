// Stand-in for Firebase Crashlytics: logs and exceptions are kept in memory, not sent.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final List<String> recorded = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        recorded.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        recorded.add(String.valueOf(throwable));
    }

    public synchronized void setUserId(String id) {
        recorded.add("user_id=" + id);
    }

    /** What was logged or recorded, oldest first. */
    public synchronized List<String> getRecorded() {
        return new ArrayList<>(recorded);
    }
}
