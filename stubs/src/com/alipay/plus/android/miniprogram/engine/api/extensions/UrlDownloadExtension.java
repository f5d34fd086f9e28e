package com.alipay.plus.android.miniprogram.engine.api.extensions;

import com.alibaba.ariver.app.api.Page;

/**
 * Stand-in for the Alipay+ mini-program engine's download extension (not served by any registry):
 * what the container does when a page starts a file download.
 */
public interface UrlDownloadExtension {

    void handleDownload(String url, String userAgent, String contentDisposition, String mimeType,
                        long contentLength, Page page);
}
