package com.lorvotro.truecall.callerid.blockspam

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.ContactsContract
import android.telecom.Call
import android.telecom.CallScreeningService
import android.telecom.PhoneAccount
import android.telephony.TelephonyManager
import android.view.View
import android.widget.CompoundButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.receiver.NotificationReceiver
import com.lorvotro.truecall.callerid.blockspam.service.BlockerService
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.shadows.ShadowCallScreeningService

@RunWith(RobolectricTestRunner::class)
class BlockingTest {
    companion object {
        const val BLOCK_LIST_KEY = "key_block_PHONE_number"

        fun prefs() = SharedPreferencesManager(RuntimeEnvironment.getApplication())

        fun blockList(vararg entries: BlockedNumber) = prefs().saveBlockedNumbers(BLOCK_LIST_KEY, entries.toList())

        /**
         * Binds BlockerService as Telecom does (its CallScreeningService action) and hands it a call from
         * [number] with the tel: handle Telecom builds; returns the response it recorded, or null for none.
         */
        fun screen(number: String?, direction: Int = Call.Details.DIRECTION_INCOMING): CallScreeningService.CallResponse? {
            val service = Robolectric.buildService(BlockerService::class.java, Intent(CallScreeningService.SERVICE_INTERFACE))
                .create().bind().get()
            val details = CallDetailsBuilder.newBuilder()
                .setCallDirection(direction)
                .setHandle(number?.let { Uri.fromParts(PhoneAccount.SCHEME_TEL, it, null) })
                .build()
            service.onScreenCall(details)
            idleFor(0)
            return Shadow.extract<ShadowCallScreeningService>(service).lastRespondToCallInput.orElse(null)?.callResponse
        }

        /** The local broadcasts of [action] sent while [block] runs. */
        fun localBroadcasts(action: String, block: () -> Unit): List<Intent> {
            val app = RuntimeEnvironment.getApplication()
            val got = mutableListOf<Intent>()
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) { got += intent }
            }
            LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter(action))
            block()
            idleFor(0)
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
            return got
        }

        fun assertRejected(response: CallScreeningService.CallResponse?) {
            assertTrue(response!!.disallowCall)
            assertTrue(response.rejectCall)
            assertFalse(response.silenceCall)
        }

        fun assertAllowed(response: CallScreeningService.CallResponse?) {
            assertFalse(response!!.disallowCall)
            assertFalse(response.rejectCall)
            assertFalse(response.silenceCall)
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun homeCountryIsUs() {
        registerProviders()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("us")
    }

    @Test
    fun boundServiceRejectsACallFromABlockedNumber() {
        blockList(BlockedNumber("+12025550123", 0, 0, 0, null, "block_number", null, 0))
        assertRejected(screen("+12025550123"))
    }

    /** A block list that was saved as null reads as empty, so calls go through. */
    @Test
    fun blockListSavedAsNullScreensAsEmpty() {
        prefs().saveBlockedNumbers(BLOCK_LIST_KEY, null)
        assertAllowed(screen("+12025550123"))
    }

    @Test
    fun notificationStopEndsBusyModeAndTheBlockTabFollows() {
        prefs().saveBoolean("key_busy_mode", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.layoutBlock).performClick()
        idleFor(100)
        val busySwitch = main.findViewById<CompoundButton>(R.id.switchBusyMode)
        assertTrue(busySwitch.isChecked)

        Robolectric.buildService(BlockerService::class.java).create()
        // The Stop action the service built for its notification (a CallScreeningService can't reach
        // ShadowService, so its startForeground fails here and the notification is never posted).
        val stop = PendingIntent.getBroadcast(app, 0,
            Intent(app, NotificationReceiver::class.java).setAction(BlockerService.ACTION_STOP_SERVICE),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        stop.send()
        idleFor(0)

        assertFalse(prefs().getBoolean("key_busy_mode", true))
        assertFalse(busySwitch.isChecked)
        assertEquals(BlockerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun internationalCallsAreBlockedWhenTheSwitchIsOn() {
        prefs().saveBoolean("key_block_international_call", true)
        assertRejected(screen("+441632960961"))
        assertAllowed(screen("+12025550123"))
    }

    @Test
    fun callersNotInContactsAreBlockedWhenTheSwitchIsOn() {
        val rawId = app.contentResolver.insert(ContactsContract.RawContacts.CONTENT_URI,
            ContentValues().apply { putNull(ContactsContract.RawContacts.ACCOUNT_NAME) })!!.lastPathSegment
        app.contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Data.RAW_CONTACT_ID, rawId)
            put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            put(ContactsContract.CommonDataKinds.Phone.NUMBER, "+12025550123")
        })
        prefs().saveBoolean("key_number_not_contacts", true)
        assertAllowed(screen("+12025550123"))
        assertRejected(screen("+12025550199"))
    }

    @Test
    fun busyModeSilencesEveryCallWhenTheMethodIsSilence() {
        prefs().saveBoolean("key_busy_mode", true)
        prefs().saveInt("key_block_method", 1)
        val response = screen("+12025550123")!!
        assertFalse(response.disallowCall)
        assertFalse(response.rejectCall)
        assertTrue(response.silenceCall)
    }

    @Test
    fun blockListMatchesSeriesByStartOrEndAndCountryCodes() {
        blockList(
            BlockedNumber("+1202", 0, 0, 0, null, "block_series", 0, 0),
            BlockedNumber("0199", 0, 0, 0, null, "block_series", 1, 0),
            BlockedNumber("44", 0, 0, 0, null, "block_country", null, 0)
        )
        assertRejected(screen("+12025550100"))
        assertRejected(screen("+13125550199"))
        assertRejected(screen("+441632960961"))
        assertAllowed(screen("+13125550100"))
    }

    @Test
    fun timedEntryBlocksWithinItsWindowAndReportsTheTimeLeft() {
        blockList(BlockedNumber("+12025550123", 1, 600, 0, System.currentTimeMillis() - 10_000, "block_number", null, 0))
        var response: CallScreeningService.CallResponse? = null
        val updates = localBroadcasts(BlockerService.ACTION_BLOCK_TIMER_UPDATE) { response = screen("+12025550123") }
        assertRejected(response)
        assertTrue(updates.single().getLongExtra("remaining_time", 0) in 585L..590L)
        // ProfileActivity shows the time only for the number that it shows.
        assertEquals("+12025550123", updates.single().getStringExtra("phone_number"))
    }

    @Test
    fun expiredTimedEntryLetsTheCallThroughAndLeavesTheList() {
        val expired = BlockedNumber("+12025550123", 1, 600, 0, System.currentTimeMillis() - 700_000, "block_number", null, 0)
        blockList(expired)
        var response: CallScreeningService.CallResponse? = null
        val updates = localBroadcasts(BlockerService.ACTION_UPDATE_BLOCK_LIST) { response = screen("+12025550123") }
        assertNull(response)
        assertEquals(emptyList<BlockedNumber>(), prefs().getBlockedNumbers(BLOCK_LIST_KEY))
        assertEquals(expired, updates.single().getParcelableExtra<BlockedNumber>("updatedBlockedNumber"))
    }

    /** The exact number wins over a series that also matches; its count runs down to the last block. */
    @Test
    fun countedEntryBlocksItsCountThenLeavesTheList() {
        val series = BlockedNumber("+1202", 0, 0, 0, null, "block_series", 0, 0)
        blockList(series, BlockedNumber("+12025550123", 2, 0, 2, null, "block_number", null, 2))

        assertRejected(screen("+12025550123"))
        assertEquals(1, prefs().getBlockedNumbers(BLOCK_LIST_KEY)[1].blockCount)

        val updates = localBroadcasts(BlockerService.ACTION_UPDATE_BLOCK_LIST) { assertRejected(screen("+12025550123")) }
        assertEquals(listOf(series), prefs().getBlockedNumbers(BLOCK_LIST_KEY))
        assertEquals(0, updates.single().getParcelableExtra<BlockedNumber>("updatedBlockedNumber")!!.blockCount)
    }

    @Test
    fun unknownCallersAreAllowedAndOutgoingCallsGetNoResponse() {
        blockList(BlockedNumber("+12025550123", 0, 0, 0, null, "block_number", null, 0))
        assertAllowed(screen("+12025550100"))
        assertAllowed(screen(null))
        assertNull(screen("+12025550123", Call.Details.DIRECTION_OUTGOING))
    }
}
