/*
 * Reacts to phone-state broadcasts. When the state becomes IDLE, it looks up the newest missed
 * call in the call log. If the missed-call notification setting is on and the previous state was
 * RINGING, it posts a notification that names the caller by contact name or by number. Separately,
 * if the reminder setting is on, every IDLE queues one unique reminder worker that runs 30 seconds
 * later. The previous state is kept in the companion object because each broadcast gets a fresh
 * receiver instance. Both settings are read again on every broadcast.
 */
package com.lorvotro.truecall.callerid.blockspam.receiver

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.CallLog
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.worker.MissedCallReminderWorker
import java.util.concurrent.TimeUnit

class MissedCallReceiver : BroadcastReceiver() {
    companion object {
        // The state of the previous broadcast: a call that goes idle straight from ringing was missed.
        private var lastState: String? = null
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val sharedPreferencesManager = SharedPreferencesManager(context)
        // Both settings default to false, so with nothing stored no notification is posted and no
        // reminder is queued.
        val remindMissedCall =
            sharedPreferencesManager.getBoolean("key_remind_missed_call", false)
        val missedCallNotification =
            sharedPreferencesManager.getBoolean("key_missed_call_notification", false)

        // Only the change to IDLE does anything besides noting the state; a null intent or a
        // missing state extra is ignored.
        intent?.getStringExtra(TelephonyManager.EXTRA_STATE)?.let {
            if (it == TelephonyManager.EXTRA_STATE_IDLE) {
                // Only a call that went idle from ringing was missed; it is taken as the newest
                // MISSED_TYPE entry in the call log. The reminder worker below is queued on every
                // IDLE, even when no missed call is found.
                getLatestMissedCall(context)?.let { (phoneNumber, _) ->
                    if (missedCallNotification && lastState == TelephonyManager.EXTRA_STATE_RINGING) {
                        showMissedCallNotification(context, phoneNumber)
                    }
                }
                if (remindMissedCall) {
                    startMissedCallReminderWorker(context)
                }
            }
            // This is stored after the IDLE check, so the check sees the state from the broadcast
            // before this one. For example, RINGING then IDLE notifies. RINGING, OFFHOOK, IDLE (an
            // answered call) does not, because lastState is OFFHOOK by then.
            lastState = it
        }
    }

    /**
     * Returns the number and DATE (epoch milliseconds) of the newest row whose TYPE is
     * MISSED_TYPE. Sorting by DATE descending makes the first row the newest. Returns null when
     * READ_CALL_LOG is not granted, when the query gives no cursor, or when no missed call exists.
     */
    private fun getLatestMissedCall(context: Context): Pair<String, Long>? {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALL_LOG
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val cursor = context.contentResolver.query(
            CallLog.Calls.CONTENT_URI,
            arrayOf(CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE),
            "${CallLog.Calls.TYPE} = ?",
            arrayOf(CallLog.Calls.MISSED_TYPE.toString()),
            "${CallLog.Calls.DATE} DESC"
        )
        // use closes the cursor whether or not a row is read.
        return cursor?.use {
            if (it.moveToFirst()) {
                val number = it.getString(it.getColumnIndexOrThrow(CallLog.Calls.NUMBER))
                val date = it.getLong(it.getColumnIndexOrThrow(CallLog.Calls.DATE))
                number to date
            } else {
                null
            }
        }
    }

    /**
     * Returns the display name of the first contact that PhoneLookup matches to the number.
     * PhoneLookup matches by phone number, not by exact text. Returns null without READ_CONTACTS
     * or when no contact matches, and the caller then shows the raw number.
     */
    private fun getContactName(context: Context, phoneNumber: String): String? {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val uri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon()
            .appendPath(phoneNumber).build()
        val cursor = context.contentResolver.query(
            uri,
            arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME),
            null,
            null,
            null
        )
        return cursor?.use {
            if (it.moveToFirst()) {
                it.getString(it.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
            } else {
                null
            }
        }
    }

    private fun showMissedCallNotification(context: Context, phoneNumber: String) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "missed_call_channel"

        // Creating a channel whose id already exists adds no second channel, so this can run on
        // every notification.
        val channel = NotificationChannel(
            channelId,
            "Missed Call",
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager.createNotificationChannel(channel)

        val contactName = getContactName(context, phoneNumber) ?: phoneNumber

        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_missed_call)
            .setContentTitle(context.getString(R.string.missed_call_reminder))
            .setContentText(context.getString(R.string.you_missed_a_call_from, contactName))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        // Using the number's hash as the id makes a later missed call from the same number replace
        // its notification instead of stacking. Different numbers can still share a hash.
        notificationManager.notify(phoneNumber.hashCode(), notification)
    }

    /**
     * REPLACE under the fixed name cancels any reminder still waiting and starts a fresh 30-second
     * delay. A burst of IDLE broadcasts therefore leaves one pending reminder, which runs 30
     * seconds after the last one.
     */
    private fun startMissedCallReminderWorker(context: Context) {
        val workRequest = OneTimeWorkRequest.Builder(MissedCallReminderWorker::class.java)
            .setInitialDelay(30, TimeUnit.SECONDS)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(
            "MissedCallReminder",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }
}
