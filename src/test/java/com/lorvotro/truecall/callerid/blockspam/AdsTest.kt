/*
 * Robolectric tests of how the app's ad slots behave when no ad arrives. The first covers a launch
 * from the splash, which must fall back to remote config defaults and still move on. Others check
 * that every banner and native slot hides its spinner after no fill, and that native loads that
 * never get any answer give up. The last checks that no-fill answers arriving after a screen is
 * gone cause no failure or dialog. ShadowUnansweredAdLoader is installed only by the test that
 * names it in @Config. In that test, every native request gets no callback at all.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.view.View
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfig
import com.lorvotro.truecall.callerid.blockspam.ads.AppOpenAdManager
import com.lorvotro.truecall.callerid.blockspam.ads.InterstitialAds
import com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen.CallActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.dial.DialActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.language.LanguageActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ProfileActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.splash.SplashActivity
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.calls.CallsFragment
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.contact.ContactFragment
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** A native ad request that the network never answers. */
@Implements(AdLoader::class)
class ShadowUnansweredAdLoader {
    /**
     * The empty body swallows the request, so no listener of the loader is ever called back.
     */
    @Implementation
    fun loadAd(adRequest: AdRequest) {
    }
}

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * This is a getter, so each test reads its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = registerProviders()

    /** From the launcher, app-open and interstitial find no fill, remote config keeps its XML defaults and the next screen opens unblocked. */
    @Test
    fun launchFallsBackOnNoFillAndRemoteConfigDefaults() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        // Waits long enough for the splash's ad loads to end and the next screen to start.
        idleFor(6000)
        // 15 000 ms for both gaps comes from the XML defaults, and Globals must hold the same
        // open-ads value.
        assertEquals(15_000L, Firebase.remoteConfig["last_time_show_open_ads"].asLong())
        assertEquals(15_000L, Firebase.remoteConfig["last_time_show_inters"].asLong())
        assertEquals(15_000L, Globals.last_time_show_open_ads)
        // With no fill, no ad object is kept and neither loaded flag is set.
        assertNull(AppOpenAdManager.appOpenAd)
        assertNull(InterstitialAds.interstitialAd)
        assertFalse(Globals.isOpenLoaded || Globals.isIntersLoaded)

        // No fill must not stop the splash: it still starts LanguageActivity, read here from the
        // application's started intents.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, next.component?.className)
        val language = Robolectric.buildActivity(LanguageActivity::class.java, next).setup().get()
        idleFor(6000)
        assertFalse(Globals.openFromSplash)
        // No dialog may have been shown at any point during the launch.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(View.GONE, language.binding.loadingNativeAds.visibility)
        assertEquals(View.GONE, language.binding.adFrame.visibility)
    }

    /** Every banner and native slot leaves no spinner behind once its ad finds no fill. */
    @Test
    fun everyAdSlotFallsBackOnNoFill() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleFor(6000)
        // The banner frame is expected to be INVISIBLE, not GONE, and these assertions check that
        // exact value.
        assertEquals(View.GONE, main.binding.progressLoading.visibility)
        assertEquals(View.INVISIBLE, main.binding.adFrame.visibility)
        assertTabAdSlotsHidden(main)

        val dial = Robolectric.buildActivity(DialActivity::class.java).setup().get()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val call = Robolectric.buildActivity(CallActivity::class.java).setup().get()
        // A single wait covers all three screens because they load at the same time.
        idleFor(6000)
        assertEquals(View.GONE, dial.binding.progressLoading.visibility)
        assertEquals(View.INVISIBLE, dial.binding.adFrame.visibility)
        assertEquals(View.GONE, profile.binding.loadingNativeAds.visibility)
        assertEquals(View.GONE, profile.binding.adFrame.visibility)
        assertEquals(View.GONE, call.binding.loadingNativeAds.visibility)
    }

    /** The Calls tab's native slot is hidden, and so is the Contact tab's once it is opened. */
    private fun assertTabAdSlotsHidden(main: MainActivity) {
        val calls = main.supportFragmentManager.findFragmentById(R.id.frame) as CallsFragment
        assertEquals(View.GONE, calls.binding.layoutAds.visibility)
        // The tab switch replaces the fragment in R.id.frame, so the fragment is looked up again
        // after the tap.
        main.binding.layoutContact.performClick()
        idleFor(100)
        val contacts = main.supportFragmentManager.findFragmentById(R.id.frame) as ContactFragment
        assertEquals(View.GONE, contacts.binding.layoutAds.visibility)
    }

    /** Native slots whose load is never answered give up after 5 s instead of spinning on. */
    @Test
    @Config(instrumentedPackages = ["com.google.android.gms.ads"], shadows = [ShadowUnansweredAdLoader::class])
    fun unansweredNativeAdsHideTheirSlotsAfterFiveSeconds() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // 5100 ms is just past the five-second give-up time, so a slot that is still spinning at
        // this point fails the test.
        idleFor(5100)
        assertTabAdSlotsHidden(main)
        assertEquals(View.GONE, language.binding.loadingNativeAds.visibility)
        assertEquals(View.GONE, profile.binding.loadingNativeAds.visibility)
    }

    /** A no-fill answer that comes after its screen is destroyed (or its tab left) finds nothing to break. */
    @Test
    fun noFillAfterItsScreenIsGoneIsHarmless() {
        // The steps are driven one by one, so the Setting tab is opened and the activity destroyed
        // before any idle time lets ad answers arrive.
        val main = Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
        main.get().binding.layoutSetting.performClick()
        main.pause().stop().destroy()
        for (screen in listOf(LanguageActivity::class.java, DialActivity::class.java, ProfileActivity::class.java)) {
            // Each screen is destroyed right after resume, before its ad requests can be answered.
            Robolectric.buildActivity(screen).create().start().resume().pause().stop().destroy()
        }
        // The queued no-fill answers now run against screens that are already destroyed. Any
        // exception fails the test, and no dialog may appear.
        idleFor(6000)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
