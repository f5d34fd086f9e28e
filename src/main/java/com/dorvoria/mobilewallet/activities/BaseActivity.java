/*
 * Shared base Activity that subclasses extend for common screen behaviour: runtime permissions,
 * camera capture into a file, downloading a PDF on a background task and handing it to a viewer,
 * showing web pages in dialogs, update prompts and store navigation, notification-topic sync,
 * version comparison, biometric status text, an inactivity timer, HTTP error dialogs and a
 * running-service scan. onCreate sets mRoot, mProgressDialog and mFirebaseAnalytics, which the
 * camera, download and permission-result paths read, so those paths need onCreate to have run
 * first. The download path runs from performPrivacyPolicyDownload through DownloadPdfTask into
 * downloadFile, which dismisses the progress dialog on the UI thread. onResume runs
 * checkNotifPermissionChanged, which may resync notification topics.
 */
package com.dorvoria.mobilewallet.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;

import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.tools.AppConfig;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.BiometricCallback;
import com.dorvoria.mobilewallet.tools.BiometricCipherHelper;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.GmsSupportHelper;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.google.gson.Gson;

import app.res.Color2;
import app.res.StringResourceIds;
import res.StyleResourceIds;

import app.binding.TimeoutDialogBinding;
import app.binding.WebViewDialogBinding;

