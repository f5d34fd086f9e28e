package com.alibaba.griver.api.file;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.alibaba.griver.api.common.network.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Griver file extension (not served by any registry): downloads a file and opens a
 * downloaded document. Default downloads over HTTP into the temporary folder on a background thread
 * and opens a document with the viewer the device has for its type.
 */
public interface GriverFileExtension {

    void downloadFile(String url, DownloadCallback callback);

    void openDocument(Activity activity, String filePath);

    class Default implements GriverFileExtension {

        @Override
        public void downloadFile(String url, DownloadCallback callback) {
            new Thread(() -> download(url, callback), "griver-download").start();
        }

        private static void download(String url, DownloadCallback callback) {
            callback.onPrepare(url);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                int status = connection.getResponseCode();
                if (status < 200 || status >= 300) {
                    callback.onFailed(url, status, "HTTP " + status, null);
                    return;
                }
                long total = connection.getContentLengthLong();
                String name = new File(new URL(url).getPath()).getName();
                File file = File.createTempFile("download-", name.isEmpty() ? ".bin" : "-" + name);
                long size = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        size += n;
                        if (total > 0) {
                            callback.onProgress(url, (int) (size * 100 / total));
                        }
                    }
                }
                callback.onFinish(file.getAbsolutePath(), size, total > 0 ? total : size);
            } catch (IOException | RuntimeException e) {
                callback.onFailed(url, -1, String.valueOf(e.getMessage()), e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        public void openDocument(Activity activity, String filePath) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), type == null ? "*/*" : type);
            try {
                activity.startActivity(intent);
            } catch (RuntimeException e) {
                // No viewer for the type, or the system refuses a file:// address
                // (FileUriExposedException): the file stays where it was saved.
                Log.w("GriverFileExtension", "Cannot open " + filePath + ": " + e);
            }
        }
    }
}
