/*
 * Drives the app's call handling under Robolectric by binding CallService as Telecom would and
 * feeding it ParcelableCall objects through its IInCallService binder. It then checks the call
 * screen, the ongoing-call notification, the floating popup and the requests the app sends back,
 * which TelecomRecorder keeps in order. Each test must call bindCallService before add or update,
 * because both go through the inCall binder it stores. openScreen takes the next started activity,
 * so it only works after the service has started the call screen. forgetCalls runs after every
 * test to destroy the screens built and empty CallManager's static lists, which would otherwise
 * carry calls into the next test.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.Manifest
import android.app.NotificationManager
import android.app.role.RoleManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.telecom.ParcelableCall
import android.telecom.TelecomManager
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.android.internal.telecom.IInCallAdapter
import com.android.internal.telecom.IInCallService
import com.lorvotro.truecall.callerid.blockspam.call_helpers.CallManager
import com.lorvotro.truecall.callerid.blockspam.call_helpers.CallNotificationManager
import com.lorvotro.truecall.callerid.blockspam.call_helpers.NoCall
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen.CallActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen.CallService
import com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen.DialerActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.dial.DialActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers

/**
 * The tests expect the screen and the popup to give this number's location as "France".
 */
private const val NUMBER = "+33142685300"
/**
 * Second caller, used only where two calls run at once, so the shown number tells which call the
 * screen is on.
 */
private const val OTHER = "+442079460000"

/** Telecom's end of the in-call link: records what the app asks of each call. */
private class TelecomRecorder : IInCallAdapter.Default() {
    /**
     * Each entry is the action word and call id, plus a digit or flag where the method has one,
     * appended in the order the app asks. Tests therefore compare whole ordered lists. Methods not
     * overridden fall through to IInCallAdapter.Default and leave no entry.
     */
    val requests = mutableListOf<String>()
    override fun answerCall(callId: String, videoState: Int) { requests += "answer $callId" }
    override fun rejectCall(callId: String, rejectWithMessage: Boolean, textMessage: String?) { requests += "reject $callId" }
    override fun disconnectCall(callId: String) { requests += "disconnect $callId" }
    override fun holdCall(callId: String) { requests += "hold $callId" }
    override fun playDtmfTone(callId: String, digit: Char) { requests += "dtmf $callId $digit" }
    override fun mute(shouldMute: Boolean) { requests += "mute $shouldMute" }
    /**
     * Only the route is recorded, not the Bluetooth address, so the speaker check compares against
     * "route " followed by CallAudioState.ROUTE_SPEAKER.
     */
    override fun setAudioRoute(route: Int, bluetoothAddress: String?) { requests += "route $route" }
}

/**
 * JUnit makes a new instance per test, so telecom and screens start empty each time; only
 * CallManager's static state needs clearing by hand.
 */
