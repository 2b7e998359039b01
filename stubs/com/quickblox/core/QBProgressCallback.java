// Stand-in for QuickBlox's QBProgressCallback: upload progress in percent.
package com.quickblox.core;

public interface QBProgressCallback {
    void onProgressUpdate(int progress);
}