import config.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BaseActivity extends SecureActivity {
    /**
     * Set by performPrivacyPolicyDownload to the context passed there.
     */
    Context mContext;
    /**
     * Created non-cancelable in onCreate, shown by performPrivacyPolicyDownload and dismissed by
     * both the success and the failure branch of downloadFile.
     */
    ProgressDialog mProgressDialog;

    protected final static String KEY_ALIAS = "key_alias";
    /**
     * Static, so one handler and its queue are shared by every instance of this class and its
     * subclasses. The callback returns true, which consumes any plain Message; only posted
     * Runnables do work. Because the Looper-less constructor is used, the handler is bound to the
     * looper of the thread that first loads the class.
     */
    private static final Handler DisconnectHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });

    /**
     * Holds the task started by performPrivacyPolicyDownload until its onPostExecute clears it.
     */
    private DownloadPdfTask downloadTask;

    /**
     * Storage directory from DrawableUtils.getStorageDir, set in onCreate; the PDF is written
     * under it and the viewer path is rebuilt from it.
     */
    File mRoot;

    /**
     * 1024 * 1024 = 1,048,576 bytes, the copy buffer size in downloadFile.
     */
    private static final int MEGABYTE = 1024 * 1024;

    /**
     * Holds an absolute file path, not a URI string; cameraIntent sets it before the camera
     * starts.
     */
    private String mCurrentImageFileUri = null;
    /**
     * Read with mCameraRequestCode by onRequestPermissionsResult to relaunch cameraIntent once
     * request 1403 is granted.
     */
    private boolean mUseFrontCamera;
    /**
     * Reset to -1 after request 1403 is answered, whether granted or denied.
     */
    private int mCameraRequestCode = -1;
    /**
     * Once removeAuthTokenTimer sets this to true, resetAuthTokenTimer does nothing; nothing in
     * this class sets it back to false.
     */
    private boolean mTimedOut;
    /**
     * The Runnable that resetAuthTokenTimer posts on DisconnectHandler with a 20,000 ms delay.
     */
    private Runnable disconnectCallbackInactivity;

    /**
     * Used both as the task's file name and to rebuild the path the viewer opens, so the two paths
     * match.
     */
    String mPDFFileName = "DPCF20200828.pdf";

    /**
     * Set to this in onCreate; cameraIntent wraps it in requireNonNull, so calling that method
     * before onCreate throws NullPointerException.
     */
    public Activity mFirebaseAnalytics;

    /**
     * Starts an image-capture activity that writes the full-size photo into a newly created file,
     * whose path is kept for getCurrentImageFileUri. The result comes back through
     * onActivityResult with requestCode. If no activity resolves the intent, or the file cannot be
     * created, nothing is launched and no error reaches the caller.
     */
    public void cameraIntent(int requestCode, boolean front) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", front ? 1 : 0);
        if (takePictureIntent.resolveActivity(Objects.requireNonNull(mFirebaseAnalytics).getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = DrawableUtils.createImageFile(mFirebaseAnalytics);
                // Stored before launch so the caller can find the image once the result arrives.
                mCurrentImageFileUri = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                Log.e("BaseMobileBankingFrag", ex.getLocalizedMessage(), ex);
            }
            // photoFile stays null when createImageFile threw, and then the camera is not started.
            if (photoFile != null) {
                takePictureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        DrawableUtils.getFileUri(mFirebaseAnalytics, photoFile));
                startActivityForResult(takePictureIntent, requestCode);
            }
        }
    }

    /**
     * Returns the path from the most recent cameraIntent call that created a file, or null if none
     * has.
     */
    public String getCurrentImageFileUri() {
        return mCurrentImageFileUri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first; the fields below are then set before any subclass code that
        // follows its own super call.
        super.onCreate(savedInstanceState);
        mRoot = DrawableUtils.getStorageDir(this);
        mProgressDialog = new ProgressDialog(this, StyleResourceIds.AppTheme_LoaderDialog);
        // Non-cancelable, so the back key cannot hide it while a download is running.
        mProgressDialog.setCancelable(false);
        mFirebaseAnalytics = this;
    }

    /**
     * Inner, non-static task: doInBackground reads mRoot and calls downloadFile on the enclosing
     * activity. The caller sets context, url and fileName before execute, and no execute
     * parameters are used.
     */
    public class DownloadPdfTask extends AsyncTask<String, Void, Void> {
        public Context context;
        public String url;
        public String fileName;

        @Override
        public Void doInBackground(String... params) {
            // A null fileName is replaced by an empty child name rather than throwing.
            File file = new File(mRoot, fileName == null ? "" : fileName);
            try {
                // createNewFile returns false when the file already exists, and an IOException is
                // only printed; downloadFile still opens a FileOutputStream, which creates or
                // truncates the file.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A null url becomes "", for which new URL throws MalformedURLException, an
            // IOException, so downloadFile's catch dismisses the progress dialog and shows the
            // error dialog.
            downloadFile(context, url == null ? "" : url, file);
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the UI thread after doInBackground; the viewer launch was already posted
            // from downloadFile, so this only drops the task reference.
            super.onPostExecute(aVoid);
            downloadTask = null;
        }
    }

    /**
     * Uses the default single OK button that just dismisses the dialog.
     */
    public void showWebViewDialog(Activity activity, final String url) {
        showWebViewDialog(activity, url, null, null, null, null);
    }

    /**
     * Builds a non-cancelable AlertDialog around an inflated layout holding a WebView and a
     * progress bar, then loads url. Every navigation stays inside the same view. The builder uses
     * this activity, while the activity argument only supplies the log prefix and the owner of the
     * SSL error dialog.
     */
    public void showWebViewDialog(Activity activity, final String url,
                                  String positiveButtonText, DialogInterface.OnClickListener positiveListener,
                                  String negativeButtonText, DialogInterface.OnClickListener negativeListener) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        WebViewDialogBinding binding = WebViewDialogBinding.inflate(getLayoutInflater());

        final RelativeLayout webViewDialog = binding.getRoot();
        final ProgressBar progressBar = binding.progressBar;

        final WebView webView = binding.webView;
        // JavaScript, popup windows, DOM storage, file and content access are enabled, while file:
        // URLs are barred from reading other files or other origins.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setBackgroundColor(getResources().getColor(Color2.webViewBackground));
        // Returning true consumes long presses, and with long-click turned off no text-selection
        // or context menu opens on a long press.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);

        final AppConfig appConfig = AppConfig.getInstance();
        // Anonymous classes have an empty simple name, so such callers get the "BaseActivity" log
        // prefix.
        final String classSimpleName = !StringUtils.isBlank(activity.getClass().getSimpleName()) ?
                activity.getClass().getSimpleName() : "BaseActivity";
        // One-element arrays let the anonymous client read these flags even though the locals are
        // effectively final.
        final boolean[] isReloadingRequests = {false};
        final boolean[] onLoadResourceReached = {false};
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String resourceUrl) {
                super.onLoadResource(view, resourceUrl);
                DebugLog.logKeyValue("[" + classSimpleName + "] - onLoadResource", resourceUrl);
                boolean isReloading = isReloadingRequests[0];
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                DebugLog.logKeyValue("[" + classSimpleName + "] - onPageFinished", pageUrl);
                // When the starting page finishes, its back history is cleared. The else branch
                // reloads the starting url when the page reached is the configured return URL and
                // both flags are set.
                if (pageUrl.equals(url)) {
                    view.clearHistory();
                } else if (isReloadingRequests[0] && onLoadResourceReached[0]
                        && pageUrl.equalsIgnoreCase(appConfig.getReturnUrl())) {
                    view.loadUrl(url);
                }
                // Undoes the INVISIBLE/VISIBLE swap made in shouldOverrideUrlLoading once any page
                // finishes.
                progressBar.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                DebugLog.logKeyValue("[" + classSimpleName + "] - onPageStarted", pageUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling cancels the failing load. The view is then
                // stopped and destroyed, so this dialog's WebView cannot load anything more, and
                // the SSL error dialog is shown on the passed activity.
                super.onReceivedSslError(view, handler, error);
                DebugLog.logKeyValue("[" + classSimpleName + "] - onReceivedSslError", error + "");
                stopWebView(view);
                DialogUtils.showSslErrorDialog(activity, new Throwable());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {
                DebugLog.logKeyValue("[" + classSimpleName + "] - shouldOverrideUrlLoading", loadingUrl);
                view.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                view.loadUrl(loadingUrl);
                return true;
            }

        });

        webView.loadUrl(url);
        builder.setView(webViewDialog);

        // A custom positive button needs both a non-empty label and a listener; otherwise an OK
        // button that only dismisses is used. The negative button appears only when both of its
        // values are given.
        if (Validators.isNotEmpty(positiveButtonText) &&
                positiveListener != null) {
            builder.setPositiveButton(positiveButtonText, positiveListener);
        } else {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        if (Validators.isNotEmpty(negativeButtonText) &&
                negativeListener != null) {
            builder.setNegativeButton(negativeButtonText, negativeListener);
        }
        Dialog dialog = builder.create();
        // Back presses and outside touches do not close it, so only a button can.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Blocking download meant for a worker thread, as DownloadPdfTask calls it. It streams the
     * response body into outputFile, then posts to the UI thread to open a PDF chooser and dismiss
     * the progress dialog. The viewer opens mRoot/mPDFFileName, not outputFile, so the download
     * must target that path for the new file to be the one shown.
     */
    public void downloadFile(final Context activity, String url, File outputFile) {
        try {
            URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.connect();
            // HttpURLConnection throws from getInputStream for error statuses such as 404, so
            // those end in the catch below.
            InputStream in = c.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            byte[] buffer = new byte[MEGABYTE];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the len
            // bytes actually read.
            while ((len = in.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.close();

            // Starting activities and touching the dialog must happen on the main thread, while
            // this method runs on the worker.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String path = mRoot.getAbsolutePath() + "/" + mPDFFileName;

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(DrawableUtils.getFileUri(getApplicationContext(),
                            new File(path)),
                            "application/pdf");
                    // The read grant lets the chosen viewer open the content URI, and NO_HISTORY
                    // keeps the viewer out of the back stack.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent intent1 = Intent.createChooser(intent, "Open File");
                    try {
                        // A missing viewer is only logged; the progress dialog is dismissed either
                        // way.
                        activity.startActivity(intent1);
                    } catch (ActivityNotFoundException e) {
                        DebugLog.logKeyValue(activity.toString(), e.toString());
                    }
                    mProgressDialog.dismiss();
                }
            });
        } catch (final IOException e) {
            // Covers malformed URLs, connection failures, HTTP error statuses and write failures
            // alike, all reported with one generic message.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.dismiss();
                    DebugLog.logKeyValue("Exception", e.toString());
                    DialogUtils.showErrorMessage(BaseActivity.this, "Exception error encountered.");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * destroy is called after stopLoading; after destroy the WebView must not be used again.
     */
    private void stopWebView(WebView webView)
    {
        webView.stopLoading();
        webView.destroy();
    }

    /**
     * Reads a JSON string array from the "saved_files_json" preference and deletes each entry by
     * suffix. For ["a.jpg", "b.mp4", "c.txt"], a.jpg goes to deleteImageFile, b.mp4 to
     * deleteVideoFile and c.txt is skipped. The suffix match is case-sensitive, so "A.JPG" is
     * skipped too. The key is removed after the loop, and nothing happens when it is unset or
     * empty.
     */
    public void deleteSavedFiles() {
        DebugLog.logDebug("deleteSavedFiles");
        Gson gson = new Gson();
        String savedFilesJson = PreferenceUtils.getString(this, "saved_files_json", null);
        if (Validators.isNotEmpty(savedFilesJson)) {
            for (String filePath : gson.fromJson(savedFilesJson, String[].class)) {
                DebugLog.logKeyValue("deleteSavedFiles", filePath);
                if (filePath.endsWith(".jpg")) {
                    DrawableUtils.deleteImageFile(this, filePath);

                } else if (filePath.endsWith(".mp4")) {
                    DrawableUtils.deleteVideoFile(this, filePath);
                }
            }
            PreferenceUtils.remove(this, "saved_files_json");
        }
    }

    public void themeEditTextDrawableEnd(EditText editText) {
        // Relative compound drawables come in the order start, top, end, bottom, so index 2 is the
        // end drawable.
        Drawable endDrawable = editText.getCompoundDrawablesRelative()[2];
        if (endDrawable != null) {
            // SRC_ATOP paints the iconTint colour only where the drawable is opaque, which keeps
            // the icon's shape.
            endDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(Color2.iconTint), PorterDuff.Mode.SRC_ATOP));
        }
    }

    /**
     * Passes a fixed title and message and the Update/Cancel labels to
     * DialogUtils.showDialogWithButtons; the callback decides what each button does.
     */
    public void showUpdateDialog(String lastestVersion, DialogUtils.DialogCallback callback) {
        DialogUtils.showDialogWithButtons(BaseActivity.this,
                "Update Required",
                "To continue, please update your " + "Sample Wallet"
                        + " to the latest version from the " + "AppGallery",
                false,
                "Update",
                "Cancel",
                callback);
    }

    /**
     * Default callback: Update opens the store pages through goToAppUpdatePage, and Cancel does
     * nothing.
     */
    public void showUpdateDialog(String lastestVersion){
        showUpdateDialog(lastestVersion, new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm() {
                goToAppUpdatePage();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Same dialog as showUpdateDialog, but with the caller's message text.
     */
    public void showUpdateOnError(String message, DialogUtils.DialogCallback callback){
        DialogUtils.showDialogWithButtons(BaseActivity.this,
                "Update Required",
                message,
                false,
                "Update",
                "Cancel",
                callback);
    }

    /**
     * Default callback: Update calls goToAppUpdatePage, and Cancel does nothing.
     */
    public void showUpdateOnError(String message){
        showUpdateOnError(message, new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm() {
                goToAppUpdatePage();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void goToAppUpdatePage() {
        startHuaweiAppGallery();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.example.wallet")));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.wallet")));
        }
    }

    /**
     * Keeps input order and returns only the ungranted entries: for [CAMERA, ACCESS_FINE_LOCATION]
     * with CAMERA granted the result is [ACCESS_FINE_LOCATION]. An empty input gives an empty
     * array.
     */
    public String[] getArrayOfUnapprovedPermissions(String[] arrayOfPermissions) {
        List<String> unapprovedPermissions = new ArrayList<>();
        for (String permission : arrayOfPermissions) {
            if (!checkPermission(permission))
                unapprovedPermissions.add(permission);
        }
        return unapprovedPermissions.toArray(new String[unapprovedPermissions.size()]);
    }

    public boolean checkPermission(String permission) {
        // androidx PermissionChecker also reports a denial when the app-op is blocked, not only
        // when the permission is ungranted.
        return PermissionChecker.checkSelfPermission(getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true for a null or empty array, and false at the first permission that is not
     * granted.
     */
    public boolean checkPermission(String[] arrayOfPermissions) {
        if (arrayOfPermissions != null) {
            for (String permission : arrayOfPermissions) {
                if (PermissionChecker.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }

    public void requestPermission(String permission, final int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{permission},
                requestCode);
    }

    public void requestPermission(String[] arrayOfPermission, final int requestCode) {
        ActivityCompat.requestPermissions(this, arrayOfPermission,
                requestCode);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts a request,
     * after a rationale dialog when the system asks for one, and returns false; the answer arrives
     * in onRequestPermissionsResult with requestCode. Cancelling the rationale dialog sends no
     * request.
     */
    public boolean checkAndRequestPermission(final String permission, final int requestCode, int messageId) {
        if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            final Activity activity = this;
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                DialogUtils.showConfirmDialog(this,
                        getString(StringResourceIds.permission_rationale_title),
                        getString(messageId),
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{permission},
                                        requestCode);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission},
                        requestCode);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * True only when a rationale should be shown for every listed permission; a null or empty
     * array also gives true.
     */
    public boolean shouldRequestPermissionRationale(Activity context, String[] arrayOfPermission) {
        if (arrayOfPermission == null)
            return true;

        for (String permission : arrayOfPermission) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permission))
                return false;
        }
        return true;
    }

    /**
     * Returns true when everything is granted; otherwise it prompts and returns false. The prefKey
     * flag tells apart "never asked" from "permanently denied", since the system gives no
     * rationale in either case. For example: first call, never asked, so no rationale and the flag
     * is false, and the request is made with the flag set to true. After a permanent denial, the
     * next call finds no rationale and the flag set, so it shows the Settings dialog.
     */
    public boolean hasPermissionButAskForPermissionIfNot(Activity context, String[] arrayOfPermissions, String prefKey, String failureMessage, int requestCode) {
        String preference_permissions = prefKey;
        String message = failureMessage;
        String[] arrayOfUnapprovedPermissions = getArrayOfUnapprovedPermissions(arrayOfPermissions);
        if (arrayOfUnapprovedPermissions.length > 0) {
            if (shouldRequestPermissionRationale(context, arrayOfUnapprovedPermissions)) {
                requestPermission(arrayOfUnapprovedPermissions,
                        requestCode);
            } else {
                if (PreferenceUtils.getBoolean(context, preference_permissions, false)) {
                    new AlertDialog.Builder(context)
                            .setMessage(message)
                            .setPositiveButton("Go to Settings", (dialog, which) -> {
                                // Opens this app's system details page so the user can grant the
                                // permission by hand.
                                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                i.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(i);
                            })
                            .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                            .create()
                            .show();
                } else {
                    requestPermission(arrayOfUnapprovedPermissions,
                            requestCode);
                    PreferenceUtils.putBoolean(context, preference_permissions, true);
                }
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1403 is handled here; other codes are left to super and to subclasses.
        if (requestCode == 1403) {
            // Granted only when results exist and the first is PERMISSION_GRANTED; an empty array,
            // which an interrupted request gives, counts as denied.
            if (!(grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                cameraIntent(mCameraRequestCode, mUseFrontCamera);
            } else {
                DialogUtils.showInfoDialog((AppCompatActivity) mFirebaseAnalytics, null, getString(StringResourceIds.camera_permission_denied_message));
            }
            mCameraRequestCode = -1;
        }
    }

    /**
     * Must be called on the UI thread, since it shows a dialog and AsyncTask.execute requires the
     * main thread. The task fields are set before execute because doInBackground reads them on the
     * worker thread.
     */
    public void performPrivacyPolicyDownload(Context context, String url) {
        mProgressDialog.setMessage(getString(StringResourceIds.downloading_message));
        mProgressDialog.show();
        mContext = context;
        downloadTask = new DownloadPdfTask();
        downloadTask.fileName = mPDFFileName;
        downloadTask.url = url;
        downloadTask.context = context;
        downloadTask.execute();
    }

    /**
     * Loads ApiConfig.getPrivacyPolicyUrl() with the default OK button.
     */
    public void showPrivacyPolicyDialog(Activity activity) {
        showWebViewDialog(activity, ApiConfig.getPrivacyPolicyUrl());
    }

    public void showPrivacyPolicyDialog(Activity activity,
                                        String positiveButtonText, DialogInterface.OnClickListener positiveListener,
                                        String negativeButtonText, DialogInterface.OnClickListener negativeListener) {
        showWebViewDialog(activity, ApiConfig.getPrivacyPolicyUrl(),
                positiveButtonText, positiveListener, negativeButtonText, negativeListener);
    }

    /**
     * Loads ApiConfig.getTinUrl() with the default OK button.
     */
    public void showTermsAndConditionsDialog(Activity activity) {
        showWebViewDialog(activity, ApiConfig.getTinUrl());
    }

    public void showTermsAndConditionsDialog(Activity activity,
                                             String positiveButtonText, DialogInterface.OnClickListener positiveListener,
                                             String negativeButtonText, DialogInterface.OnClickListener negativeListener) {
        showWebViewDialog(activity, ApiConfig.getTinUrl(),
                positiveButtonText, positiveListener, negativeButtonText, negativeListener);
    }

    /**
     * Loads the same ApiConfig.getTinUrl() page as showTermsAndConditionsDialog, with the given
     * buttons.
     */
    public void showTermsAndConditionsDialogMasterCard(Activity activity,
                                                       String positiveButtonText, DialogInterface.OnClickListener positiveListener,
                                                       String negativeButtonText, DialogInterface.OnClickListener negativeListener) {
        showWebViewDialog(activity, ApiConfig.getTinUrl(),
                positiveButtonText, positiveListener, negativeButtonText, negativeListener);
    }

    // Opens the AppGallery app if it can handle the link, otherwise the AppGallery web page.
    private void startHuaweiAppGallery() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("appmarket://details?id=" + "com.example.wallet"));
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resolvedActivityList = packageManager.queryIntentActivities(intent, 0);

        // Only a resolver from the com.huawei.appmarket package is used; other apps that handle
        // the link are ignored, and the explicit component sends the intent straight to that
        // activity. The method returns after the first match.
        for (ResolveInfo resolveInfo : resolvedActivityList) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.huawei.appmarket")) {
                ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                startActivity(intent);
                return;
            }
        }
        intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://appgallery.cloud.huawei.com/marketshare/app/C" + "YOUR_APPGALLERY_APP_ID"));
        startActivity(intent);
    }

    /**
     * For each notification channel whose id matches the advisories, promos or dev resource, it
     * compares "channel enabled" (importance not NONE) with the stored allow_ preference. Only on
     * a mismatch does it store the new state and subscribe or unsubscribe the topic through
     * GmsSupportHelper. Example: the promos channel is turned off in system settings while
     * allow_promos is true, so allow_promos becomes false and the promos topic is unsubscribed.
     * Unchanged channels cause no calls.
     */
    private void subscribeOrUnsubscribeFromTopics() {
        List<NotificationChannel> channelList = NotificationManagerCompat.from(this).getNotificationChannels();
        for (NotificationChannel channel : channelList) {
            String channelId = "";
            String subscription = "";
            if(channel.getId().equals(getString(StringResourceIds.advisories_channel_id))){
                channelId = getString(StringResourceIds.advisories_channel_id);
                subscription = "allow_advisories";
            } else if(channel.getId().equals(getString(StringResourceIds.promos_channel_id))) {
                channelId = getString(StringResourceIds.promos_channel_id);
                subscription = "allow_promos";
            } else if(channel.getId().equals(getString(StringResourceIds.dev_channel_id))) {
                channelId = getString(StringResourceIds.dev_channel_id);
                subscription = "allow_dev";
            }
            if ((channel.getImportance() != NotificationManager.IMPORTANCE_NONE) != PreferenceUtils.getBoolean(this, subscription, false)) {
                PreferenceUtils.putBoolean(BaseActivity.this, subscription, channel.getImportance() != NotificationManager.IMPORTANCE_NONE);
                if (channel.getImportance() != NotificationManager.IMPORTANCE_NONE) {
                    GmsSupportHelper.subscribeTopic(this,  channelId);
                } else {
                    GmsSupportHelper.unsubscribeTopic(this, channelId);
                }
            }
        }
    }

    /**
     * Prefixes the installed version with "v." and compares numeric parts from index 1. Installed
     * "2.3.1" against "v.2.4.0": 2 equals 2, then 3 is below 4, so the result is false. Against
     * "v.2.3.0": 2 and 3 are equal, then 1 is above 0, so the result is true. Any exception (a
     * non-numeric part, more parts in latestAppVersion than in the installed version, a null
     * argument) leaves false. Without a leading "v" in latestAppVersion the result is also false.
     */
    public boolean appIsUpToDate(String latestAppVersion){
        boolean isLatestAppVersion = false;
        try {
            String appVersion = "v." + DeviceUtils.getAppVersion(this);
            String[] currentAppVersion;
            String[] latestAppVersionParts;

            DebugLog.logDebug("appVersion = " + appVersion);
            DebugLog.logDebug("latestAppVersion = " + latestAppVersion);

            currentAppVersion = appVersion.split("\\.");
            latestAppVersionParts = latestAppVersion.split("\\.");

            if(currentAppVersion.length > 1 && currentAppVersion[0].equalsIgnoreCase("v")
                    && latestAppVersionParts[0].equalsIgnoreCase("v")){
                for(int i = 1; i < latestAppVersionParts.length; i++){
                    int appVersionNumber = Integer.parseInt(currentAppVersion[i]);
                    int latestAppVersionNumber = Integer.parseInt(latestAppVersionParts[i]);
                    DebugLog.logDebug("appVersionNumber = " + appVersionNumber);
                    DebugLog.logDebug("latestAppVersionNumber = " + latestAppVersionNumber);
                    if(appVersionNumber == latestAppVersionNumber){
                        isLatestAppVersion = true;
                    } else if(appVersionNumber > latestAppVersionNumber) {
                        isLatestAppVersion = true;
                        break;
                    } else {
                        isLatestAppVersion = false;
                        break;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        DebugLog.logDebug("appversion Updated?: " + isLatestAppVersion);
        return isLatestAppVersion;
    }

    /**
     * From API 33 posting notifications is a runtime permission, so topics are resynced only when
     * its grant differs from the stored flag, and the flag is then updated. Below 33 the sync runs
     * on every call. onResume calls this, so returning from system settings picks up changes.
     */
    public void checkNotifPermissionChanged() {
        if (Build.VERSION.SDK_INT >= 33) {
            int isAllowed = checkPermission(Manifest.permission.POST_NOTIFICATIONS) ? 1 : 0;
            if (isAllowed != (PreferenceUtils.getBoolean(BaseActivity.this, "allow_notification_permission", false) ? 1 : 0)) {
                subscribeOrUnsubscribeFromTopics();
                PreferenceUtils.putBoolean(BaseActivity.this, "allow_notification_permission", isAllowed == 1);
            }
        } else {
            subscribeOrUnsubscribeFromTopics();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkNotifPermissionChanged();
    }

    /**
     * Maps the status reported by BiometricCipherHelper to a user-facing message. onSuccess leaves
     * the initial value in place. Because retVal is read right after the call, only callbacks made
     * synchronously inside handleBiometricStatus affect the result.
     */
    public String canAuthenticate(Context context) {
        final String[] retVal = {""};
        BiometricCipherHelper.handleBiometricStatus(context, new BiometricCallback() {

            @Override
            public void onNone() {
                retVal[0] = "None";
            }

            @Override
            public void onUnavailable() {
                retVal[0] = "Biometric features are currently unavailable.";
            }

            @Override
            public void onNoFeatures() {
                retVal[0] = "No biometric features available on this device.";
            }

            @Override
            public void onUnknownStatus() {
                retVal[0] = "Unable to determine whether the app can authenticate using biometrics.";
            }

            @Override
            public void onIncompatible() {
                retVal[0] = "Biometric options are incompatible with the current Android version.";
            }

            @Override
            public void onSecurityIssue() {
                retVal[0] = "A security issue with the biometrics has been found. Biometric features are currently unavailable.";
            }

            @Override
            public void onSuccess() {

            }

        }, 15);
        return retVal[0];
    }

    /**
     * Requests a new auth token; the success callback is empty, so callers get no further action
     * from this method.
     */
    public void callGenerateAuthTokenFromBase(Activity context) {
        AuthTokenManager.authenticate(context, new AuthTokenManager.AuthCallback() {
            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Shows a custom timeout dialog on the given activity. Listeners are attached after showing,
     * still on the UI thread, before any click can be delivered. Confirm sets result code 9999 and
     * finishes this activity, not the passed one; cancel only dismisses.
     */
    public void showTimeoutDialog(Activity activity) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        TimeoutDialogBinding binding = TimeoutDialogBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        DialogUtils.showDialog(dialog);

        TextView messageText = binding.messageText;
        View confirmButton = binding.confirmButton;
        View cancelButton = binding.cancelButton;

        messageText.setText(getString(StringResourceIds.timeout_dialog_message));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                setResult(9999, intent);
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Clears every pending callback and message on the shared static handler, which also cancels
     * timers posted by other instances, then posts the inactivity runnable for 20,000 ms (20 s).
     * After removeAuthTokenTimer it does nothing.
     */
    public void resetAuthTokenTimer() {
        if(!mTimedOut) {
            DebugLog.logDebug("resetDisconnectTimer");
            DisconnectHandler.removeCallbacksAndMessages(null);
            DisconnectHandler.postDelayed(disconnectCallbackInactivity, 20000L);
        }
    }

    /**
     * Cancels every pending callback on the shared handler and marks this instance timed out, so
     * later resets are ignored.
     */
    public void removeAuthTokenTimer(){
        DebugLog.logDebug("removeTimer");
        DisconnectHandler.removeCallbacksAndMessages(null);
        mTimedOut = true;
    }

    /**
     * Any status other than ApiConfig.httpOkCode counts as an error.
     */
    public boolean checkIfServerError(int httpStatusCode) {
        return httpStatusCode != ApiConfig.httpOkCode;
    }

    /**
     * Picks the error dialog from the status. An unauthorized status from an IdleLogoutActivity
     * outside the five listed screens shows a session-expired alert whose OK logs out. The same
     * status from any other activity, those five included, offers a retry that requests a new
     * token. Any other non-OK status shows the server-error dialog with the code. When the OK code
     * itself is passed, a generic error message is shown.
     */
    public void showUnsuccessfulResponse(int httpStatusCode, Activity activity) {
        if (checkIfServerError(httpStatusCode)) {
            if (httpStatusCode == ApiConfig.httpUnauthorizedCode) {
                // The cast in onConfirm relies on the IdleLogoutActivity instanceof check here.
                if(activity instanceof IdleLogoutActivity
                        && !(activity instanceof FundsTransferActivity)
                        && !(activity instanceof PayMerchantActivity)
                        && !(activity instanceof SwiftPassActivity)
                        && !(activity instanceof ScanBarcodeActivity)
                        && !(activity instanceof ChangeContactDetailsVerificationActivity)) {
                    DebugLog.logDebug("error here");
                    DialogUtils.showAlertDialog(activity, activity.getString(StringResourceIds.session_expired_title),
                            activity.getString(StringResourceIds.session_expired_message), false,
                            activity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    ((IdleLogoutActivity)activity).logoutAccount();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                } else {
                    DialogUtils.showRetryDialog(activity, activity.getString(StringResourceIds.auth_token_retry_message),
                            false, new DialogUtils.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    callGenerateAuthTokenFromBase(activity);
                                }

                                @Override
                                public void onCancel() {}
                            });
                }
            } else {
                // The status code is passed as a string format argument of server_error_message.
                DialogUtils.showSimpleDialog(activity, getString(StringResourceIds.server_error_title), getString(StringResourceIds.server_error_message, httpStatusCode + ""));
            }
        } else {
            DialogUtils.showErrorMessage(activity, getString(StringResourceIds.generic_error_message));
        }
    }

    public void initiateAuthToken(Activity context) {
    }

    /**
     * Lists up to 300 running services, logs each process name, and returns true if any contains
     * "fridaserver". The loop does not stop at the first match. A null or empty list gives false.
     */
    public boolean checkIfFridaIsRunning() {
        final String classSimpleName;
        if(!StringUtils.isBlank(this.getClass().getSimpleName())){
            classSimpleName = this.getClass().getSimpleName();
        } else {
            classSimpleName = "BaseActivity";
        }
        DebugLog.logDebug("[" + classSimpleName + "] Frida Checking started");
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean foundFridaServer = false;
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(300);
        if (runningServices != null && !runningServices.isEmpty()) {
            for (int i = 0; i < runningServices.size(); i++) {
                String runningService = runningServices.get(i).process;
                DebugLog.logKeyValue("[" + classSimpleName + "] List of servers", runningService);
                if (runningService.contains("fridaserver")) {
                    DebugLog.logDebug("[" + classSimpleName + "] - Frida Server found");
                    foundFridaServer = true;
                }
            }
        } else {
            DebugLog.logDebug("["+ classSimpleName + "] No List of running services");
        }
        return foundFridaServer;
    }

    /**
     * Empty body with no super call, so touches trigger nothing here; in particular the inactivity
     * timer is not reset from this method.
     */
    @Override
    public void onUserInteraction() { }
}
