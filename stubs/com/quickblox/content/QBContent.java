// Stand-in for QuickBlox's QBContent: file upload and download through LocalQuickBlox.
package com.quickblox.content;

import com.quickblox.content.model.QBFile;
import com.quickblox.core.LocalQuickBlox;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class QBContent {
    /**
     * publicAccess and tags are ignored, and progress is reported once at 100 instead of during
     * the upload.
     */
    public static Performer<QBFile> uploadFileTask(File file, boolean publicAccess, String tags, QBProgressCallback progress) {
        return new Performer<>(() -> {
            byte[] content;
            try {
                content = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                throw new QBResponseException("Cannot read " + file + ": " + e.getMessage());
            }
            if (progress != null) {
                progress.onProgressUpdate(100);
            }
            return new QBFile(LocalQuickBlox.get().putFile(content));
        });
    }

    public static Performer<InputStream> downloadFile(String uid) {
        return new Performer<>(() -> {
            byte[] content = LocalQuickBlox.get().getFile(uid);
            if (content == null) {
                throw new QBResponseException("File not found: " + uid);
            }
            return new ByteArrayInputStream(content);
        });
    }
}
