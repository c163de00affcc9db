/*
 * Drives the block tab of MainActivity and BlockListActivity under Robolectric by clicking views
 * and dialog buttons. Each test then checks the list stored under BLOCK_LIST_KEY, the
 * BlockerService start and stop intents recorded for the application, and the rows shown on
 * screen. Dialogs are read back through ShadowDialog's latest dialog, so every step acts on
 * whatever the previous tap opened. Each tap is followed by idleFor(100) before the next step, and
 * registerProviders runs before each test.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.lorvotro.truecall.callerid.blockspam.BlockingTest.Companion.BLOCK_LIST_KEY
import com.lorvotro.truecall.callerid.blockspam.BlockingTest.Companion.assertRejected
import com.lorvotro.truecall.callerid.blockspam.BlockingTest.Companion.blockList
import com.lorvotro.truecall.callerid.blockspam.BlockingTest.Companion.prefs
import com.lorvotro.truecall.callerid.blockspam.BlockingTest.Companion.screen
import com.hbb20.CountryCodePicker
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.service.BlockerService
import com.lorvotro.truecall.callerid.blockspam.ui.activity.block_list.BlockListActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.block.BlockViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BlockManageTest {
    /**
     * Robolectric's application. Its shadow records the services and activities started during a
     * test, and it resolves the string resources that rows are compared against.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun providers() = registerProviders()

    /**
     * Every call builds a new MainActivity, so a second call shows what reloads from preferences.
     */
    private fun openBlockTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.layoutBlock).performClick()
        idleFor(100)
        return main
    }

    private fun Activity.tap(id: Int) { findViewById<View>(id).performClick(); idleFor(100) }

    /**
     * The newest dialog shown anywhere, so a handle kept earlier goes stale once another dialog
     * opens.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun Dialog.tap(id: Int) { findViewById<View>(id).performClick(); idleFor(100) }

    /** Picks [hour]:[minute] in the set-time dialog opened by tapping [id] of this dialog or screen. */
    private fun setTime(open: () -> Unit, hour: Int, minute: Int) {
        open()
        val picker = dialog()
        // Sets hour and minute directly on the TimePicker, then confirms. For example, 1 and 30
        // show as "01:30:00", and the entry stores 1·3600 + 30·60 = 5400.
        picker.findViewById<TimePicker>(R.id.timePicker).apply { this.hour = hour; this.minute = minute }
        picker.tap(R.id.btnSetTimer)
    }

    /**
     * Each laid-out row becomes [number, block type, duration]. A hidden TextView reads as "", so
     * a row with no duration has "" in its third slot.
     */
    private fun rows(list: BlockListActivity): List<List<String>> {
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerBlockList)
        return (0 until recycler.childCount).map { i ->
            val row = recycler.getChildAt(i)
            listOf(R.id.txtNumber, R.id.txtBlockType, R.id.txtDuration)
                .map { id -> row.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" } }
        }
    }

    @Test
    fun numberAddedThroughTheDialogShowsInTheBlockList() {
        val main = openBlockTab()
        main.tap(R.id.layoutPhoneNumber)
        dialog().findViewById<EditText>(R.id.edtNumber).setText("+12025550123")
        dialog().tap(R.id.layoutPermanent)
        dialog().tap(R.id.btnApply)
        // Applying the dialog starts BlockerService; nextStartedService takes that recorded intent
        // off the queue.
        assertEquals(BlockerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        main.tap(R.id.layoutBlockList)
        // The tap only records the intent, so the test builds BlockListActivity from it.
        val open = shadowOf(app).nextStartedActivity
        val list = Robolectric.buildActivity(BlockListActivity::class.java, open).setup().get()
        idleFor(100)
        // A permanent block has no duration, so its third column is empty.
        assertEquals(listOf(listOf("+12025550123", app.getString(R.string.permanent), "")), rows(list))
    }

    @Test
    fun seriesAndCountryDialogsStoreTheirBlockTypes() {
        val main = openBlockTab()
        main.tap(R.id.layoutNumberSeries)
        val series = dialog()
        series.findViewById<EditText>(R.id.edtNumber).setText("0199")
        series.findViewById<Spinner>(R.id.spinnerType).setSelection(1)
        series.tap(R.id.layoutByCount)
        series.findViewById<EditText>(R.id.edtCount).setText("3")
        series.tap(R.id.btnApply)

        main.tap(R.id.layoutCountryCode)
        val country = dialog()
        // The country is chosen by its name code, "GB", but stored by its calling code, "44", as
        // the assertion below shows.
        country.findViewById<CountryCodePicker>(R.id.countryCodePicker).setCountryForNameCode("GB")
        country.tap(R.id.layoutByTime)
        setTime({ country.tap(R.id.layoutSetTimeByTime) }, 1, 30)
        assertEquals("01:30:00", country.findViewById<TextView>(R.id.txtTime).text.toString())
        // The start time must fall between one second before the tap and the moment of the check.
        val before = System.currentTimeMillis()
        country.tap(R.id.btnApply)
        // Each block starts the blocker, as a number's does.
        assertEquals(2, generateSequence { shadowOf(app).nextStartedService }.count { it.component!!.className == BlockerService::class.java.name })

        // Entries are kept in the order they were added, so the series is at index 0 and the
        // country at index 1.
        val stored = prefs().getBlockedNumbers(BLOCK_LIST_KEY)
        assertEquals(BlockedNumber("0199", 2, 0, 3, null, "block_series", 1, 3), stored[0])
        val byTime = stored[1]
        assertEquals(BlockedNumber("44", 1, 5400, 0, byTime.startTime, "block_country", null, 0), byTime)
        assertTrue(byTime.startTime!! in before - 1000..System.currentTimeMillis())
    }

    @Test
    fun blockMethodAndSwitchesPersist() {
        val main = openBlockTab()
        // Choosing the ringtone method stores 1 under key_block_method. A reloaded tab shows this
        // as the ringtone_silent label.
        main.tap(R.id.layoutBlockMethod)
        dialog().tap(R.id.layoutRingtone)
        main.tap(R.id.switchNumberNotContact)
        main.tap(R.id.switchInternational)
        assertEquals(1, prefs().getInt("key_block_method", 0))
        assertTrue(prefs().getBoolean("key_number_not_contacts", false))
        assertTrue(prefs().getBoolean("key_block_international_call", false))

        val again = openBlockTab()
        assertEquals(app.getString(R.string.ringtone_silent), again.findViewById<TextView>(R.id.txtBlockMethod).text.toString())
        assertTrue(again.findViewById<CompoundButton>(R.id.switchNumberNotContact).isChecked)
        assertTrue(again.findViewById<CompoundButton>(R.id.switchInternational).isChecked)
    }

    @Test
    fun busyModeSwitchStartsTheBlockerAndItsTimerCountsDownUntilSwitchedOff() {
        val main = openBlockTab()
        val label = main.findViewById<TextView>(R.id.txtTimeBlockAll)
        // Switching busy mode on stores true and starts the blocker. Until a time is set, the
        // label reads all_time.
        main.tap(R.id.switchBusyMode)
        assertTrue(prefs().getBoolean("key_busy_mode", false))
        assertEquals(BlockerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The blocker calls startForeground with no foregroundServiceType, which Android 14 refuses to apps targeting it.
        assertTrue(app.applicationInfo.targetSdkVersion < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        assertEquals(app.getString(R.string.all_time), label.text.toString())

        // A time of 0:01 means 60 seconds, so the first tick shows 00:00:59.
        setTime({ main.tap(R.id.layoutSetTimeBlockAll) }, 0, 1)
        // The countdown runs on real time, so the loop sleeps and idles for up to ten seconds
        // until the label leaves all_time.
        val deadline = System.currentTimeMillis() + 10_000
        while (label.text.toString() == app.getString(R.string.all_time) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            idleFor(0)
        }
        assertEquals("00:00:59", label.text.toString())

        // Switching off stores false, stops the service and resets the label to 00:00:00.
        main.tap(R.id.switchBusyMode)
        assertFalse(prefs().getBoolean("key_busy_mode", true))
        assertEquals(BlockerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals("00:00:00", label.text.toString())
    }

    /** Rows show the remaining count or time; spent and expired entries are dropped; the screener's count update shows; a row goes after confirmation. */
    @Test
    fun blockListShowsWhatIsLeftAndRemovesAnEntryAfterConfirmation() {
        val now = System.currentTimeMillis()
        val number = BlockedNumber("+12025550123", 0, 0, 0, null, "block_number", null, 0)
        val country = BlockedNumber("44", 1, 600, 0, now, "block_country", null, 0)
        // +12025550100 started 700 s ago with a 600 s limit and has expired. +12025550101 has 0 of
        // its 3 blocks left. Neither shows as a row. The country row gets a "+" and shows its 600
        // s as 00:10:00.
        blockList(
            number,
            BlockedNumber("0199", 2, 0, 2, null, "block_series", 1, 5),
            country,
            BlockedNumber("+12025550100", 1, 600, 0, now - 700_000, "block_number", null, 0),
            BlockedNumber("+12025550101", 2, 0, 0, null, "block_number", null, 3)
        )
        val list = Robolectric.buildActivity(BlockListActivity::class.java).setup().get()
        idleFor(100)
        assertEquals(
            listOf(
                listOf("+12025550123", app.getString(R.string.permanent), ""),
                listOf("0199", app.getString(R.string.remaining_call_block_count), "2/5"),
                listOf("+44", app.getString(R.string.blocked_for_time), "00:10:00")
            ), rows(list)
        )

        // The rejected call is counted against the series row, whose remaining count goes from 2
        // to 1 while the list is open.
        assertRejected(screen("+13125550199"))
        idleFor(100)
        assertEquals("1/5", rows(list)[1][2])

        // Tapping the series row opens the remove dialog. After confirmation, the stored list
        // holds only the number and the country, so the spent and expired entries are also gone
        // from storage.
        list.findViewById<RecyclerView>(R.id.recyclerBlockList).getChildAt(1).performClick()
        idleFor(100)
        dialog().tap(R.id.btnConfirm)
        assertEquals(listOf("+12025550123", "+44"), rows(list).map { it[0] })
        assertEquals(listOf(number, country), prefs().getBlockedNumbers(BLOCK_LIST_KEY))

        // A number that is no contact has no profile to open: it gets the same remove dialog.
        val seriesDialog = dialog()
        // This dialog opens later than the click, so the test waits until the latest dialog is no
        // longer the series one.
        list.findViewById<RecyclerView>(R.id.recyclerBlockList).getChildAt(0).performClick()
        CallsAndContacts.waitFor { dialog() != seriesDialog }
        dialog().tap(R.id.btnConfirm)
        assertEquals(listOf(country), prefs().getBlockedNumbers(BLOCK_LIST_KEY))
    }

    @Test
    fun blockedNumberListRoundTripsAndUpdatesTheEntryWithTheSameNumber() {
        val a = BlockedNumber("+12025550123", 2, 0, 3, null, "block_number", null, 3)
        val b = BlockedNumber("0199", 1, 600, 0, 1_000L, "block_series", 1, 0)
        prefs().saveBlockedNumbers(BLOCK_LIST_KEY, listOf(a, b))
        assertEquals(listOf(a, b), prefs().getBlockedNumbers(BLOCK_LIST_KEY))

        // Entries are matched by phone number. A copy with a changed count replaces a, while a
        // copy with a new number matches nothing and changes nothing.
        prefs().updateBlockedNumber(BLOCK_LIST_KEY, a.copy(blockCount = 2))
        prefs().updateBlockedNumber(BLOCK_LIST_KEY, a.copy(phoneNumber = "+19995550000"))
        assertEquals(listOf(a.copy(blockCount = 2), b), prefs().getBlockedNumbers(BLOCK_LIST_KEY))
    }

    @Test
    fun addingABlockedNumberAppendsOrReplacesTheEntryWithTheSameNumber() {
        val viewModel = BlockViewModel()
        val a = BlockedNumber("+12025550123", 0, 0, 0, null, "block_number", null, 0)
        val b = BlockedNumber("44", 0, 0, 0, null, "block_country", null, 0)
        viewModel.addBlockedNumber(prefs(), a)
        viewModel.addBlockedNumber(prefs(), b)
        val aByCount = a.copy(blockType = 2, blockCount = 4, totalBlockCount = 4)
        // Adding the same number again replaces a in its place, so it stays ahead of b and the
        // list does not grow.
        viewModel.addBlockedNumber(prefs(), aByCount)
        assertEquals(listOf(aByCount, b), viewModel.getBlockedNumbers(prefs()))
    }
}
