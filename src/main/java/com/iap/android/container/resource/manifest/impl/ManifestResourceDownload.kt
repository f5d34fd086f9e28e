/*
 * Downloads a batch of resource URLs in the background and reports each result through an
 * IResourceDownLoaderCallback. downLoadResourceFiles hands the whole list to a shared executor.
 * The worker then fetches the URLs one by one, first asking the callback whether to skip each URL
 * and letting it see the request headers. Each URL is either skipped or reported through
 * onSingleResourceFail or onSingleResourceSuccess. onFinish follows after the loop once the latch
 * shows every URL was counted.
 */
package com.iap.android.container.resource.manifest.impl

import com.iap.android.container.resource.b.ResourceFetchOptions
import com.iap.android.container.resource.b.ResourceFetcher
import com.iap.android.container.resource.c.ResourceRequest
import com.iap.android.container.resource.log.Logger
import com.iap.android.container.resource.protocol.IResourceDownLoaderCallback
import com.iap.android.container.resource.protocol.IResourceDownloader
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class ManifestResourceDownload : IResourceDownloader {
    companion object
    /**
     * Zero core threads plus an unbounded queue means the pool starts a single worker and queues
     * later batches behind it instead of growing toward 10. An idle worker exits after 1 ms.
     */
    private var executor = ThreadPoolExecutor(
        0, 10,
        1L, TimeUnit.MILLISECONDS,
        LinkedBlockingQueue<Runnable>(),
        object : RejectedExecutionHandler {
            // Since the queue never fills, this runs only when the pool refuses work, such as
            // after shutdown. The batch is then dropped with a warning and no callback runs.
            override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
                Logger.w("ManifestResourceDownload", "syncDownloadExecutor rejected task.")
            }
        }
    )

    /**
     * An empty list or a missing callback returns at once, so no callback method is called, not
     * even onFinish.
     */
    override fun downLoadResourceFiles(urls: List<String>, callback: IResourceDownLoaderCallback?) {
        if (urls.isEmpty() || callback == null) {
            return
        }
        executor.execute {
            downLoadResourceFilesInner(urls, callback)
        }
    }

    private fun downLoadResourceFilesInner(urls: List<String>, callback: IResourceDownLoaderCallback) {
        val countDownLatch = CountDownLatch(urls.size)
        for (url in urls) {
            // Skipped URLs still count down so the latch can reach zero, but they get no success
            // or failure callback.
            if (callback.onSingleResourceShouldInterceptor(url)) {
                //ignore
                countDownLatch.countDown()
                continue
            }
            val req = ResourceRequest().apply {
                this.url = url
                method = "GET"
            }
            callback.beforeSingleResourceRequestSend(url, req.headers)
            val response = try {
                val options = ResourceFetchOptions(false)
                ResourceFetcher.create(options, req, options.fetchMode).fetch()
            } catch (e: Exception) {
                Logger.e("ManifestResourceDownload", "downLoadResourceFilesInner error.", e)
                null
            } finally {
                // Counts down on success and on exception alike, keeping exactly one count per
                // URL.
                countDownLatch.countDown()
            }
            if (response == null) {
                callback.onSingleResourceFail(url)
            } else {
                callback.onSingleResourceSuccess(url, response)
            }
        }
        try {
            // Each URL has already counted down inside the loop, so the wait returns true at once
            // and onFinish runs after all per-URL callbacks. If a per-URL callback throws, the
            // task ends before this point and onFinish is not called.
            if (countDownLatch.await(15, TimeUnit.SECONDS)) {
                callback.onFinish()
            }
        } catch (e: Exception) {
            Logger.e("ManifestResourceDownload", "downLoadResourceFilesInner countdown error.", e)
        }
    }
}
