package com.lorvotro.truecall.callerid.blockspam.call_helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the decline button of the ongoing-call notification. Accept opens CallActivity
 * instead, since a receiver may not start an activity from a notification.
 */
class CallActionReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_DECLINE_CALL = "com.lorvotro.truecall.callerid.blockspam.call_helpers.DECLINE_CALL"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_DECLINE_CALL) {
            CallManager.reject()
        }
    }
}
