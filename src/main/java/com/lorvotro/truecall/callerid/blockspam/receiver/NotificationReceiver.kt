package com.lorvotro.truecall.callerid.blockspam.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.service.BlockerService

/**
 * The "stop" action of the busy-mode notification: turns busy mode off, stops BlockerService and
 * tells BlockFragment to refresh its switch.
 */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == BlockerService.ACTION_STOP_SERVICE) {
            SharedPreferencesManager(context).saveBoolean("key_busy_mode", false)
            context.stopService(Intent(context, BlockerService::class.java))
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(BlockerService.ACTION_UPDATE_UI_SWITCH_BUSY_MODE))
        }
    }
}
