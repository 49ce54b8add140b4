/*
 * Stand-in for the com.androidnetworking networking library, which no registry here serves:
 * the listener told, on the Android main thread, how much of a multipart body has been sent.
 */
package com.androidnetworking.interfaces;

public interface UploadProgressListener {

    void onProgress(long bytesUploaded, long totalBytes);
}
