/*
 * Sends Firebase Analytics events. Each public method picks a fixed event name for screen views,
 * contact events or block events. It passes the caller's name to logEvent, which puts that name in
 * a Bundle under ITEM_ID.
 */
package com.lorvotro.truecall.callerid.blockspam.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics events by area: the name given is sent as the event's item id.
 */
object FirebaseManager {
    fun logEventScreen(context: Context, name: String) = logEvent(context, "SCREEN_VIEW", name)

    fun logEventContact(context: Context, name: String) = logEvent(context, "CONTACT_EVENT", name)

    fun logEventBlock(context: Context, name: String) = logEvent(context, "BLOCK_EVENT", name)

    private fun logEvent(context: Context, event: String, name: String) {
        Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, name)
        }.let { FirebaseAnalytics.getInstance(context).logEvent(event, it) }
    }
}
