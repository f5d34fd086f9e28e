package com.huawei.hms.ml.scan;

/**
 * Stand-in for the Huawei HMS Scan Kit analyzer options; no HMS Core here. mode holds the
 * HmsScanBase flags of the code types to look for (0: any type); photoMode says that a still
 * photo is analysed rather than a video frame.
 */
public class HmsScanAnalyzerOptions {

    public final int mode;
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(int mode, boolean photoMode) {
        this.mode = mode;
        this.photoMode = photoMode;
    }

    public static class Creator {

        private int mode;
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            mode = type;
            for (int more : moreTypes) {
                mode |= more;
            }
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mode, photoMode);
        }
    }
}
