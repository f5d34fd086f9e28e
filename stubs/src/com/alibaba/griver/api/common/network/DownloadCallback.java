package com.alibaba.griver.api.common.network;

/**
 * Stand-in for the Griver download callback (not served by any registry): the stages of one file
 * download. The first argument of each is the download's address.
 */
public interface DownloadCallback {

    void onPrepare(String result);

    void onProgress(String result, int progress);

    void onCancel(String result);

    /** The file is saved at filePath; size bytes were written of total. */
    void onFinish(String filePath, long size, long total);

    void onFailed(String result, int errorCode, String errorMessage, Throwable throwable);
}
