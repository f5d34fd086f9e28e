/*
 * Receives push messages and token refreshes. A message's data string is parsed as JSON, and its
 * fields are passed to the NotificationHelper default validateSaveThenPostNotification, which
 * stores and then posts the notification through the repository. A new token triggers re-applying
 * the user's topic preferences, subscribing to or unsubscribing from each of three topics.
 */
package com.dorvoria.mobilewallet.services;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.GmsSupportHelper;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.huawei.hms.push.RemoteMessage;

import app.notifications.NotificationsRepository;
import app.res.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHmsMessagingService extends Hilt_MyHmsMessagingService implements NotificationHelper {

    /**
     * Set from outside through RepositoryBinder; it must be assigned before a message arrives, as
     * it is passed straight into the save step.
     */
    NotificationsRepository notificationsRepository;

    String channelID;
    String channelName;

   @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String data = remoteMessage.getData();
        DebugLog.logKeyValue("onMessageReceived", "from=" + remoteMessage.getFrom());
        DebugLog.logKeyValue("onMessageReceived", "data=" + remoteMessage.getData());

        // Stays null when the payload is not valid JSON, which makes the rest of the handler do
        // nothing.
        JSONObject jsonObj = null;

        try {
            jsonObj = new JSONObject(data);
        } catch (JSONException e) {
            DebugLog.logKeyValue("onMessageReceived","JSONObject exception=" + e);
        }

        if (jsonObj != null) {

           // image_url is optional: a missing key leaves this null, and the notification is still
           // processed without a picture.
           String imageUrl = null;

            try {
                imageUrl = jsonObj.getString("image_url");
            } catch (JSONException e) {
                DebugLog.logKeyValue("onMessageReceived","exception=" + e);
            }

            try {
                // id, type and date arrive as strings and are parsed to numbers; a missing
                // required key throws JSONException, which is logged and the message dropped. For
                // example, {"id":"7","type":"2","date":"0",...} gives id 7 on the promos channel.
                validateSaveThenPostNotification(
                        this,
                        Integer.parseInt(jsonObj.getString("id")),
                        Integer.parseInt(jsonObj.getString("type")),
                        Long.parseLong(jsonObj.getString("date")),
                        jsonObj.getString("title"),
                        jsonObj.getString("body"),
                        imageUrl,
                        notificationsRepository);
            } catch (JSONException e) {
                DebugLog.logKeyValue("onMessageReceived","exception=" + e);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        DebugLog.logKeyValue("onNewToken", "token=" + token);

        // Each preference defaults to true, so a user who never changed it stays subscribed; the
        // three blocks run independently of each other.
        if (PreferenceUtils.getBooleanPreference(this, "allow_advisories", true)) {
            GmsSupportHelper.subscribeTopic(this, getString(R.string.app_mobilewallet_topic_advisories));
        } else {
            GmsSupportHelper.unsubscribeTopic(this, getString(R.string.app_mobilewallet_topic_advisories));
        }

        if (PreferenceUtils.getBooleanPreference(this, "allow_promos", true)) {
            GmsSupportHelper.subscribeTopic(this, getString(R.string.app_mobilewallet_topic_promos));
        } else {
            GmsSupportHelper.unsubscribeTopic(this, getString(R.string.app_mobilewallet_topic_promos));
        }

        if (PreferenceUtils.getBooleanPreference(this, "allow_dev", true)) {
            GmsSupportHelper.subscribeTopic(this, getString(R.string.app_mobilewallet_topic_dev));
        } else {
            GmsSupportHelper.unsubscribeTopic(this, getString(R.string.app_mobilewallet_topic_dev));
        }
    }
}
