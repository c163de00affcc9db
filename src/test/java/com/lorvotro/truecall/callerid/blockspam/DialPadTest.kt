/*
 * Tests the dial pad screen that the Calls tab's floating button opens. Each test seeds contacts
 * and call log rows through the CallsAndContacts helpers. It then launches MainActivity, clicks
 * the button and builds DialActivity from the intent that click started. Tests press keypad
 * buttons and read the suggestion labels. They then check the typed text, the cursor, the list
 * label, and the intents, toasts, dialogs and speed dial preferences that follow. Speed dial slots
 * are SharedPreferencesManager strings keyed by the key's digit.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.CallLog
import android.view.View
import android.widget.TextView
import com.lorvotro.truecall.callerid.blockspam.CallsAndContacts.DAY
import com.lorvotro.truecall.callerid.blockspam.CallsAndContacts.call
import com.lorvotro.truecall.callerid.blockspam.CallsAndContacts.contact
import com.lorvotro.truecall.callerid.blockspam.CallsAndContacts.labels
import com.lorvotro.truecall.callerid.blockspam.CallsAndContacts.row
import com.lorvotro.truecall.callerid.blockspam.CallsAndContacts.started
import com.lorvotro.truecall.callerid.blockspam.CallsAndContacts.waitFor
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.model.ContactInfo
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.AddContactActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen.DialerActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.dial.DialActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ProfileActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.speed_dial.SpeedDialActivity
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.calls.CallsFragment
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.contact.ContactFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DialPadTest {
    /**
     * The Robolectric application; its shadow queues the activities the screens start, which
     * started() and startedIntents() read back.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Taken once per test, so offsets such as now - 1000 and now - 2000 keep a fixed newest-first
     * order among the logged calls.
     */
    private val now = System.currentTimeMillis()
    /**
     * Bob's contact id from data(), needed where a test checks the photo row or the id passed on
     * to the contact editor.
     */
    private var bobId = 0L

    @Before
    fun data() {
        // Runs before any contact() or call() below, so the shared fixture is ready when the first
        // rows are inserted.
        CallsAndContacts.setUp()
        // Put in out of name order: the dial pad lists contacts by name.
        bobId = contact("Bob", "5559876")
        contact("Alice", "5551234")
    }

    /** Opens the dial pad the way the app does: the Calls tab's button, once the tab has loaded the log. */
    private fun openDialPad(): DialActivity {
        // setup() drives the activity to resumed, which puts CallsFragment into R.id.frame as the
        // first tab.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val calls = (main.supportFragmentManager.findFragmentById(R.id.frame) as CallsFragment).binding
        // The button is clicked only after the tab's list has its adapter, matching the doc
        // comment's order.
        waitFor { calls.callLogRecyclerView.adapter != null }
        calls.floatingActionButton.performClick()
        // Built from the intent the click really started, so any extras the Calls tab adds reach
        // DialActivity as in the app.
        val dial = Robolectric.buildActivity(DialActivity::class.java, started(DialActivity::class.java)).setup().get()
        // Returns only once the suggestion list has a row, so every test logs at least one call
        // before opening the pad.
        waitFor { (dial.binding.rvSuggested.adapter?.itemCount ?: 0) > 0 }
        return dial
    }

    /**
     * Each character is clicked on its keypad button in turn; Map.getValue throws
     * NoSuchElementException for a character with no button, such as '-'.
     */
    private fun DialActivity.press(keys: String) = keys.forEach { key ->
        with(binding.numberKeyboard) {
            mapOf('1' to btnOne, '2' to btnTwo, '3' to btnThree, '4' to btnFour, '5' to btnFive, '6' to btnSix,
                '7' to btnSeven, '8' to btnEight, '9' to btnNine, '0' to btnZero, '*' to btnStar, '#' to btnOctothorpe)
        }.getValue(key).performClick()
    }

    /**
     * Drains the shadow's queue until nextStartedActivity is null, so a second call sees only
     * intents started after the first.
     */
    private fun startedIntents() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    private fun DialActivity.suggestions(): List<String> {
        // The condition is already true, so the labels are read after one waitFor step without
        // waiting for any row count; this lets a test assert an empty list.
        waitFor { true }
        return labels(binding.rvSuggested)
    }

    @Test
    fun dialPadTypesANumberSuggestsMatchesAndCallsIt() {
        // Bob's missed call is the newer one, so with nothing typed Bob is listed before 5550000.
        call("5559876", CallLog.Calls.MISSED_TYPE, now - 1000)
        call("5550000", CallLog.Calls.OUTGOING_TYPE, now - 2000)
        // Made default dialer so the call button's intent is expected at DialerActivity.
        CallsAndContacts.beDefaultDialer()
        val dial = openDialPad()
        assertEquals(app.getString(R.string.suggested), dial.binding.tvLabel.text.toString())
        assertEquals(listOf("Bob", "5550000"), dial.suggestions())

        // "5552" is contained in none of 5559876, 5551234 or 5550000, hence the empty suggestion
        // list below.
        dial.press("5552")
        assertEquals("5552", dial.binding.numberPhone.text.toString())
        assertEquals(emptyList<String>(), dial.suggestions())
        // The cursor is at the end, so clear drops the last digit: "5552" becomes "555".
        dial.binding.ivClear.performClick()
        assertEquals("555", dial.binding.numberPhone.text.toString())
        assertEquals(app.getString(R.string.all_contacts), dial.binding.tvLabel.text.toString())
        // "555" matches all three numbers: contacts first by name (Alice before Bob although
        // inserted after him), then the logged number that has no contact.
        assertEquals(listOf("Alice", "Bob", "5550000"), dial.suggestions())

        dial.binding.btCall.performClick()
        val intent = started(DialerActivity::class.java)
        // The typed text itself is dialled, not a suggestion: tel:555.
        assertEquals(Intent.ACTION_CALL to "tel:555", intent.action to intent.data.toString())
    }

    /** A blocked number tapped among the suggestions opens its profile as blocked, as the Calls tab does. */
    @Test
    fun blockedSuggestionOpensItsProfileAsBlocked() {
        call("5550000", CallLog.Calls.OUTGOING_TYPE, now - 1000)
        // The blocked entry's number equals the only logged number, so the one suggestion row is
        // the blocked one.
        BlockingTest.blockList(BlockedNumber("5550000", 0, 0, 0, null, "block_number", null, 0))
        // The row is found by its label, the bare number, since 5550000 belongs to no contact.
        row(openDialPad().binding.rvSuggested, "5550000").performClick()
        assertTrue(started(ProfileActivity::class.java).getBooleanExtra("is_blocked", false))
    }

    /** A contact with a blank name is listed by number, and a row reused for it after a photo shows the plain avatar. */
    @Test
    fun blankNamedContactShowsItsNumberAndThePlainAvatarInSuggestionsAndSpeedDial() {
        // Bob gets a photo so row 0 draws it; row 1, the blank-named contact, must then not keep
        // that photo when its holder is reused.
        CallsAndContacts.photo(bobId)
        // A name of one space counts as blank, so the row's label falls back to 5557777 as
        // asserted below.
        contact(" ", "5557777")
        call("5559876", CallLog.Calls.MISSED_TYPE, now - 1000)
        call("5557777", CallLog.Calls.INCOMING_TYPE, now - 2000)
        val suggested = openDialPad().binding.rvSuggested
        assertEquals(listOf("Bob", "5557777"), labels(suggested))
        // The suggestion list expects ic_avt for the plain avatar, while speed dial below expects
        // ic_avatar.
        assertEquals(R.drawable.ic_avt, CallsAndContacts.recycledAvatar(suggested, 0, 1))

        // Slots "2" and "3" hold the two numbers, giving speed dial rows 0 (Bob, with photo) and 1
        // (blank name).
        SharedPreferencesManager(app).saveString("2", "5559876")
        SharedPreferencesManager(app).saveString("3", "5557777")
        val speedDial = Robolectric.buildActivity(SpeedDialActivity::class.java).setup().get().binding.speedDialRecyclerView
        waitFor { speedDial.adapter != null }
        assertEquals(R.drawable.ic_avatar, CallsAndContacts.recycledAvatar(speedDial, 0, 1))
    }

    @Test
    fun emptyInputSuggestsTheThreeNewestNumbersOfTheLogOnce() {
        // Trace: 5551234 is logged twice, yet Alice takes one slot. The three newest distinct
        // numbers are Alice, 5550001 and 5550002, and 5550003, two days old, is left out.
        call("5551234", CallLog.Calls.INCOMING_TYPE, now - 1000)
        call("5550001", CallLog.Calls.OUTGOING_TYPE, now - 2000)
        call("5551234", CallLog.Calls.MISSED_TYPE, now - 3000)
        call("5550002", CallLog.Calls.INCOMING_TYPE, now - DAY)
        call("5550003", CallLog.Calls.INCOMING_TYPE, now - 2 * DAY)
        assertEquals(listOf("Alice", "5550001", "5550002"), openDialPad().suggestions())
    }

    @Test
    fun typedDigitsListMatchingContactsByNameThenOtherLoggedNumbersOnce() {
        // "98" is matched anywhere in the number: 5559876 (Bob) and 5550098 match, 5551111 and
        // Alice's 5551234 do not.
        call("5559876", CallLog.Calls.INCOMING_TYPE, now - 1000)
        call("5550098", CallLog.Calls.OUTGOING_TYPE, now - 2000)
        call("5550098", CallLog.Calls.MISSED_TYPE, now - 3000)
        call("5551111", CallLog.Calls.MISSED_TYPE, now - 4000)
        val dial = openDialPad()
        dial.press("98")
        // Bob is listed by name once, and 5550098 appears once despite its two log rows.
        assertEquals(listOf("Bob", "5550098"), dial.suggestions())
    }

    @Test
    fun keysInsertAtTheCursorAndClearDeletesTheDigitBeforeIt() {
        call("5550000", CallLog.Calls.OUTGOING_TYPE, now)
        val dial = openDialPad()
        dial.press("123")
        // The cursor goes after '1', so the next key is inserted there: "1" + "9" + "23".
        dial.binding.numberPhone.setSelection(1)
        dial.press("9")
        // After insertion the cursor sits right after the new digit, at index 2.
        assertEquals("1923" to 2, dial.binding.numberPhone.text.toString() to dial.binding.numberPhone.selectionStart)
        dial.binding.ivClear.performClick()
        // Clear deletes the '9' before the cursor and leaves the cursor at 1.
        assertEquals("123" to 1, dial.binding.numberPhone.text.toString() to dial.binding.numberPhone.selectionStart)
        dial.binding.numberPhone.setSelection(0)
        // With the cursor at 0 there is no digit before it, so the text stays "123".
        dial.binding.ivClear.performClick()
        assertEquals("123", dial.binding.numberPhone.text.toString())
    }

    @Test
    fun smsOptionOpensMessagingForTheTypedNumberOrSaysNoAppIsThere() {
        call("5550000", CallLog.Calls.OUTGOING_TYPE, now)
        val dial = openDialPad()
        dial.press("5557")
        dial.binding.tvSendMessage.performClick()
        // With no activity resolving SENDTO, a toast is shown and no SENDTO intent is started.
        assertEquals("No messaging app found", ShadowToast.getTextOfLatestToast())
        assertTrue(startedIntents().none { it.action == Intent.ACTION_SENDTO })

        // The test registers a resolvable activity for the exact smsto:5557 intent, then repeats
        // the tap.
        val sms = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:5557"))
        shadowOf(app.packageManager).addResolveInfoForIntent(sms, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "sms.app"; name = "sms.app.Compose" }
        })
        dial.binding.tvSendMessage.performClick()
        // startedIntents() was drained above, so only the second tap's intents are seen here.
        assertEquals(listOf("smsto:5557"), startedIntents().filter { it.action == Intent.ACTION_SENDTO }.map { it.data.toString() })
    }

    @Test
    fun createOrAddToContactOfferedForANewNumberOpenTheirScreens() {
        call("5550000", CallLog.Calls.OUTGOING_TYPE, now)
        val dial = openDialPad()
        // The full number of an existing contact hides the create-contact option.
        dial.press("5559876")
        // Read only to let the screen catch up before the visibility check.
        dial.suggestions()
        assertEquals(View.GONE, dial.binding.tvCreateContact.visibility)
        // setText bypasses the keypad; an unknown number makes the option visible.
        dial.binding.numberPhone.setText("5557")
        dial.suggestions()
        assertEquals(View.VISIBLE, dial.binding.tvCreateContact.visibility)

        dial.binding.tvCreateContact.performClick()
        assertEquals("5557", started(AddContactActivity::class.java).getStringExtra("phoneNumber"))

        dial.binding.tvReplaceContact.performClick()
        // Lets the picker's fragment transaction commit before findFragmentById reads the
        // container.
        waitFor { true }
        val picker = dial.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ContactFragment
        waitFor { CallsAndContacts.rows(picker.binding.contactRecyclerView).any { "Bob" in it } }
        row(picker.binding.contactRecyclerView, "Bob").performClick()
        val edit = started(AddContactActivity::class.java)
        // Replacing hands the editor the action "replace", the picked contact's id and a
        // ContactInfo carrying the typed number 5557.
        assertEquals(Triple("replace", bobId, "5557"), Triple(
            edit.getStringExtra("actionType"), edit.getLongExtra("id_contact", 0),
            edit.getParcelableExtra("keyContact", ContactInfo::class.java)?.phone
        ))
    }

    @Test
    fun longPressOnAnEmptyKeyAssignsAContactThatTheKeyThenCallsAndSpeedDialLists() {
        call("5550000", CallLog.Calls.OUTGOING_TYPE, now)
        CallsAndContacts.beDefaultDialer()
        val dial = openDialPad()
        // A long press on key 2 with no slot stored opens a dialog; its R.id.tvDelete view is the
        // one that leads to the contact picker.
        dial.binding.numberKeyboard.btnTwo.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        waitFor { true }
        val picker = dial.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ContactFragment
        waitFor { CallsAndContacts.rows(picker.binding.contactRecyclerView).any { "Bob" in it } }
        row(picker.binding.contactRecyclerView, "Bob").performClick()
        waitFor { true }
        // Picking Bob stores his number under slot "2".
        assertEquals("5559876", SharedPreferencesManager(app).getString("2", ""))
        assertEquals(app.getString(R.string.the_contact_has_been_assigned_to_the_speed_dial), ShadowToast.getTextOfLatestToast())
        // After assignment the picker fragment has been removed from the container.
        assertNull(dial.supportFragmentManager.findFragmentById(R.id.fragmentContainer))

        dial.binding.numberKeyboard.btnTwo.performLongClick()
        // Once slot "2" is set, a long press on key 2 calls the stored number directly.
        assertEquals("tel:5559876", started(DialerActivity::class.java).data.toString())

        val speedDial = Robolectric.buildActivity(SpeedDialActivity::class.java).setup().get()
        waitFor { speedDial.binding.speedDialRecyclerView.adapter != null }
        val list = speedDial.binding.speedDialRecyclerView
        assertEquals(listOf("Bob"), labels(list))
        // The row's tvNumber shows the slot's digit, not the phone number.
        assertEquals("2", row(list, "Bob").findViewById<TextView>(R.id.tvNumber).text.toString())
        row(list, "Bob").findViewById<View>(R.id.ivRemove).performClick()
        assertEquals(View.VISIBLE, speedDial.binding.tvEmpty.visibility)
        // Removing the row leaves slot "2" reading "", the same value getString returns for a
        // missing key.
        assertEquals("", SharedPreferencesManager(app).getString("2", ""))
    }
}
