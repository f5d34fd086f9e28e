/*
 * Handles a download started from a mini-program page: it shows a loading indicator over the
 * page's activity, downloads the URL through the file extension, and then either opens the saved
 * file or reports the failure. Both extensions are looked up once through RVProxy and captured by
 * the callbacks. Every view change is posted to the UI executor rather than run on the calling
 * thread. The indicator is shown and the download is started without either waiting for the other,
 * so each of the cancel, finish and failure callbacks dismisses it.
 */
package com.alipay.plus.android.miniprogram.engine.proxy;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.griver.api.common.network.DownloadCallback;
import com.alibaba.griver.api.file.GriverFileExtension;
import com.alibaba.griver.api.ui.loadingview.GriverLoadingViewExtension;
import com.alibaba.griver.base.R;
import com.alibaba.griver.base.common.executor.GriverExecutors;
import com.alibaba.griver.base.common.monitor.GriverMonitor;
import com.alipay.plus.android.miniprogram.engine.api.extensions.UrlDownloadExtension;

import java.util.HashMap;
import java.util.Map;

public class UrlDownloadExtensionImpl implements UrlDownloadExtension {

    @Override
    public void handleDownload(String url, String userAgent, String contentDisposition, String mineType, long contentLength, Page page) {
        GriverFileExtension griverFileExtension = RVProxy.get(GriverFileExtension.class);
        GriverLoadingViewExtension griverLoadingViewExtension = RVProxy.get(GriverLoadingViewExtension.class);
        // The show is posted rather than run inline, so it may run after downloadFile below has
        // begun. Each guard (no page, no render, no activity, or a finishing activity) only skips
        // the indicator and does not stop the download.
        GriverExecutors.getExecutor(ExecutorType.UI).execute(new Runnable() {
            @Override
            public void run() {
                if (null == page) {
                    return;
                }
                Render render = page.getRender();
                if (null == render) {
                    return;
                }
                Activity activity = render.getActivity();
                if (null == activity || activity.isFinishing()) {
                    return;
                }
                griverLoadingViewExtension.show(activity, activity.getString(R.string.griver_loading), true);
            }
        });

        // onPrepare and onProgress are left empty, so the indicator stays up until onCancel,
        // onFinish or onFailed runs.
        griverFileExtension.downloadFile(url, new DownloadCallback() {
            @Override
            public void onPrepare(String result) {
            }

            @Override
            public void onProgress(String result, int progress) {
            }

            @Override
            public void onCancel(String result) {
                GriverExecutors.getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        griverLoadingViewExtension.dismiss();
                    }
                });
            }

            @Override
            public void onFinish(String filePath, long size, long total) {
                GriverExecutors.getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        // The indicator is dismissed before the page checks, so it goes away even
                        // when the file ends up not being opened.
                        griverLoadingViewExtension.dismiss();
                        if (null == page) {
                            return;
                        }
                        // 下载的url和页面的url相同时，将页面回退
                        if (!TextUtils.isEmpty(page.getPageURI()) && page.getPageURI().equals(url)) {
                            page.backPressed();
                        }
                        // The render and activity are looked up after the possible back press, and
                        // the file is opened only on a live, non-finishing activity.
                        Render render = page.getRender();
                        if (null == render) {
                            return;
                        }
                        Activity activity = render.getActivity();
                        if (null == activity || activity.isFinishing()) {
                            return;
                        }
                        griverFileExtension.openDocument(activity, filePath);
                    }
                });
            }

            @Override
            public void onFailed(String result, int errorCode, String errorMessage, Throwable throwable) {
                GriverExecutors.getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        griverLoadingViewExtension.dismiss();
                    }
                });
                // The failure goes to the monitor with the error code and message, and the
                // requested url is the only parameter; unlike onFinish, nothing is opened.
                Map<String, String> params = new HashMap<>();
                params.put("url", url);
                GriverMonitor.commonException("android_webview_download_failed", "GriverAppContainer", String.valueOf(errorCode), errorMessage, params);
            }
        });
    }
}
