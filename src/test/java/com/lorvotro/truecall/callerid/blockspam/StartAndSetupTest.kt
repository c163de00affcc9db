/*
 * Walks the app's first-run path under Robolectric: the splash's timed routing, the language
 * picker, the three onboarding pages, the default-dialer request and the permission screen. Each
 * step is judged by the next activity recorded on the application. Tests move routing along by
 * setting the first-run flags in SharedPreferencesManager, held roles in the shadow RoleManager,
 * granted permissions and the overlay setting. answerPermissions replays the system permission
 * dialog with a chosen answer, pausing and resuming the screen around it, and clears earlier
 * starts so that the next check sees only what follows.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import com.lorvotro.truecall.callerid.blockspam.call_helpers.isDefaultDialer
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ViewPagerOnboardBinding
import com.lorvotro.truecall.callerid.blockspam.ui.activity.language.LanguageActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.language.LanguageAdapter
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.onboarding.OnboardingActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.permission.PermissionActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.permission_default.PerDefaultViewModel
import com.lorvotro.truecall.callerid.blockspam.ui.activity.permission_default.PermissionDefaultActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.splash.SplashActivity
import com.lorvotro.truecall.callerid.blockspam.utils.PermissionUtils
import com.zhpan.indicator.IndicatorView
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings

/** Start and routing, choosing the language, onboarding, becoming the default dialer, granting permissions. */
@RunWith(RobolectricTestRunner::class)
class StartAndSetupTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own copies of these
     * fields.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedPreferencesManager(app)
    private val roles = shadowOf(app.getSystemService(RoleManager::class.java))

    @Before
    fun setUp() = registerProviders()

    /**
     * nextStartedActivity consumes the intent it returns, so two calls in a row see two different
     * starts. It returns null when nothing has started.
     */
    private fun nextScreen(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /** Launches the app from the launcher and returns the screen the splash opens after its wait. */
    private fun routeFromSplash(): String? {
        // This is the intent a launcher would use, so the splash sees the launcher's action and
        // category. The !! fails if no launcher activity is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        // 5000 ms is enough: the first test shows the route appears after 4900 ms and by 5100 ms.
        idleFor(5000)
        return nextScreen()
    }

    /** Every permission the app checks, the overlay and the call-screening role. */
    private fun grantAll() {
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CALL_LOG
        )
        // Settings.canDrawOverlays then returns true for the app.
        ShadowSettings.setCanDrawOverlays(true)
        roles.addHeldRole(RoleManager.ROLE_CALL_SCREENING)
    }

    /**
     * Answers the system's permission dialog that the screen opened last, the screen paused meanwhile;
     * returns what it asked for and forgets the screens started so far.
     */
    private fun answerPermissions(controller: ActivityController<out Activity>, granted: Boolean): List<String> {
        // Each pull consumes one started-for-result entry, so any entries before the permission
        // request are discarded. If none is found, the sequence ends at the first null and first
        // throws NoSuchElementException.
        val dialog = generateSequence { shadowOf(controller.get()).nextStartedActivityForResult }
            .first { it.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS }.intent
        shadowOf(app).clearNextStartedActivities()
        // These are the permission names from the screen's latest permission request, in the order
        // they were requested.
        val asked = shadowOf(controller.get()).lastRequestedPermission.requestedPermissions
        // Pausing before the result and resuming after it mirrors the dialog covering the screen.
        // Grants are applied while the screen is paused, so they are in place when it resumes.
        controller.pause()
        if (granted) shadowOf(app).grantPermissions(*asked)
        // Every asked permission gets the same answer. Three names granted give [0, 0, 0]; three
        // denied give [-1, -1, -1].
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(asked.size) { result })
        shadowOf(controller.get()).receiveResult(dialog, Activity.RESULT_OK, answer)
        controller.resume()
        return asked.toList()
    }

    @Test
    fun launcherStartsTheSplashWhichOpensLanguageAfterItsWaitOnAFreshInstall() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Nothing has started after 4900 ms; after 200 ms more (5100 in total) the language screen
        // has opened. Together these bracket the splash's wait.
        idleFor(4900)
        assertNull(shadowOf(app).nextStartedActivity)
        idleFor(200)
        assertEquals(LanguageActivity::class.java.name, nextScreen())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashRoutesToOnboardingThenDefaultDialerThenPermissionsThenMain() {
        // Each step turns off one gate. Language done leads to onboarding; onboarding done without
        // the dialer role leads to the default-dialer screen; with the role it leads to
        // permissions; with everything granted it leads to main.
        prefs.saveBoolean("first_run_language", false)
        assertEquals(OnboardingActivity::class.java.name, routeFromSplash())

        prefs.saveBoolean("first_run_onboard", false)
        // Both isDefaultDialer checks must agree, before the role is added and after.
        assertFalse(PermissionUtils.isDefaultDialer(app) || isDefaultDialer(app))
        assertEquals(PermissionDefaultActivity::class.java.name, routeFromSplash())

        roles.addHeldRole(RoleManager.ROLE_DIALER)
        assertTrue(PermissionUtils.isDefaultDialer(app) && isDefaultDialer(app))
        assertEquals(PermissionActivity::class.java.name, routeFromSplash())

        grantAll()
        assertEquals(MainActivity::class.java.name, routeFromSplash())
    }

    @Test
    fun leavingTheSplashDuringItsWaitOpensNoScreen() {
        // pause() right after setup leaves the splash during its wait. The 5000 ms that
        // routeFromSplash needs must then pass with no screen started.
        Robolectric.buildActivity(SplashActivity::class.java).setup().pause()
        idleFor(5000)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun choosingALanguageSavesItAndOpensOnboardingInThatLocale() {
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        idleFor(100)
        val b = language.binding
        // The ad stand-in answers "no fill": the native slot hides before the 5 s cap.
        assertEquals(View.GONE, b.loadingNativeAds.visibility)
        assertEquals(View.GONE, b.adFrame.visibility)
        assertEquals(View.GONE, b.imgBack.visibility)
        // The list has 12 rows. Later checks use position 2 for French and position 5 for
        // Japanese.
        assertEquals(12, b.recyclerLanguage.adapter!!.itemCount)

        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and the cast
        // then throws.
        val french = b.recyclerLanguage.findViewHolderForAdapterPosition(2) as LanguageAdapter.LanguageViewHolder
        assertEquals(language.getString(R.string.french), french.binding.txtLanguage.text)
        assertEquals(R.drawable.flag_fr, shadowOf(french.binding.imgFlag.drawable).createdFromResId)
        french.itemView.performClick()
        idleFor(100)
        // The holder is looked up again instead of reusing french, so the check reads whatever is
        // bound at position 2 after the click.
        val frenchNow = b.recyclerLanguage.findViewHolderForAdapterPosition(2) as LanguageAdapter.LanguageViewHolder
        assertEquals(R.drawable.radio_checked, shadowOf(frenchNow.binding.imgRadio.drawable).createdFromResId)
        b.btnChoose.performClick()

        // Each read's default ("" and true) differs from the expected value, so both the code and
        // the cleared flag must have been saved.
        assertEquals("fr", prefs.getString("language", ""))
        assertFalse(prefs.getBoolean("first_run_language", true))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        // Onboarding is built from the very intent the language screen started, and it must
        // already use French resources.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        assertEquals("fr", onboarding.resources.configuration.locales[0].language)
        // instantiateItem adds page 0 to a throwaway FrameLayout and returns its view for binding.
        val page = ViewPagerOnboardBinding.bind(onboarding.binding.viewPagerOnboard.adapter!!.instantiateItem(FrameLayout(onboarding), 0) as View)
        assertEquals("Sachez qui vous appelle" to "Passer", page.txtTitleOnboard.text.toString() to onboarding.binding.btnSkip.text.toString())
    }

    @Test
    fun aLaterLanguageVisitOpensInTheSavedLanguageWithItCheckedAndReturnsToMain() {
        prefs.saveBoolean("first_run_language", false)
        prefs.saveString("language", "ja")
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        assertEquals("ja", language.resources.configuration.locales[0].language)
        val b = language.binding
        // On a later visit the back button shows; on the first visit it is gone.
        assertEquals(View.VISIBLE, b.imgBack.visibility)
        val japanese = b.recyclerLanguage.findViewHolderForAdapterPosition(5) as LanguageAdapter.LanguageViewHolder
        assertEquals(R.drawable.radio_checked, shadowOf(japanese.binding.imgRadio.drawable).createdFromResId)

        b.btnChoose.performClick()
        assertEquals("ja", prefs.getString("language", ""))
        // A later visit returns to main instead of going on to onboarding.
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    @Test
    fun onboardingShowsThreePagesWhoseDotFollowsAndTheLastNextMovesOn() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val b = onboarding.binding
        val pages = b.viewPagerOnboard.adapter!!
        assertEquals(3, pages.count)
        val titles = listOf(R.string.title_onboard_1, R.string.title_onboard_2, R.string.title_onboard_3)
        val images = listOf(R.drawable.onboarding_1, R.drawable.onboarding_2, R.drawable.onboarding_3)
        for (i in 0..2) {
            val page = ViewPagerOnboardBinding.bind(pages.instantiateItem(FrameLayout(onboarding), i) as View)
            assertEquals(onboarding.getString(titles[i]), page.txtTitleOnboard.text)
            assertEquals(images[i], shadowOf(page.imgOnboard.drawable).createdFromResId)
        }
        assertEquals(0, checkedDot(b.indicatorView))

        // After two Next taps both the pager and its dot must be at index 2, with no screen
        // started yet.
        b.nextButton.performClick()
        b.nextButton.performClick()
        idleFor(1000)
        assertEquals(2, b.viewPagerOnboard.currentItem)
        assertEquals(2, checkedDot(b.indicatorView))
        assertNull(shadowOf(app).nextStartedActivity)

        // Next on the last page clears the onboarding flag and moves on to the default-dialer
        // screen.
        b.nextButton.performClick()
        assertFalse(prefs.getBoolean("first_run_onboard", true))
        assertEquals(PermissionDefaultActivity::class.java.name, nextScreen())
        assertTrue(onboarding.isFinishing)
    }

    /** Which page dot the indicator draws its checked dot over (the last circle it draws). */
    private fun checkedDot(indicator: IndicatorView): Int {
        val canvas = Canvas()
        indicator.draw(canvas)
        // With three dots drawn plus the checked one, centres [10, 30, 50, 50] become [10, 30, 50]
        // after dropLast, and 50 sits at index 2. The result is -1 if no earlier circle shares
        // that x.
        val xs = (0 until shadowOf(canvas).circlePaintHistoryCount).map { shadowOf(canvas).getDrawnCircle(it).centerX }
        return xs.dropLast(1).indexOf(xs.last())
    }

    @Test
    fun skippingOnboardingAsAFullySetUpDialerOpensMain() {
        // With the dialer role and every grant already held, skip goes straight to main, past the
        // default-dialer and permission screens.
        roles.addHeldRole(RoleManager.ROLE_DIALER)
        grantAll()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.binding.btnSkip.performClick()
        assertFalse(prefs.getBoolean("first_run_onboard", true))
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    @Test
    fun allowAsksForTheDialerRoleAndMovesOnOnceItIsGranted() {
        // The dialer role is available but not held, so Allow must ask for it and open no next
        // screen yet.
        roles.addAvailableRole(RoleManager.ROLE_DIALER)
        val screen = Robolectric.buildActivity(PermissionDefaultActivity::class.java).setup().get()
        screen.binding.btnAllow.performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PerDefaultViewModel.REQUEST_CODE, request.requestCode)
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.action)
        assertEquals(RoleManager.ROLE_DIALER, request.intent.getStringExtra(Intent.EXTRA_ROLE_NAME))
        assertNull(nextScreen())

        // The role is held before the result is delivered. The screen must then open permissions
        // and finish.
        roles.addHeldRole(RoleManager.ROLE_DIALER)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(PermissionActivity::class.java.name, nextScreen())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun allowWithTheDialerRoleAlreadyHeldGoesStraightToPermissions() {
        roles.addAvailableRole(RoleManager.ROLE_DIALER)
        roles.addHeldRole(RoleManager.ROLE_DIALER)
        val screen = Robolectric.buildActivity(PermissionDefaultActivity::class.java).setup().get()
        screen.binding.btnAllow.performClick()
        assertEquals(PermissionActivity::class.java.name, nextScreen())
        // Only one start happens: no role request follows the move to permissions.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun eachSwitchAsksForItsPermissionsAndAllowOpensMainOnceAllAreHeld() {
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val b = controller.get().binding
        assertFalse(b.btnAllow.isEnabled)

        // Calls asks for three phone permissions, call log for one and contacts for two. Each list
        // is compared in request order.
        b.switchCalls.performClick()
        assertEquals(
            listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS),
            answerPermissions(controller, granted = true)
        )
        b.switchRead.performClick()
        // The first tap asks with the system dialog alone, without the settings page.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).peekNextStartedActivity().action)
        assertEquals(listOf(Manifest.permission.READ_CALL_LOG), answerPermissions(controller, granted = true))
        b.switchContact.performClick()
        assertEquals(
            listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
            answerPermissions(controller, granted = true)
        )
        // Allow stays off with every runtime permission granted, because the overlay switch is not
        // on yet.
        assertFalse(b.btnAllow.isEnabled)

        // Overlay access is not asked through the dialog. The switch opens the system page for
        // this package, and the grant is applied while the screen is paused, as when the user
        // returns from that page.
        b.switchOverlay.performClick()
        idleFor(100)
        val overlay = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.action)
        assertEquals("package:${app.packageName}", overlay.dataString)
        controller.pause()
        ShadowSettings.setCanDrawOverlays(true)
        controller.resume()

        assertTrue(b.switchCalls.isChecked && b.switchRead.isChecked && b.switchContact.isChecked && b.switchOverlay.isChecked)
        assertTrue(b.btnAllow.isEnabled)
        b.btnAllow.performClick()
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    @Test
    fun refusedContactsOrCallLogKeepAllowOffAndAfterTwoRefusalsTheSwitchOpensSettingsOnce() {
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val b = controller.get().binding
        // Each switch gets the same run: two refusals, counted under
        // count_request_permission_<key> as 1 and then 2, with the switch left off. A third tap
        // then opens the app's details page in settings.
        for ((switch, key) in listOf(b.switchContact to "contact", b.switchRead to "read_log")) {
            for (refusals in 1..2) {
                switch.performClick()
                answerPermissions(controller, granted = false)
                assertEquals(refusals, prefs.getInt("count_request_permission_$key", 0))
                assertFalse(switch.isChecked)
            }
            assertFalse(b.btnAllow.isEnabled)

            switch.performClick()
            val settings = shadowOf(app).nextStartedActivity
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
            assertEquals("package:${app.packageName}", settings.dataString)
            // Only one start happens: the third tap opens settings and does not show the dialog
            // again.
            assertNull(shadowOf(app).nextStartedActivity)
        }
    }
}
