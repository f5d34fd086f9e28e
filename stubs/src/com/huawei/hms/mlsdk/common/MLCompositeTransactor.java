package com.huawei.hms.mlsdk.common;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Huawei HMS ML Kit composite transactor; no HMS Core here. It hands each item
 * detected in a frame to a tracker that the app's factory makes for it. Items are told apart by a
 * key the analyzer gives (a code's value); an item missing from a frame is lost and then complete.
 */
public class MLCompositeTransactor<T> {

    private final TrackerCreator<T> trackerCreator;
    private final Map<String, MLResultTrailer<T>> trackers = new HashMap<>();
    private int nextId;

    private MLCompositeTransactor(TrackerCreator<T> trackerCreator) {
        this.trackerCreator = trackerCreator;
    }

    /** The app's factory of per-item trackers. */
    public interface TrackerCreator<T> {
        MLResultTrailer<T> create(T item);
    }

    /** Called by the analyzer with one frame's items and their keys (same order). */
    public synchronized void transact(List<String> keys, List<T> items) {
        SparseArray<T> list = new SparseArray<>();
        for (int i = 0; i < items.size(); i++) {
            list.put(i, items.get(i));
        }
        MLAnalyzer.Result<T> result = new MLAnalyzer.Result<>(list);
        for (Iterator<Map.Entry<String, MLResultTrailer<T>>> it = trackers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, MLResultTrailer<T>> e = it.next();
            if (!keys.contains(e.getKey())) {
                e.getValue().lostCallback(result);
                e.getValue().completeCallback();
                it.remove();
            }
        }
        for (int i = 0; i < items.size(); i++) {
            MLResultTrailer<T> tracker = trackers.get(keys.get(i));
            if (tracker == null) {
                tracker = trackerCreator.create(items.get(i));
                trackers.put(keys.get(i), tracker);
                tracker.objectCreateCallback(nextId++, items.get(i));
            }
            tracker.objectUpdateCallback(result, items.get(i));
        }
    }

    public static class Creator<T> {

        private final TrackerCreator<T> trackerCreator;

        public Creator(TrackerCreator<T> trackerCreator) {
            this.trackerCreator = trackerCreator;
        }

        public MLCompositeTransactor<T> create() {
            return new MLCompositeTransactor<>(trackerCreator);
        }
    }
}
