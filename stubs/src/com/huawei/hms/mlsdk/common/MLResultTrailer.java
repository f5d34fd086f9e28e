package com.huawei.hms.mlsdk.common;

/**
 * Stand-in for the Huawei HMS ML Kit per-item tracker: the transactor calls objectCreateCallback
 * when an item first shows, objectUpdateCallback for each frame it is in, lostCallback for a frame
 * it is missing from, and completeCallback when it is gone for good.
 */
public class MLResultTrailer<T> {

    public void objectCreateCallback(int itemId, T item) {
    }

    public void objectUpdateCallback(MLAnalyzer.Result<T> result, T item) {
    }

    public void lostCallback(MLAnalyzer.Result<T> result) {
    }

    public void completeCallback() {
    }
}
