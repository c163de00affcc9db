/*
 * Tests MainActivity's bottom tabs against two contacts, one with a call now and one with a call
 * three days ago. Each test launches the activity and waits with idleFor. It then reads which
 * fragment is in R.id.frame and which tab labels are drawn in the primary colour. Ad views are
 * checked in the state where no ad is served. One test removes the active network and checks that
 * the banner is hidden and the bottom bar sits at the bottom of its parent.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.net.ConnectivityManager
import android.provider.CallLog
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorvotro.truecall.callerid.blockspam.CallsAndContacts.DAY
import com.lorvotro.truecall.callerid.blockspam.CallsAndContacts.call
import com.lorvotro.truecall.callerid.blockspam.CallsAndContacts.contact
import com.lorvotro.truecall.callerid.blockspam.CallsAndContacts.labels
import com.lorvotro.truecall.callerid.blockspam.CallsAndContacts.waitFor
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.block.BlockFragment
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.calls.CallsFragment
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.contact.ContactFragment
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.setting.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun data() {
        CallsAndContacts.setUp()
        contact("Alice", "5551234")
        contact("Bob", "5559876")
        // Both calls fall within three days of each other, so both names are expected in the Calls
        // tab's log.
        val now = System.currentTimeMillis()
        call("5551234", CallLog.Calls.INCOMING_TYPE, now)
        call("5559876", CallLog.Calls.MISSED_TYPE, now - 3 * DAY)
    }

    /**
     * Null when nothing is in the frame; the tab loop uses !! on it.
     */
    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.frame)

    /** The highlighted tabs: those whose label is in the primary colour. */
    private fun MainActivity.highlighted() = with(binding) { listOf(txtCalls, txtBlock, txtContact, txtSetting) }
        .filter { it.currentTextColor == getColor(R.color.primary) }.map(TextView::getText).map(CharSequence::toString)

    @Test
    fun mainOpensOnCallsAndEachTabSwapsItsFragmentWhileAdSlotsFailQuietly() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits six seconds of test time, so the assertions see the screen after that interval
        // rather than right after setup.
        idleFor(6000)
        assertTrue(main.shown() is CallsFragment)
        // Exactly one label is highlighted at launch, the Calls tab's.
        assertEquals(listOf(main.getString(R.string.calls)), main.highlighted())
        val calls = (main.shown() as CallsFragment).binding
        waitFor { calls.callLogRecyclerView.adapter != null }
        // containsAll checks only that both names are present, not the list's other labels or
        // their order.
        assertTrue(labels(calls.callLogRecyclerView).containsAll(listOf("Alice", "Bob")))
        // The banner and the Calls tab's native slot answer "no fill": no ad, no spinner, no empty space.
        assertEquals(View.INVISIBLE, main.binding.adFrame.visibility)
        assertEquals(View.GONE, main.binding.progressLoading.visibility)
        assertEquals(View.GONE, calls.adFrame.visibility)
        assertEquals(View.GONE, calls.loadingNativeAds.visibility)

        // Visits every other tab and ends back on Calls, so returning to the first tab is covered
        // too.
        for ((tab, type, label) in listOf(
            Triple(main.binding.layoutBlock, BlockFragment::class.java, R.string.block),
            Triple(main.binding.layoutContact, ContactFragment::class.java, R.string.contact),
            Triple(main.binding.layoutSetting, SettingFragment::class.java, R.string.setting),
            Triple(main.binding.layoutCall, CallsFragment::class.java, R.string.calls),
        )) {
            tab.performClick()
            idleFor(100)
            // Compares exact classes, so a subclass of the expected fragment would fail; !! fails
            // if the frame is empty.
            assertEquals(type, main.shown()!!.javaClass)
            // Each click must move the highlight, leaving only the clicked tab's label coloured.
            assertEquals(listOf(main.getString(label)), main.highlighted())
            (main.shown() as? ContactFragment)?.let { assertEquals(View.GONE, it.binding.layoutAds.visibility) }
        }
    }

    @Test
    fun offlineMainHidesTheBannerAndDocksTheBottomBar() {
        // With no active network the app sees itself as offline at launch.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleFor(6000)
        assertEquals(View.GONE, main.binding.bannerAds.visibility)
        // RelativeLayout keeps one rule value per verb in this array, indexed by the verb
        // constant.
        val rules = (main.binding.layoutBottomBar.layoutParams as RelativeLayout.LayoutParams).rules
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM])
        // 0 means no anchor for ABOVE, so the bar is not stacked above the banner.
        assertEquals(0, rules[RelativeLayout.ABOVE])
        val calls = (main.shown() as CallsFragment).binding
        assertEquals(View.GONE, calls.adFrame.visibility)
        assertEquals(View.GONE, calls.loadingNativeAds.visibility)
    }
}
