package com.lorvotro.truecall.callerid.blockspam

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.telephony.TelephonyManager
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.service.MyFirebaseMassagingService
import com.lorvotro.truecall.callerid.blockspam.worker.MissedCallReminderWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class NoticesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesManager(app)
    private val notificationManager get() = app.getSystemService(NotificationManager::class.java)

    /** The texts of the notifications now shown. */
    private fun shown() = shadowOf(notificationManager).allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

    @Before
    fun setUp() {
        registerProviders()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS)
    }

    private fun addContact(name: String, number: String) {
        val rawId = ContentUris.parseId(app.contentResolver.insert(ContactsContract.RawContacts.CONTENT_URI,
            ContentValues().apply { putNull(ContactsContract.RawContacts.ACCOUNT_NAME) })!!)
        fun row(mimetype: String, column: String, value: String) = app.contentResolver.insert(ContactsContract.Data.CONTENT_URI,
            ContentValues().apply { put(ContactsContract.Data.RAW_CONTACT_ID, rawId); put(ContactsContract.Data.MIMETYPE, mimetype); put(column, value) })
        row(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, name)
        row(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, number)
    }

    private fun addMissedCall(number: String, secondsAgo: Long) {
        app.contentResolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            put(CallLog.Calls.NUMBER, number)
            put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE)
            put(CallLog.Calls.DATE, System.currentTimeMillis() - secondsAgo * 1000)
        })
    }

    /** The phone goes from [from] (ringing, for a missed call) back to idle after a call, as the system broadcasts it. */
    private fun phoneIdle(from: String = TelephonyManager.EXTRA_STATE_RINGING) {
        for (state in listOf(from, TelephonyManager.EXTRA_STATE_IDLE)) {
            app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
        }
        idleFor(100)
    }

    /** The reminder worker with parameters as WorkManager hands them; doWork uses none of its executors. */
    private fun reminder(): MissedCallReminderWorker {
        val constructor = WorkerParameters::class.java.constructors.single()
        val params = constructor.newInstance(UUID.randomUUID(), Data.EMPTY, emptyList<String>(), WorkerParameters.RuntimeExtras(), 0,
            *arrayOfNulls<Any>(constructor.parameterCount - 5)) as WorkerParameters
        return MissedCallReminderWorker(app, params)
    }

    /** A missed call is noticed by the caller's name and the queued reminder notifies it again. */
    @Test
    fun missedCallIsNoticedByNameAndRemindedAgain() {
        // As at the process start: androidx.startup's provider from the manifest initialises WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        prefs.saveBoolean("key_missed_call_notification", true)
        prefs.saveBoolean("key_remind_missed_call", true)
        addContact("Alice Smith", "+1 555 0100")
        addMissedCall("+15550100", 60)

        phoneIdle()
        assertEquals(listOf("You missed a call from Alice Smith"), shown())
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("MissedCallReminder").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, queued.state)
        assertTrue(MissedCallReminderWorker::class.java.name in queued.tags)

        notificationManager.cancelAll()
        assertEquals(ListenableWorker.Result.success(), reminder().doWork())
        assertEquals(listOf("You missed a call from Alice Smith"), shown())
    }

    /** A caller who is not in the contacts is named by the number. */
    @Test
    fun missedCallFromUnknownNumberNamesTheNumber() {
        prefs.saveBoolean("key_missed_call_notification", true)
        addMissedCall("+15550199", 60)
        phoneIdle()
        assertEquals(listOf("You missed a call from +15550199"), shown())
    }

    /** An answered call that ends brings up no older missed call. */
    @Test
    fun answeredCallEndingNoticesNoOlderMissedCall() {
        prefs.saveBoolean("key_missed_call_notification", true)
        addMissedCall("+15550199", 600)
        phoneIdle(TelephonyManager.EXTRA_STATE_OFFHOOK)
        assertEquals(emptyList<String>(), shown())
    }

    /** With both switches off neither the receiver nor a reminder posts anything. */
    @Test
    fun noticesSwitchedOffPostNothing() {
        addMissedCall("+15550199", 60)
        phoneIdle()
        reminder().doWork()
        assertEquals(emptyList<String>(), shown())
    }

    /** The reminder waits until a missed call is over 30 s old and reminds each call once. */
    @Test
    fun reminderWaitsForA30sOldCallAndRemindsItOnce() {
        prefs.saveBoolean("key_remind_missed_call", true)
        addMissedCall("+15550111", 40)
        reminder().doWork()
        assertEquals(listOf("You missed a call from +15550111"), shown())

        notificationManager.cancelAll()
        reminder().doWork()
        assertEquals(emptyList<String>(), shown())

        addMissedCall("+15550122", 10)
        reminder().doWork()
        assertEquals(emptyList<String>(), shown())
    }

    /** A push message becomes a notification with its title and body on the app's channel. */
    @Test
    fun pushMessagePostsItsTitleAndBody() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val message = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.n.title", "Weekly report").putExtra("gcm.n.body", "3 calls blocked")
        Robolectric.buildService(MyFirebaseMassagingService::class.java, message).create().startCommand(0, 1)
        val notification = shadowOf(notificationManager).allNotifications.single()
        assertEquals("Weekly report", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("3 calls blocked", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(notification.channelId, notificationManager.getNotificationChannel(notification.channelId)?.id)
    }
}
