// Stand-in for QuickBlox's QBFile: a file kept by LocalQuickBlox under its uid.
package com.quickblox.content.model;

import android.net.Uri;

import com.quickblox.core.LocalQuickBlox;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class QBFile {
    private final String uid;

    public QBFile(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * A file: URI of a copy of the content, written under java.io.tmpdir (the app's cache directory on
     * Android); it names a missing file when the uid is unknown.
     */
    public static String getPrivateUrlForUID(String uid) {
        File file = new File(System.getProperty("java.io.tmpdir"), "qbfile-" + uid);
        byte[] content = LocalQuickBlox.get().getFile(uid);
        if (content != null && !file.exists()) {
            try {
                Files.write(file.toPath(), content);
            } catch (IOException e) {
                // the URI then names a missing file, as for an unknown uid
            }
        }
        return Uri.fromFile(file).toString();
    }
}
