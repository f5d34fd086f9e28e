package com.huawei.hms.mlsdk.common;

import android.util.SparseArray;

/** Stand-in for the Huawei HMS ML Kit analyzer types: Result is what one frame detected. */
public class MLAnalyzer<T> {

    /** The items detected in one frame, by item id. */
    public static class Result<T> {

        private final SparseArray<T> items;

        public Result(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getAnalyseList() {
            return items;
        }
    }
}
