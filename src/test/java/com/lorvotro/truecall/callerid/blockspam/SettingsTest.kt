/*
 * Drives the Setting tab of MainActivity and the features it configures, then checks what
 * Robolectric's shadows recorded: saved preferences, started intents, toasts, app ops, window
 * views and the interruption filter. Most tests start from openSettings and click binding views.
 * The ringtone tests deliver a picked URI back through the picker's result. The screen-size test
 * plays Telecom's side against CallService to show that the saved preference decides between a
 * popup window and CallActivity. ShadowRingtoneWriteRefused replaces RingtoneManager's write in
 * one test so that the failure toast can be reached.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.RingtoneManager
import android.net.Uri
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.telecom.Call
import android.telecom.InCallService
import android.telecom.ParcelableCall
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import com.android.internal.telecom.IInCallAdapter
import com.android.internal.telecom.IInCallService
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.ui.activity.caller_screen.CallerScreenActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen.CallActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen.CallService
import com.lorvotro.truecall.callerid.blockspam.ui.activity.language.LanguageActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.policy.PrivacyPolicyActivity
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.setting.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

/** RingtoneManager on a device where the write is refused, as Settings does without write-settings access. */
@Implements(RingtoneManager::class)
class ShadowRingtoneWriteRefused {
    companion object {
        @JvmStatic
        @Implementation
        fun setActualDefaultRingtoneUri(context: Context, type: Int, ringtoneUri: Uri?): Unit =
            throw SecurityException("${context.packageName} was not granted this permission: android.permission.WRITE_SETTINGS.")
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Both are getters, so each use reads the current application and builds a new
     * SharedPreferencesManager over it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesManager(app)

    /** The app's main screen with its Setting tab chosen. */
    private fun openSettings(): Pair<MainActivity, SettingFragment> {
        registerProviders()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The idle step comes before findFragmentById, whose result is cast with as; the cast
        // throws if R.id.frame does not hold a SettingFragment yet.
        main.binding.layoutSetting.performClick()
        idleFor(100)
        return main to main.supportFragmentManager.findFragmentById(R.id.frame) as SettingFragment
    }

    /** Write-settings access as the system screen grants it: the app op is allowed. */
    private fun grantWriteSettings() = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)

