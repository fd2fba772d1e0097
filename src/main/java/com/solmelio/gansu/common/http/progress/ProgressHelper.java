/*
 * Progress callback: bytes so far, total length, and whether the transfer finished.
 */
package com.solmelio.gansu.common.http.progress;

public class ProgressHelper {

    public static class Callbacks {

        public interface ProgressListener {
            void onProgress(long bytesRead, long contentLength, boolean done);
        }
    }
}
