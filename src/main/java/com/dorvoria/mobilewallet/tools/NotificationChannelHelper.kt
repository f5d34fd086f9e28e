/*
 * Registers Android notification channels on API 26 and up; createChannel uses every default of
 * createChannelWithOptions. Options are set on a NotificationChannel, which is then handed to
 * NotificationManager. Once a channel ID exists, registering it again can update its name and
 * description but leaves importance, sound and vibration as first registered.
 */
package com.dorvoria.mobilewallet.tools

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi

object NotificationChannelHelper {

    @JvmStatic
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createChannel(context: Context, channelID: String, channelName: String) {
        createChannelWithOptions(context, channelID, channelName)
    }

    @JvmStatic
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createChannelWithOptions(
        context: Context,
        channelID: String,
        channelName: String,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
        description: String? = null,
        group: String? = null,
        sound: Int? = null,
        vibrationPattern: LongArray? = null,
        showBadge: Boolean = true
    ) {
        val channel = NotificationChannel(channelID, channelName, importance)
        channel.description = description
        channel.group = group
        if (sound != null) {
            // sound is a numeric resource id of this app, turned into an android.resource URI and
            // played with notification usage.
            channel.setSound(
                Uri.parse("android.resource://" + context.packageName + "/" + sound),
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            )
        }
        channel.vibrationPattern = vibrationPattern
        channel.setShowBadge(showBadge)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists does not add a duplicate.
        notificationManager.createNotificationChannel(channel)
    }
}