    /** An app that answers [filter], so intents of that kind resolve. */
    private fun installAppFor(name: String, filter: IntentFilter) {
        val component = ComponentName("com.example.$name", "com.example.$name.Main")
        // Implicit intents passed to startActivity only resolve to activities whose filter carries
        // CATEGORY_DEFAULT, so every filter gets it.
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        // The component is registered with the shadow package manager before a filter is attached
        // to it.
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component, filter)
    }

    /** The switches are kept for the next visit, a picked ringtone is applied and each row sends its intent. */
    @Test
    fun settingTabKeepsSwitchesAppliesRingtoneAndOpensItsRows() {
        val (main, first) = openSettings()
        first.binding.switchMissedCall.performClick()
        first.binding.switchRemind.performClick()
        // Leaving for the Call tab and coming back builds a new SettingFragment, so its checked
        // switches must come from what was saved.
        main.binding.layoutCall.performClick()
        main.binding.layoutSetting.performClick()
        idleFor(100)
        val settings = main.supportFragmentManager.findFragmentById(R.id.frame) as SettingFragment
        assertTrue(settings.binding.switchMissedCall.isChecked && settings.binding.switchRemind.isChecked)
        // Both reads default to false, so this passes only if each key was written as true.
        assertTrue(prefs.getBoolean("key_missed_call_notification", false) && prefs.getBoolean("key_remind_missed_call", false))

        grantWriteSettings()
        settings.binding.layoutRingtone.performClick()
        // peek leaves the intent queued. The same intent is then handed to receiveResult, which
        // uses it to find the matching request.
        val picker = shadowOf(main).peekNextStartedActivityForResult().intent
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.action)
        assertEquals("Select Default Ringtone", picker.getStringExtra(RingtoneManager.EXTRA_RINGTONE_TITLE))
        val tone = Uri.parse("content://media/internal/audio/media/7")
        // The picked URI is returned under EXTRA_RINGTONE_PICKED_URI. The test then reads back the
        // system's default ringtone and the latest toast.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        idleFor(100)
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
        assertEquals(app.getString(R.string.ringtone_setup_successful), ShadowToast.getTextOfLatestToast())

        installAppFor("share", IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
        installAppFor("mail", IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
        // Earlier clicks left intents queued on the application. Clearing them lets each tap below
        // read the intent its own row started.
        shadowOf(app).clearNextStartedActivities()
        // tap clicks a row and takes the next started activity off the application's queue, so
        // each call consumes one intent.
        fun tap(row: View): Intent = row.performClick().let { shadowOf(app).nextStartedActivity }
        assertEquals(LanguageActivity::class.java.name, tap(settings.binding.layoutLanguage).component?.className)
        assertEquals(CallerScreenActivity::class.java.name, tap(settings.binding.layoutCallerScreen).component?.className)
        assertEquals(PrivacyPolicyActivity::class.java.name, tap(settings.binding.layoutPolicy).component?.className)
        // Policy and data disclosure both open PrivacyPolicyActivity, and only the component class
        // is compared.
        assertEquals(PrivacyPolicyActivity::class.java.name, tap(settings.binding.layoutDataDisclosure).component?.className)
        // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does. The !!
        // fails the test if it is absent.
        val share = tap(settings.binding.layoutShareApp).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(app.getString(R.string.link_app_in_store), share.getStringExtra(Intent.EXTRA_TEXT))
        val mail = tap(settings.binding.layoutFeedBack)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // EXTRA_EMAIL holds an array. Converting it to a list lets assertEquals compare contents,
        // because arrays compare by identity.
        assertEquals(listOf(app.getString(R.string.email_feedback)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(app.getString(R.string.title_feedback), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    /** The policy screen loads the policy URL in its WebView. */
    @Test
    fun privacyPolicyLoadsThePolicyUrl() {
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        val webView = policy.findViewById<WebView>(R.id.webView)
        // The WebView shadow records the last URL given to loadUrl, so no page is fetched.
        assertEquals(policy.getString(R.string.privacy_policy_url), shadowOf(webView).lastLoadedUrl)
    }

    /** Feedback with no app able to send an email says so instead of failing silently. */
    @Test
    fun feedbackWithoutAnEmailAppShowsGmailAppNotFound() {
        val (_, settings) = openSettings()
        // Only the system's chooser is there, as on every device.
        installAppFor("chooser", IntentFilter(Intent.ACTION_CHOOSER))
        // With checkActivities(true), starting an intent that resolves to nothing throws
        // ActivityNotFoundException. The mail intent finds no handler, and the screen must turn
        // that into the gmail_app_not_found toast.
        shadowOf(app).checkActivities(true)
        settings.binding.layoutFeedBack.performClick()
        assertEquals(app.getString(R.string.gmail_app_not_found), ShadowToast.getTextOfLatestToast())
    }

    /** A tap on do-not-disturb without policy access asks for it and leaves the switch off; with access it turns DND on. */
    @Test
    fun doNotDisturbAsksForAccessBeforeSwitching() {
        val (_, settings) = openSettings()
        // A settings app that answers the policy-access action is installed, so the intent
        // resolves when the screen starts it.
        installAppFor("settings", IntentFilter(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
        val switch = settings.binding.switchNotDisturb
        // tap sends a down event and then an up event at point (1, 1) straight to
        // dispatchTouchEvent, so both touch listeners and click handling on the switch see the
        // gesture.
        fun tap() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            switch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, 1f, 1f, 0))
        }
        tap()
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // Without access the switch must stay unchecked. The call to nextStartedActivity above has
        // already consumed the settings intent.
        assertFalse(switch.isChecked)

        val notificationManager = app.getSystemService(NotificationManager::class.java)
        // Once access is granted, the second tap must set the filter to NONE, which allows no
        // interruptions, and leave the switch checked.
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true)
        tap()
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, notificationManager.currentInterruptionFilter)
        assertTrue(switch.isChecked)
    }

    /** A ringtone the system refuses to write is reported as failed. */
    @Test
    @Config(shadows = [ShadowRingtoneWriteRefused::class])
    fun refusedRingtoneWriteShowsRingtoneSetupFailed() {
        val (main, settings) = openSettings()
        grantWriteSettings()
        settings.binding.layoutRingtone.performClick()
        val picker = shadowOf(main).peekNextStartedActivityForResult().intent
        val tone = Uri.parse("content://media/internal/audio/media/7")
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        idleFor(100)
        assertEquals(app.getString(R.string.ringtone_setup_failed), ShadowToast.getTextOfLatestToast())
    }

    /** Classic, saved by the setting, lets CallService show a ringing call as a popup; full screen opens the call screen. */
    @Test
    fun screenSizeSettingDecidesPopupOrCallScreen() {
        val (_, settings) = openSettings()
        // Telecom binds the in-call service, gives it an adapter and then hands it each call.
        val bind = Intent(InCallService.SERVICE_INTERFACE)
        // onBind returns the service's binder. Stub.asInterface wraps it so that the test can make
        // the calls Telecom would make.
        val service = Robolectric.buildService(CallService::class.java, bind).create().get()
        val telecom = IInCallService.Stub.asInterface(service.onBind(bind))
        // The generated Default adapter gives every method a no-op body, so calls from the service
        // back to Telecom do nothing.
        telecom.setInCallAdapter(object : IInCallAdapter.Default() {})
        // Builds an incoming ParcelableCall with the given id and state and empty child and
        // conferenceable lists. Passing the same id to updateCall refers to the call added
        // earlier.
        fun call(id: String, state: Int) = ParcelableCall.ParcelableCallBuilder().setId(id).setState(state)
            .setHandle(Uri.fromParts("tel", "+12025550100", null)).setCallDirection(Call.Details.DIRECTION_INCOMING)
            .setChildCallIds(emptyList()).setConferenceableCallIds(emptyList()).createParcelableCall()
        // The service's WindowManager shadow lists the views added to it. The popup counts as
        // shown when one of them contains R.id.txtLocationCall.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        fun popupShown() = windows.views.any { it.findViewById<View>(R.id.txtLocationCall) != null }

        settings.binding.txtClassic.performClick()
        // Each read's default differs from the expected value ("1" here, "0" below), so the
        // assertion only passes if the click wrote the key.
        assertEquals("0", prefs.getString("screen_size", "1"))
        // Clearing first means a null at the check below proves the ringing call started no
        // activity.
        shadowOf(app).clearNextStartedActivities()
        telecom.addCall(call("1", Call.STATE_RINGING))
        idleFor(100)
        assertTrue(popupShown())
        assertNull(shadowOf(app).nextStartedActivity)
        // Each call is disconnected before the next step, so only one call is live at a time.
        telecom.updateCall(call("1", Call.STATE_DISCONNECTED))
        idleFor(100)

        settings.binding.txtFullScreen.performClick()
        assertEquals("1", prefs.getString("screen_size", "0"))
        telecom.addCall(call("2", Call.STATE_RINGING))
        idleFor(100)
        assertEquals(CallActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        telecom.updateCall(call("2", Call.STATE_DISCONNECTED))
        idleFor(100)
    }
}
