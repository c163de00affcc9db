/*
 * Turns each received Firebase Cloud Messaging message into a high-priority notification on the
 * "notification" channel. It uses the message's notification title and body, either of which may
 * be null. The notification closes when tapped, and nothing is shown when POST_NOTIFICATIONS is
 * not granted.
 */
package com.lorvotro.truecall.callerid.blockspam.service

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lorvotro.truecall.callerid.blockspam.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMassagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        showNotification(message.notification?.title, message.notification?.body)
    }

    private fun showNotification(title: String?, body: String?) {
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, "notification")
                .setSmallIcon(R.drawable.icon_app)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // The fixed id 102 makes each new message replace the previous notification instead of
        // stacking.
        notificationManagerCompat.notify(102, builder.build())
    }
}
