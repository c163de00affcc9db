/*
 * Posts a high-priority reminder notification for the newest missed call not yet reminded, but
 * only when the reminder setting is on. doWork reads the call log, applies a 30-second age check,
 * notifies, and only then saves the call's timestamp under "last_missed_call_time". That saved
 * timestamp carries over between runs: a reminded call is not picked again, and a call that fails
 * the age check is not saved and can qualify on a later run.
 */
package com.lorvotro.truecall.callerid.blockspam.worker

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CallLog
import android.provider.ContactsContract

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager

class MissedCallReminderWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        val sharedPreferencesManager = SharedPreferencesManager(applicationContext)
        // The setting defaults to false, so nothing is read or shown until it has been stored as
        // true.
        if (sharedPreferencesManager.getBoolean(
                "key_remind_missed_call",
                false
            )
        ) {
            val missedCallInfo = getMissedCallsToNotify(applicationContext)
            missedCallInfo?.let { (number, callTime) ->
                if (shouldNotifyMissedCall(callTime)) {
                    showMissedCallNotification(applicationContext, number)
                    saveLastMissedCallTimestamp(applicationContext, callTime)
                }
            }
        }
        // Success is returned on every path, including when the setting is off, a permission is
        // missing or no call qualifies.
        return Result.success()
    }

    /**
     * Returns the number and time in milliseconds of a qualifying missed call. It returns null
     * when READ_CALL_LOG is not granted, when the query gives no cursor, or when no row is newer
     * than the saved time. Rows are sorted newest first, so the first match is returned.
     */
    private fun getMissedCallsToNotify(context: Context): Pair<String, Long>? {
        val permissionGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CALL_LOG
        ) == PackageManager.PERMISSION_GRANTED
        if (!permissionGranted) return null

        val projection = arrayOf(
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE,
            CallLog.Calls.TYPE
        )
        val cursor = context.contentResolver.query(
            CallLog.Calls.CONTENT_URI,
            projection,
            "${CallLog.Calls.TYPE} = ?",
            arrayOf(CallLog.Calls.MISSED_TYPE.toString()),
            "${CallLog.Calls.DATE} DESC"
        )

        cursor?.use {
            val numberIndex = it.getColumnIndexOrThrow(CallLog.Calls.NUMBER)
            val dateIndex = it.getColumnIndexOrThrow(CallLog.Calls.DATE)

            // Newest missed call that is later than the last one already reminded
            while (it.moveToNext()) {
                val number = it.getString(numberIndex)
                val callTime = it.getLong(dateIndex)
                // With the default saved time of 0, the newest missed call in the log qualifies on
                // the first run.
                if (callTime > getLastMissedCallTime(context)) {
                    return Pair(number, callTime)
                }
            }
        }
        return null
    }

    private fun saveLastMissedCallTimestamp(context: Context, timestamp: Long) {
        val sharedPreferencesManager = SharedPreferencesManager(context)
        sharedPreferencesManager.saveLong("last_missed_call_time", timestamp)
    }

    private fun getLastMissedCallTime(context: Context): Long {
        val sharedPreferencesManager = SharedPreferencesManager(context)
        return sharedPreferencesManager.getLong("last_missed_call_time", 0L)
    }

    /**
     * A call qualifies only when it is more than 30000 ms old. For example, a call at time 100000
     * is reminded by a run at time 130001 but skipped by a run at time 120000.
     */
    private fun shouldNotifyMissedCall(callTime: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        return currentTime - callTime > 30000
    }

    /**
     * Returns the display name of the first contact that the phone lookup matches. It returns null
     * without READ_CONTACTS or when no contact matches, and the caller then shows the raw number.
     */
    private fun getContactName(context: Context, phoneNumber: String): String? {
        val permissionGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
        if (!permissionGranted) return null

        val uri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon()
            .appendPath(phoneNumber)
            .build()

        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)

        cursor?.use {
            if (it.moveToFirst()) {
                val contactNameIndex =
                    it.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME)
                return it.getString(contactNameIndex)
            }
        }

        return null
    }

    private fun showMissedCallNotification(context: Context, number: String) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel whose ID already exists does not change that channel, so repeating
        // this on every reminder is harmless.
        val channel =
            NotificationChannel(CHANNEL_ID, "Missed Call", NotificationManager.IMPORTANCE_HIGH)
        notificationManager.createNotificationChannel(channel)
        val contactName = getContactName(context, number)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_missed_call)
            .setContentTitle(context.getString(R.string.missed_call_reminder))
            .setContentText(
                context.getString(
                    R.string.you_missed_a_call_from,
                    contactName ?: number
                )
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        // The number's hash is used as the notification ID, so a new reminder for the same number
        // replaces the earlier one.
        notificationManager.notify(number.hashCode(), builder.build())
    }

    companion object {
        private const val CHANNEL_ID = "missed_call_channel"
    }
}
