/*
 * Completes the selfie download that downloadSelfie starts, then continues post-login navigation.
 * A successful body is written to a temp file, decoded to a bitmap, re-encoded and saved as
 * accountselfiephoto.jpg. The reply's mobile number is then recorded, so onLoginSuccess skips the
 * download next time for the same number. An empty body, an undecodable image, a transport failure
 * and most HTTP errors still navigate. A failed save waits for OK, and an unauthorized reply with
 * retries left shows an error without navigating.
 */
package com.dorvoria.mobilewallet.activities;

import android.graphics.Bitmap;

import com.dorvoria.mobilewallet.network.models.LoginResponse;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.BitmapEncoder;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;

import app.ui.AppConfig;
import okhttp3.ResponseBody;
import res.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;

public class SelfieResponseCallback implements Callback<ResponseBody> {

    public final LoginActivity loginActivity;
    public final String password;
    public final LoginResponse response;

    public SelfieResponseCallback(LoginActivity loginActivity, String password, LoginResponse response) {

        this.loginActivity = loginActivity;
        this.password = password;
        this.response = response;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        //HIDE PROGRESS DIALOG
        loginActivity.progressDialog.dismiss();

        if (response.isSuccessful()) {

            loginActivity.retryCount = AuthTokenManager.identity(2);

            //INITIALIZE RESPONSE BODY
            ResponseBody body = response.body();

            if (body != null) {

                //INITIALIZE BITMAP
                Bitmap profilePhotoBitmap = null;

                // Any exception while writing or decoding leaves the bitmap null, which the check
                // below treats as no photo, and navigation continues.
                try {

                    //INITIALIZE TEMP IMAGE
                    File profilePictureUriTemp = DrawableUtils.createTempFile(loginActivity, "accountselfiephototemp");

                    if (profilePictureUriTemp != null) {

                        //INITIALIZE FILE OUTPUT STREAM
                        FileOutputStream fileOutputStream = new FileOutputStream(profilePictureUriTemp);

                        //WRITE TO OUTPUT STREAM
                        fileOutputStream.write(body.bytes());

                        //CLOSE OUTPUT STREAM
                        fileOutputStream.close();

                        //LOAD IMAGE BITMAP
                        profilePhotoBitmap = DrawableUtils.decodeBitmap(profilePictureUriTemp.getAbsolutePath());

                        // The temp file is removed once decoded, so only the saved copy remains on
                        // disk.
                        if (profilePictureUriTemp.exists()) {
                            profilePictureUriTemp.delete();
                        }
                    }
                } catch (Exception e) {
                    DebugLog.logDebug(e.toString());
                }

                //VALIDATE PROFILE PICTURE
                if (profilePhotoBitmap == null) {

                    loginActivity.navigateAfterLoginFlow(password);

                } else {

                    //GET BASE64 OF BITMAP
                    BitmapEncoder bitmapEncoder = new BitmapEncoder(profilePhotoBitmap);
                    // The saved bytes are what BitmapEncoder produced, recovered through a base64
                    // round trip, not the raw downloaded bytes.
                    String encodedProfileImage = bitmapEncoder.encode();

                    //CONVERT STRING TO IMAGE
                    byte[] resultByteBuffer = DrawableUtils.decodeBase64(encodedProfileImage);

                    //SAVE TO FILE
                    boolean result = DrawableUtils.saveFile(
                            loginActivity,
                            resultByteBuffer,
                            "accountselfiephoto.jpg");

                    if (result) {

                        //STORE MOBILE NUMBER TO SP FOR PROFILE PICTURE CHECKER
                        PreferenceUtils.putString(loginActivity, "pag_ibig_registration_key_mobile_number_checker_for_profile_picture", this.response.getMobileNo());

                        loginActivity.navigateAfterLoginFlow(password);

                        DebugLog.logDebug("retrieved profile picture successfully");

                    } else {

                        //DISPLAY ERROR MESSAGE
                        DialogUtils.showConfirmDialog(
                                loginActivity,
                                "", loginActivity.currentActivity.getString(R.string.save_image_error),
                                false,
                                loginActivity.currentActivity.getString(android.R.string.ok),
                                "", new SelfieDialogCallback(SelfieResponseCallback.this)
                        );

                    }

                }

            } else {

                loginActivity.navigateAfterLoginFlow(password);

            }

        } else {

            //CHECK AUTHENTICATION
            if (response.code() == AppConfig.httpUnauthorizedCode && loginActivity.retryCount > 0) {

                loginActivity.retryCount = loginActivity.retryCount - 1;

                //DISPLAY MESSAGE
                loginActivity.showUnsuccessfulResponse(response.code(), loginActivity.currentActivity);

            } else if (loginActivity.checkIfServerError(response.code())) {

                //PROCEED
                loginActivity.navigateAfterLoginFlow(password);

            } else {

                //PROCEED
                loginActivity.navigateAfterLoginFlow(password);

            }
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

        //HIDE PROGRESS DIALOG
        loginActivity.progressDialog.dismiss();

        // A transport failure still navigates, so login proceeds without a fresh photo.
        loginActivity.navigateAfterLoginFlow(password);

    }

}
