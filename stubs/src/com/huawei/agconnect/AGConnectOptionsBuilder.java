package com.huawei.agconnect;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the AppGallery Connect options builder; no AppGallery Connect service here. build()
 * reads the app's own configuration file (assets/agconnect-services.json) when the app ships one,
 * and otherwise gives options that hold no values.
 */
public class AGConnectOptionsBuilder {

    private static final String CONFIG_ASSET = "agconnect-services.json";

    public AGConnectOptions build(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new AGConnectOptions(new JSONObject(out.toString(StandardCharsets.UTF_8.name())));
        } catch (IOException | JSONException e) {
            // No configuration file (or an unreadable one): every value is absent.
            return new AGConnectOptions(new JSONObject());
        }
    }
}
