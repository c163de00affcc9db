/*
 * Tests ProfileActivity, the screen for one contact. setUp registers the test content providers
 * and grants contact and call log permissions, and ContactFixtures inserts contacts and call log
 * rows. Most tests build the profile with openProfile's extras, and one reaches it by tapping a
 * row in the contact tab. Tests drive views, the popup menu and dialogs. They then check provider
 * rows, the clipboard, started intents and the block entries kept by SharedPreferencesManager.
 * fx.waitFor takes a named condition wherever the screen updates after an action rather than at
 * once.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.RingtoneManager
import android.net.Uri
import android.os.Process
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ProfileActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.callhistory_screen.CallHistoryProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * A getter, so each read gets the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val fx get() = ContactFixtures

    @Before
    fun setUp() {
        // Providers are registered before any fixture inserts rows or any profile queries them.
        registerProviders()
        fx.grant(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG)
    }

    /** The profile of contact [id] opened with the extras the contact list gives it. */
    private fun openProfile(id: Long, name: String, phone: String): ActivityController<ProfileActivity> =
        Robolectric.buildActivity(
            ProfileActivity::class.java,
            Intent(app, ProfileActivity::class.java).putExtra("id_contact", id)
                .putExtra("keyContact", Contact(name, name.take(1), phoneNumber = phone, id = id))
                .putExtra("is_blocked", false)
        ).setup()

    /**
     * Reads STARRED for contact id; it needs the row to exist, because getInt on a cursor with no
     * first row throws.
     */
    private fun starred(id: Long) = app.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts.STARRED),
        "${ContactsContract.Contacts._ID} = ?", arrayOf("$id"), null)!!.use { it.moveToFirst(); it.getInt(0) }

    /**
     * Opens the overflow popup, then calls its item listener with the item found by id, the path a
     * tap on that item takes.
     */
    private fun menu(profile: ProfileActivity, item: Int) {
        profile.binding.icMore.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    /** A profile opened from the contact list shows the details, the call statistics and the history, and "view all" lists that history. */
    @Test
    fun profileFromListShowsDetailsStatsAndHistory() {
        fx.addContact("Lan", "0907000001")
        fx.addContact("Bob", "0907000002")
        // Lan gets one call of each type with durations 60, 120, 0 and 0; Bob's 300 must not be
        // counted for Lan.
        fx.addCall("0907000001", CallLog.Calls.INCOMING_TYPE, 60)
        fx.addCall("0907000001", CallLog.Calls.OUTGOING_TYPE, 120)
        fx.addCall("0907000001", CallLog.Calls.MISSED_TYPE, 0)
        fx.addCall("0907000001", CallLog.Calls.REJECTED_TYPE, 0)
        fx.addCall("0907000002", CallLog.Calls.INCOMING_TYPE, 300)
        val (main, fragment) = fx.openContactTab()
        val contacts = fragment.binding.contactRecyclerView
        // Lan's row is found by its name among the list's rows, then tapped.
        fx.holder(contacts, fx.rows(contacts, R.id.tvNameContact).indexOf("Lan")).itemView.performClick()
        // The profile is built from the intent the list started for result, carrying the list's
        // own extras.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        fx.waitFor("the call statistics") { profile.binding.totalCalls.text.toString() == "4 ${app.getString(R.string.calls)}" }

        with(profile.binding) {
            assertEquals("Lan", userName.text.toString())
            assertEquals("0907000001", contactNumber.text.toString())
            // One call of each type gives a count of 1 for incoming, outgoing, missed and
            // rejected.
            assertEquals(listOf("1", "1", "1", "1"), listOf(numIncoming, numOutgoing, numMissed, numRejected).map { it.text.toString() })
            // Four calls split evenly give four slices of 1/4.
            assertEquals(listOf(0.25f, 0.25f, 0.25f, 0.25f), pieChart.slices.map { it.fraction })
            assertEquals(View.VISIBLE, pieChart.visibility)
            // Durations read as seconds: total 60 + 120 = 180 s = 00:03:00, incoming 00:01:00,
            // outgoing 00:02:00; Bob's 300 s is excluded.
            assertEquals(listOf("00:03:00", "00:01:00", "00:02:00"),
                listOf(progressTotal, progressIn, progressOut).map { it.findViewById<TextView>(R.id.timeTextView).text.toString() })
            assertEquals(4, rcvCallHistory.adapter!!.itemCount)
            viewAll.performClick()
        }
        // "View all" passes the four call rows as the itemsCall list to the history screen.
        val all = shadowOf(profile).nextStartedActivity
        assertEquals(4, all.getParcelableArrayListExtra<CallLogItem>("itemsCall")!!.size)
        val history = Robolectric.buildActivity(CallHistoryProfileActivity::class.java, all).setup().get()
        assertEquals(4, history.binding.callLogRecyclerView.adapter!!.itemCount)
    }

    /** A contact without calls shows "0 Calls", the empty chart, no "view all" and no history, also once others' calls are logged. */
    @Test
    fun statsWithNoCallsShowTheEmptyChart() {
        val id = fx.addContact("Lan", "0907000001")
        val profile = openProfile(id, "Lan", "0907000001").get()
        fun assertEmpty() = with(profile.binding) {
            assertEquals("0 ${app.getString(R.string.calls)}", totalCalls.text.toString())
            assertEquals(View.GONE, pieChart.visibility)
            assertEquals(View.VISIBLE, pieChartEmpty.visibility)
            assertEquals(View.GONE, viewAll.visibility)
            assertEquals("00:00:00", progressTotal.findViewById<TextView>(R.id.timeTextView).text.toString())
            assertEquals(0, rcvCallHistory.adapter!!.itemCount)
        }
        // Checked after a short idle, once the profile has read the empty log.
        idleFor(100)
        assertEmpty()
        // The adapter is kept by identity; a new adapter signals that the log was read again.
        val before = profile.binding.rcvCallHistory.adapter
        fx.addCall("0907000002", CallLog.Calls.INCOMING_TYPE, 30)
        fx.waitFor("the call log to be read again") { profile.binding.rcvCallHistory.adapter !== before }
        // The new call belongs to another number, so after the reread Lan's profile is still
        // empty.
        assertEmpty()
    }

    /** The favourite button stars the contact in the provider and unstars it on a second tap, the icon following. */
    @Test
    fun favouriteTogglesTheStar() {
        val id = fx.addContact("Lan", "0907000001")
        val profile = openProfile(id, "Lan", "0907000001").get()
        // Which drawable resource the favourite icon was last set from.
        fun icon() = shadowOf(profile.binding.favoriteIcon.drawable).createdFromResId
        profile.binding.favoriteIcon.performClick()
        // The provider's flag and the icon must both change before the wait ends.
        fx.waitFor("the star") { starred(id) == 1 && icon() == R.drawable.is_favorite }
        profile.binding.favoriteIcon.performClick()
        fx.waitFor("the star to go") { starred(id) == 0 && icon() == R.drawable.ic_favorite }
    }

    /** Delete asks first: cancel keeps the contact, confirming removes it (only it) and closes the profile with RESULT_OK. */
    @Test
    fun deleteAsksThenRemovesTheContact() {
        val id = fx.addContact("Lan", "0907000001")
        fx.addContact("Bob", "0907000002")
        val profile = openProfile(id, "Lan", "0907000001").get()
        menu(profile, R.id.menu_delete_contact)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        // Gives any work set off by cancel time to run before the contact row is checked.
        idleFor(500)
        // Doubles as a check that the row still exists, since starred() needs a first row.
        assertEquals(0, starred(id))
        menu(profile, R.id.menu_delete_contact)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete).performClick()
        fx.waitFor("the profile to close") { profile.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
        // All display names left in the provider, read in cursor order.
        val names = app.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts.DISPLAY_NAME), null, null, null)!!
            .use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }
        assertEquals(listOf("Bob"), names)
    }

    /** The message button opens an SMS to the number; the more menu shares the contact as text and copies the number or name and number. */
    @Test
    fun messageShareAndCopyHandTheContactOn() {
        val id = fx.addContact("Lan", "0907000001")
        // An activity is registered for this exact sms: view intent before the profile opens, so
        // the message tap can start it.
        val sms = Intent(Intent.ACTION_VIEW, Uri.parse("sms:0907000001"))
        shadowOf(app.packageManager).addResolveInfoForIntent(sms, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "sms.app"; name = "sms.app.Compose" }
        })
        val profile = openProfile(id, "Lan", "0907000001").get()
        profile.binding.messageIcon.performClick()
        assertEquals(sms.data, shadowOf(profile).nextStartedActivity.data)

        menu(profile, R.id.menu_share)
        // The started intent is a chooser; the share intent itself is in its EXTRA_INTENT.
        val shared = shadowOf(profile).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Lan") && text.contains("0907000001"))

        val clipboard = app.getSystemService(ClipboardManager::class.java)
        menu(profile, R.id.menu_copy_number)
        assertEquals("0907000001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        menu(profile, R.id.menu_copy_contact)
        // Copying the contact puts the name and number on separate lines.
        assertEquals("Lan\n0907000001", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** Blocking for a time stores the block, shows it counting down, and switching off removes it. */
    @Test
    fun blockWithTimerThenUnblock() {
        val id = fx.addContact("Lan", "0907000001")
        val controller = openProfile(id, "Lan", "0907000001")
        val profile = controller.get()
        profile.binding.switchBlock.performClick()
        // The first dialog is kept because the timer dialog opened next replaces it as the latest.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.layoutByTime).performClick()
        dialog.findViewById<View>(R.id.layoutSetTimeByTime).performClick()
        ShadowDialog.getLatestDialog().run {
            // One hour on the picker is stored below as a blockDuration of 3600, with blockType 1.
            findViewById<TimePicker>(R.id.timePicker).hour = 1
            findViewById<View>(R.id.btnSetTimer).performClick()
        }
        // Applied on the first dialog after the timer dialog has been confirmed.
        dialog.findViewById<View>(R.id.btnApply).performClick()

        val blocked = SharedPreferencesManager(app).getBlockedNumbers("key_block_PHONE_number").single()
        assertEquals(listOf("0907000001", 1, 3600), listOf(blocked.phoneNumber, blocked.blockType, blocked.blockDuration))
        assertTrue(profile.binding.switchBlock.isChecked)
        assertEquals(app.getString(R.string.blocked_for_time), profile.binding.txtBlock.text.toString())
        idleFor(60_000)
        // After 60 s of idling the countdown from 01:00:00 must read 00:5x.
        fx.waitFor("the countdown") { profile.binding.txtBlockTime.text.startsWith("00:5") }

        profile.binding.switchBlock.performClick()
        // Switching off removes the stored block entry altogether rather than keeping a disabled
        // one.
        assertEquals(emptyList<Any>(), SharedPreferencesManager(app).getBlockedNumbers("key_block_PHONE_number"))
        assertEquals(false, profile.binding.switchBlock.isChecked)
        assertEquals(app.getString(R.string.block_this_contact), profile.binding.txtBlock.text.toString())
        // Takes the activity through pause, stop and destroy once the assertions are done.
        controller.pause().stop().destroy()
    }

    /** The ringtone row asks for the write-settings permission when it is missing; with it, the picked ringtone is set on the contact. */
    @Test
    fun ringtoneNeedsWriteSettingsThenIsSetOnTheContact() {
        val id = fx.addContact("Lan", "0907000001")
        val profile = openProfile(id, "Lan", "0907000001").get()
        val appOps = app.getSystemService(AppOpsManager::class.java)
        // With the write-settings app op errored the app sees no write-settings permission, so the
        // row sends the user to the system settings page.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        profile.binding.layoutRingtone.performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(profile).nextStartedActivity.action)

        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        profile.binding.layoutRingtone.performClick()
        // With the permission, the row starts the system ringtone picker for a result.
        val picker = shadowOf(profile).nextStartedActivityForResult.intent
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.action)
        val tone = Uri.parse("content://media/internal/audio/media/7")
        // The test hands back a picked ringtone URI as the picker's result.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        fx.waitFor("the ringtone toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ringtone_setup_successful) }
        val stored = app.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts.CUSTOM_RINGTONE),
            "${ContactsContract.Contacts._ID} = ?", arrayOf("$id"), null)!!.use { it.moveToFirst(); it.getString(0) }
        // The picked URI is stored as the contact's CUSTOM_RINGTONE, the same string that was
        // handed back.
        assertEquals(tone.toString(), stored)
    }
}
