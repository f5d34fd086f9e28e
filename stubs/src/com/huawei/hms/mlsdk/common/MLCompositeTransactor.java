package com.huawei.hms.mlsdk.common;

/**
 * Stand-in for the Huawei HMS ML Kit composite transactor, which hands each detected item to a
 * tracker made for it by the app's tracker factory; no HMS Core here. The app's code calls no
 * member of the factory, so TrackerCreator declares none.
 */
public class MLCompositeTransactor<T> {

    private final TrackerCreator<T> trackerCreator;

    private MLCompositeTransactor(TrackerCreator<T> trackerCreator) {
        this.trackerCreator = trackerCreator;
    }

    /** The app's factory of per-item trackers. */
    public interface TrackerCreator<T> {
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
