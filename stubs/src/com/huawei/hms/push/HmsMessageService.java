package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Huawei HMS Push Kit service that apps subclass to receive push messages and new
 * tokens; no HMS Core here, so nothing delivers messages or tokens to it. Its hooks do nothing
 * unless a subclass overrides them.
 */
public abstract class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing binds to this service.
        return null;
    }
}
