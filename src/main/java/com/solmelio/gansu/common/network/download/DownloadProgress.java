/*
 * requestForCode calls onProgress after each chunk with the running total, then once with done
 * true.
 */
package com.solmelio.gansu.common.network.download;

public class DownloadProgress {
    public static class ProgressBody {
        public interface ProgressListener {
            void onProgress(long bytesRead, long contentLength, boolean done);
        }
    }
}
