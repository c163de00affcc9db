// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a Service that hands each
// com.google.firebase.MESSAGING_EVENT intent to onMessageReceived as a RemoteMessage of its extras.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "com.google.firebase.MESSAGING_EVENT") {
            onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