@RunWith(RobolectricTestRunner::class)
class CallingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val telecom = TelecomRecorder()
    /**
     * Set only by bindCallService; add and update throw UninitializedPropertyAccessException if a
     * test calls them first.
     */
    private lateinit var inCall: IInCallService
    /**
     * Every controller openScreen built, kept so teardown can end each activity's lifecycle.
     */
    private val screens = mutableListOf<ActivityController<CallActivity>>()

    @After
    fun forgetCalls() {
        // Takes each screen through pause, stop and destroy so no call activity stays alive into
        // the next test.
        screens.forEach { it.pause().stop().destroy() }
        // CallManager lives as long as the process: drop what a test left behind.
        listOf("calls", "listeners").forEach {
            (ReflectionHelpers.getStaticField<MutableList<*>>(CallManager::class.java, it)).clear()
        }
        // Passes null so CallManager keeps no service from this test's binding.
        CallManager.setInCallService(null)
    }

    /** Binds CallService the way Telecom does and hands it Telecom's adapter. */
    private fun bindCallService(): CallService {
        // create() runs the service's onCreate before the binding, as the system would.
        val service = Robolectric.buildService(CallService::class.java).create().get()
        // Robolectric's shadow gives the service a Phone of its own, so it would ignore Telecom's
        // adapter; without it, the binding below builds the real one.
        ReflectionHelpers.setField(service, "mPhone", null)
        // Binding with the InCallService action returns the IInCallService binder, which lets the
        // test call addCall and updateCall as Telecom does.
        inCall = service.onBind(Intent(InCallService.SERVICE_INTERFACE)) as IInCallService
        // From here on, every answer, reject, hold or other request the app makes reaches the
        // recorder.
        inCall.setInCallAdapter(telecom)
        idleFor(0)
        return service
    }

    /** A call as Telecom sends it to the in-call service. */
    private fun call(id: String, number: String, state: Int, outgoing: Boolean = false, connectedFor: Long = 0) =
        ParcelableCall.ParcelableCallBuilder().setId(id).setState(state)
            .setHandle(Uri.fromParts("tel", number, null))
            .setCallDirection(if (outgoing) Call.Details.DIRECTION_OUTGOING else Call.Details.DIRECTION_INCOMING)
            .setConnectTimeMillis(if (connectedFor > 0) System.currentTimeMillis() - connectedFor else 0)
            .setChildCallIds(emptyList()).setConferenceableCallIds(emptyList())
            .createParcelableCall()

    /**
     * Sends a new call with no connect time; outgoing only changes the direction, which decides
     * the incoming or outgoing label.
     */
    private fun add(id: String, number: String, state: Int, outgoing: Boolean = false) {
        inCall.addCall(call(id, number, state, outgoing))
        idleFor(0)
    }

    /**
     * Updates always send the call as incoming. connectedFor puts the connect time that many
     * milliseconds before now, so the timer starts there: 5000 makes the screen show 00:00:05.
     */
    private fun update(id: String, number: String, state: Int, connectedFor: Long = 0) {
        inCall.updateCall(call(id, number, state, connectedFor = connectedFor))
        idleFor(0)
    }

    /** The call screen the service started. */
    private fun openScreen(): CallActivity {
        // nextStartedActivity removes the intent from the shadow's queue. A null here fails the
        // check below, which catches a service that started no screen.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, started?.component?.className)
        // Built from the started intent, so the activity receives whatever extras the service put
        // in it. setup() takes it through create, start and resume.
        return Robolectric.buildActivity(CallActivity::class.java, started).setup().also { screens += it }.get()
    }

    /** The ongoing-call notification's own view, or null when none is posted. */
    private fun notificationView(): View? =
        shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification(CallNotificationManager.CALL_NOTIFICATION_ID)?.contentView?.apply(app, FrameLayout(app))

    /**
     * A missing id fails with a NullPointerException rather than giving an empty string.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Contact lookups answer from an IO thread: let it and the main looper run. */
    private fun waitUntil(done: () -> Boolean) {
        // At most 500 rounds of 10 ms, about 5 s. If done never holds, it returns without failing,
        // and the assertions that follow report the mismatch.
        repeat(500) {
            if (done()) return
            Thread.sleep(10)
            idleFor(0)
        }
    }

    /**
     * Writes a raw contact with no account, then a name row and a phone row, each pointing at that
     * raw contact's id.
     */
    private fun addContact(name: String, number: String) {
        // The !! fails the test at once if the provider refuses the insert.
        val raw = app.contentResolver.insert(
            ContactsContract.RawContacts.CONTENT_URI,
            ContentValues().apply { putNull(ContactsContract.RawContacts.ACCOUNT_NAME) }
        )!!
        listOf(StructuredName.CONTENT_ITEM_TYPE to name, Phone.CONTENT_ITEM_TYPE to number).forEach { (type, value) ->
            app.contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                // parseId takes the trailing id of the raw contact's uri, which links both data
                // rows to it.
                put(ContactsContract.Data.RAW_CONTACT_ID, ContentUris.parseId(raw))
                put(ContactsContract.Data.MIMETYPE, type)
                // DATA1 is the column that StructuredName uses for the display name and Phone uses
                // for the number, so one column serves both rows.
                put(ContactsContract.Data.DATA1, value)
            })
        }
    }

    /** The dial pad's call button sends ACTION_CALL to DialerActivity, which places the call. */
    @Test
    fun callButtonPlacesTheCallThroughDialerActivity() {
        registerProviders()
        // With CALL_PHONE and the dialer role held, the call button sends its call to the app's
        // own DialerActivity.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_DIALER)
        val dial = Robolectric.buildActivity(DialActivity::class.java).setup().get()
        // Types the number straight into the field, as a user would with the dial pad.
        dial.binding.numberPhone.setText(NUMBER)
        dial.binding.btCall.performClick()

        // Read right after the click; a null here would fail at sent.action.
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, sent.action)
        assertEquals(DialerActivity::class.java.name, sent.component?.className)
        // The manifest routes any CALL tel: intent there too, as the dialer role requires.
        val plain = Intent(Intent.ACTION_CALL, sent.data).setPackage(app.packageName)
        assertEquals(DialerActivity::class.java.name, app.packageManager.resolveActivity(plain, 0)?.activityInfo?.name)

        // create() alone is enough: by then the call must be placed and the activity finishing.
        val dialer = Robolectric.buildActivity(DialerActivity::class.java, sent).create().get()
        // The outgoing call recorded by the TelecomManager shadow, whose address must be the typed
        // number.
        val placed = shadowOf(app.getSystemService(TelecomManager::class.java)).onlyOutgoingCall
        assertEquals(Uri.fromParts("tel", NUMBER, null), placed.address)
        assertTrue(dialer.isFinishing)
    }

    /** A DIAL tel: intent (a tapped number link) opens the dial pad and places no call. */
    @Test
    fun dialIntentOpensTheDialPadWithoutCalling() {
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", NUMBER, null))
        // Resolving with only the package set proves the manifest sends DIAL tel: intents to
        // DialerActivity.
        assertEquals(DialerActivity::class.java.name,
            app.packageManager.resolveActivity(Intent(intent).setPackage(app.packageName), 0)?.activityInfo?.name)
        Robolectric.buildActivity(DialerActivity::class.java, intent).create()

        // No outgoing call is recorded; DialerActivity hands the number on to DialActivity
        // instead.
        assertEquals(0, shadowOf(app.getSystemService(TelecomManager::class.java)).allOutgoingCalls.size)
        assertEquals(DialActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    /** A ringing call added to the bound service opens the screen and posts the notification, both naming the caller. */
    @Test
    fun addedCallOpensTheScreenWithCallerAndNotification() {
        registerProviders()
        // Without READ_CONTACTS the lookup could not find the contact and the screen would show
        // only the number.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        addContact("Marie Curie", NUMBER)
        bindCallService()
        add("c1", NUMBER, Call.STATE_RINGING)

        val screen = openScreen()
        // The name arrives only after the contact lookup finishes, so the test waits for it before
        // reading the screen.
        waitUntil { screen.binding.callerNameLabel.text.toString() == "Marie Curie" }
        with(screen.binding) {
            assertEquals("Marie Curie", callerNameLabel.text.toString())
            assertEquals(NUMBER, callerNumber.text.toString())
            assertEquals("France", txtLocationCall.text.toString())
            // A ringing, incoming call shows the incoming label, the "is calling" status and the
            // accept/decline buttons, but not the end button.
            assertEquals(app.getString(R.string.incoming_call), tvTypeCall.text.toString())
            assertEquals(app.getString(R.string.is_calling), statusCall.text.toString())
            assertEquals(View.VISIBLE, layoutButtonInComingCall.visibility)
            assertEquals(View.GONE, ivEndCall.visibility)
        }
        // The notification gets the name on its own update, so it needs a separate wait.
        waitUntil { notificationView()?.text(R.id.notification_caller_name) == "Marie Curie" }
        val notification = notificationView()!!
        assertEquals("Marie Curie", notification.text(R.id.notification_caller_name))
        assertEquals(View.VISIBLE, notification.findViewById<View>(R.id.notification_accept_call).visibility)
    }

    /** Accept on the screen answers the call; once Telecom makes it active the timer counts from its connect time. */
    @Test
    fun incomingCallAnsweredShowsTheRunningTimer() {
        bindCallService()
        add("c1", NUMBER, Call.STATE_RINGING)
        val screen = openScreen()
        // The click only sends an answer request; the screen changes state only when the update
        // from Telecom arrives below.
        screen.binding.tvAccept.performClick()
        assertEquals(listOf("answer c1"), telecom.requests)

        // Connected 5000 ms ago, so the timer reads 00:00:05 at once.
        update("c1", NUMBER, Call.STATE_ACTIVE, connectedFor = 5000)
        with(screen.binding) {
            assertEquals(View.GONE, layoutButtonInComingCall.visibility)
            assertEquals(View.VISIBLE, ivEndCall.visibility)
            assertEquals(app.getString(R.string.call_duration), statusCall.text.toString())
            assertEquals("00:00:05", tvStatus.text.toString())
            // One more second passes, so 5 s + 1 s gives 00:00:06.
            idleFor(1000)
            assertEquals("00:00:06", tvStatus.text.toString())
        }
        // Once the call is active, the notification no longer offers accept.
        assertEquals(View.GONE, notificationView()!!.findViewById<View>(R.id.notification_accept_call).visibility)
    }

    /** Mute, speaker, keypad, hold, end and add call act on the active call. */
    @Test
    fun buttonsOfAnActiveCallActOnIt() {
        bindCallService()
        // Active and outgoing, so the label reads outgoing and the in-call buttons are usable
        // without answering.
        add("c1", NUMBER, Call.STATE_ACTIVE, outgoing = true)
        val screen = openScreen()
        with(screen.binding) {
            assertEquals(app.getString(R.string.outgoing_call), tvTypeCall.text.toString())
            callToggleMicrophone.performClick()
            callToggleSpeaker.performClick()
            callDialpad.performClick()
            numberKeyboard.btnFive.performClick()
            // The pressed key shows in the keypad's field as well as going out as a DTMF tone.
            assertEquals("5", numberPhone.text.toString())
            callToggleHold.performClick()
            ivEndCall.performClick()
            callAdd.performClick()
        }
        // One entry per button in click order; opening the keypad and pressing add call send
        // nothing to Telecom.
        assertEquals(
            listOf("mute true", "route ${CallAudioState.ROUTE_SPEAKER}", "dtmf c1 5", "hold c1", "disconnect c1"),
            telecom.requests
        )
        // Add call opens the dial pad for a second number.
        assertEquals(DialActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    /** On a 360x720 dp screen the keypad's typed digits and keys stay below the caller's lines, and closing it shows the avatar again. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    fun keypadDigitsOverlapNoCallerText() {
        bindCallService()
        add("c1", NUMBER, Call.STATE_ACTIVE)
        with(openScreen().binding) {
            callDialpad.performClick()
            numberKeyboard.btnOne.performClick()
            idleFor(100)
            // getLocationInWindow fills [x, y]; index 1 is the top edge of the typed-digits field.
            val top = IntArray(2).also(numberPhone::getLocationInWindow)[1]
            // The digits' top must be at or below layoutInfo's bottom edge, its top plus its
            // height.
            assertTrue(top >= IntArray(2).also(layoutInfo::getLocationInWindow)[1] + layoutInfo.height)
            // Closing the keypad must bring the caller avatar back.
            ivClearHide.performClick()
            assertEquals(View.VISIBLE, callerAvatar.visibility)
        }
    }

    /** A second call answered puts the first on hold; when the second ends, the held one is shown again. */
    @Test
    fun secondCallAnsweredHoldsTheFirstUntilItEnds() {
        bindCallService()
        add("c1", NUMBER, Call.STATE_ACTIVE)
        val screen = openScreen()
        // A second ringing call takes over the screen, so it shows OTHER while c1 is still active.
        add("c2", OTHER, Call.STATE_RINGING)
        assertEquals(OTHER, screen.binding.callerNumber.text.toString())
        screen.binding.tvAccept.performClick()
        // Only the answer is sent; putting c1 on hold is left to Telecom, so no hold request shows
        // up.
        assertEquals(listOf("answer c2"), telecom.requests)

        // Telecom holds the first call and connects the second.
        update("c1", NUMBER, Call.STATE_HOLDING)
        update("c2", OTHER, Call.STATE_ACTIVE)
        with(screen.binding) {
            assertEquals(OTHER, callerNumber.text.toString())
            // The held call is named in its own line, "on hold" label, a colon and the number.
            assertEquals(app.getString(R.string.on_hold) + ": " + NUMBER, tvOnHold.text.toString())
        }

        // The second call ends while the first is still on hold.
        update("c2", OTHER, Call.STATE_DISCONNECTED)
        with(screen.binding) {
            assertEquals(NUMBER, callerNumber.text.toString())
            // The screen goes back to c1 with an on-hold status, and the separate held-call line
            // is hidden.
            assertEquals(app.getString(R.string.on_hold), statusCall.text.toString())
            assertEquals(View.GONE, tvOnHold.visibility)
        }
        // One call remains, so the screen stays open.
        assertTrue(!screen.isFinishing)
    }

    /** When the last call ends, the screen closes and the notification goes. */
    @Test
    fun lastCallRemovedClosesScreenAndNotification() {
        bindCallService()
        // Dialing and outgoing: the status reads "dialing", and a notification is posted before
        // any answer.
        add("c1", NUMBER, Call.STATE_DIALING, outgoing = true)
        val screen = openScreen()
        assertEquals(app.getString(R.string.dialing), screen.binding.statusCall.text.toString())
        assertTrue(notificationView() != null)

        // With the only call disconnected, the screen finishes and the notification is cancelled.
        update("c1", NUMBER, Call.STATE_DISCONNECTED)
        assertTrue(screen.isFinishing)
        assertNull(notificationView())
        // CallManager's phone state falls back to NoCall once no call is left.
        assertEquals(NoCall, CallManager.getPhoneState())
    }

    /** Decline in the notification rejects the ringing call. */
    @Test
    fun declineInTheNotificationRejectsTheCall() {
        bindCallService()
        add("c1", NUMBER, Call.STATE_RINGING)
        // Decline on a ringing call is sent as a reject, not a disconnect.
        notificationView()!!.findViewById<View>(R.id.notification_decline_call).performClick()
        idleFor(0)
        assertEquals(listOf("reject c1"), telecom.requests)
    }

    /** With screen_size other than "1", a ringing call shows the floating popup; its accept answers and opens the screen. */
    @Test
    fun popupShowsWhenScreenSizeIsNotOne() {
        // Any value other than "1" makes a ringing call show the floating popup instead of the
        // full call screen.
        SharedPreferencesManager(app).saveString("screen_size", "0")
        val service = bindCallService()
        add("c1", NUMBER, Call.STATE_RINGING)
        // No call screen starts while the popup is shown, but the notification is still posted.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(notificationView() != null)

        // The popup is added through the service's own WindowManager, so that shadow holds its
        // view.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        // single() fails unless exactly one view was added.
        val popup = windows.views.single()
        // No contact exists in this test, so the popup shows the number in the name field.
        assertEquals(NUMBER, popup.text(R.id.notification_caller_name))
        assertEquals("France", popup.text(R.id.txtLocationCall))

        popup.findViewById<View>(R.id.notification_accept_call).performClick()
        assertEquals(listOf("answer c1"), telecom.requests)
        assertEquals(CallActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // Accepting answers the call, opens the call screen and removes the popup window.
        assertEquals(0, windows.views.size)
    }
}
