/*
 * Shared notification logic mixed into services as default methods.
 * validateSaveThenPostNotification maps a topic number to a channel, checks required fields and
 * saves the record through the repository asynchronously. Only after a successful insert does it
 * post the system notification via onSendResult and postNotification. postNotification builds a
 * tap intent chosen from a stored preference and, when an image URL is present, downloads the
 * picture on a background runner before posting. Notification ids come from the payload, so a
 * repeated id replaces the earlier notification.
 */
package com.dorvoria.mobilewallet.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.notifications.NotificationMainActivity;
import com.dorvoria.mobilewallet.tools.AsyncTaskRunner;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.GmsSupportHelper;
import com.dorvoria.mobilewallet.tools.NotificationChannelHelper;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.ResultWrapper;
import com.dorvoria.mobilewallet.tools.StringUtils;

import entity.NotificationData;
import app.notifications.NotificationsRepository;
import app.res.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Consumer;

public interface NotificationHelper {

    /**
     * Fetches the URL over HTTP and decodes the response body; BitmapFactory returns null when the
     * bytes are not a decodable image, while network errors propagate as IOException.
     */
    static Bitmap downloadBitmap(String url) throws IOException {
        InputStream input = null;
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoInput(true);
        connection.connect();
        input = connection.getInputStream();
        bitmap = BitmapFactory.decodeStream(input);

        return bitmap;
    }

    /**
     * Callers must ensure the image URL is non-empty; postNotification only invokes this when it
     * is.
     */
    static Bitmap downloadImage(NotificationData notificationData) throws Exception {
        return downloadBitmap(notificationData.getImageUrl());
    }

    /**
     * Any result other than SuccessResult, such as a failed insert, ends here with nothing posted.
     */
    default void onSendResult(Context context, String channelID, NotificationData notificationData, ResultWrapper insertResult) {
        if (insertResult instanceof ResultWrapper.SuccessResult) {
            DebugLog.logDebug("posting notification");
            postNotification(context, channelID, notificationData);
        }
    }

    default Intent getNotificationIntent(Context context) {
        Intent notificationIntent;
        // The stored long is narrowed to int; when the preference was never written, the default
        // 10001 selects the NotificationMainActivity branch.
        int sourceActivity = (int) PreferenceUtils.getLongPreference(context, "previous_activity", 10001L);
        DebugLog.logKeyValue("sourceActivity", String.valueOf(sourceActivity));
        // Values 10000, 10001 and 10002 all open NotificationMainActivity and forward the same
        // number as the from_push_notification extra; for example, a stored 10002 yields extra
        // 10002.
        if (sourceActivity == 10000) {
            notificationIntent = new Intent(context, NotificationMainActivity.class);
            notificationIntent.putExtra("from_push_notification", 10000);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (sourceActivity == 10002) {
            notificationIntent = new Intent(context, NotificationMainActivity.class);
            notificationIntent.putExtra("from_push_notification", 10002);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (sourceActivity == 10001) {
            notificationIntent = new Intent(context, NotificationMainActivity.class);
            notificationIntent.putExtra("from_push_notification", 10001);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // Any other stored value routes through the login screen, flagged to continue to
            // notifications, in a fresh task.
            notificationIntent = new Intent(context, LoginActivity.class);
            notificationIntent.putExtra("direct_to_notifications", true);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // ACTION_MAIN with CATEGORY_LAUNCHER is added on every branch.
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        return notificationIntent;
    }

    default void postNotification(Context context, String channelID, NotificationData notificationData) {

        // A fixed request code of 1000 with FLAG_UPDATE_CURRENT means all notifications share one
        // PendingIntent, whose extras are refreshed to the latest intent each time; FLAG_IMMUTABLE
        // stops the intent from being filled in by whoever sends it.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                1000,
                getNotificationIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // setWhen uses the payload date, so the shown time is the sender's timestamp rather than
        // the arrival time.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.notificationColor))
                .setWhen(notificationData.getDate())
                .setShowWhen(true)
                .setContentTitle(notificationData.getTitle())
                .setContentText(notificationData.getBody())
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        if (!StringUtils.isEmpty(notificationData.getImageUrl())) {

            // the image is downloaded in the background; the notification is posted once the download finishes
            AsyncTaskRunner asyncTaskRunner = new AsyncTaskRunner();
            // Posting happens inside the callback, so nothing appears until the download finishes
            // or fails.
            asyncTaskRunner.execute(
                    () -> downloadImage(notificationData),
                    new AsyncTaskRunner.ResultCallback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap result) {
                            // bigLargeIcon(null) drops the large icon in the expanded view so the
                            // picture is not shown twice.
                            builder.setLargeIcon(result).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(result).bigLargeIcon((Bitmap) null));
                            NotificationManagerCompat.from(context).notify(notificationData.getId(), builder.build());
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            // A failed download still posts the notification, just without an
                            // image.
                            NotificationManagerCompat.from(context).notify(notificationData.getId(), builder.build());
                        }
                    });
        } else {
            NotificationManagerCompat.from(context).notify(notificationData.getId(), builder.build());
        }
    }

    default void setupNotificationChannels(Context context, String channelID, String channelName) {
        NotificationChannelHelper.createChannel(context, channelID, channelName);
    }

    default void setupTopicSubscriptions(Context context, String topic) {
        GmsSupportHelper.subscribeTopic(context, topic);
    }

    default void validateSaveThenPostNotification(Context context, int id, int topicID, long date, String title, String body, String imageUrl, NotificationsRepository notificationsRepository) {
        String channelID = null;

        // Topic numbers 1, 2, 3 and 999 each pick a channel string; any other number leaves
        // channelID null, which fails validation below, so for example type 5 is neither saved nor
        // shown.
        switch (topicID) {
            case 1: // advisories
                channelID = context.getString(R.string.app_mobilewallet_topic_advisories);
                break;
            case 2: // promos
                channelID = context.getString(R.string.app_mobilewallet_topic_promos);
                break;
            case 3:
                channelID = context.getString(R.string.app_mobilewallet_topic_tbd);
                break;
            case 999: // dev
                channelID = context.getString(R.string.app_mobilewallet_topic_dev);
                break;
        }

        // A negative id or date, or an empty title or body, also drops the message without saving.
        if (!StringUtils.isEmpty(channelID) && id >= 0 && date >= 0 && !StringUtils.isEmpty(title) && !StringUtils.isEmpty(body)) {
            // An empty image URL is normalized to null so later checks see a single absent value.
            String imageURL = StringUtils.isEmpty(imageUrl) ? null : imageUrl;

            NotificationData notificationData = new NotificationData(id, topicID, date, title, body, imageURL);
            // Copied because channelID is reassigned in the switch and so cannot be captured by
            // the anonymous Consumer.
            String finalChannelID = channelID;
            // The post waits on the insert: the notification is shown only after the repository
            // reports the result.
            notificationsRepository.insertNotificationAsync(notificationData).thenAccept(new Consumer<ResultWrapper>() {
                @Override
                public void accept(ResultWrapper insertResult) {
                    onSendResult(context, finalChannelID, notificationData, insertResult);
                }
            });
        }
    }
}
