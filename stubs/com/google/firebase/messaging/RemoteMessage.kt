// Stand-in for Firebase Cloud Messaging's RemoteMessage: built from the message's Bundle, whose
// "gcm.n.title" and "gcm.n.body" make its notification (null when both are absent).
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val notification: Notification?
        get() = if (bundle.containsKey("gcm.n.title") || bundle.containsKey("gcm.n.body")) {
            Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body"))
        } else {
            null
        }

    class Notification internal constructor(val title: String?, val body: String?)
}
