package com.alipay.miniprogram.common;

import com.alipay.miniprogram.common.jsapimanager.model.MiniProgramManifestConfigs;

/**
 * Stand-in for the Alipay+ mini-program configuration fetch (not served by any registry). The
 * preload list comes from the partner's configuration service, which is not here: the result is an
 * empty manifest configuration (no manifest to preload).
 */
public final class MiniProgramFetch {

    private MiniProgramFetch() {
    }

    public static FetchResult getPreloadList() {
        return new FetchResult(new MiniProgramManifestConfigs());
    }

    /** One fetched configuration; data is its parsed content. */
    public static final class FetchResult {
        private final Object data;

        public FetchResult(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }
}
