/*
 * Main screen with a bottom bar of four tabs (calls, block, contact, setting), each shown by
 * swapping a fresh fragment into the frame container. At setup it asks for notification
 * permission, opens the calls tab, and starts the shared view model's call-log load and observer.
 * It then lays out the bottom banner ad and starts preloading two native ads. Ad progress is
 * reported only through AdsViewModel's Loading, Loaded and Failed states, so anything reading
 * those states learns the outcome from there. The call-log observer registered in initControls is
 * unregistered in onDestroy, so initControls must have run before the activity is destroyed.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lorvotro.truecall.callerid.blockspam.MyApplication
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.ads.BannerAds
import com.lorvotro.truecall.callerid.blockspam.ads.NativeAds
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityMainBinding
import com.lorvotro.truecall.callerid.blockspam.ui.activity.shared.SharedViewModel
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.block.BlockFragment
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.calls.CallsFragment
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.contact.ContactFragment
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.setting.SettingFragment
import com.lorvotro.truecall.callerid.blockspam.utils.FirebaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * The fragment last passed to replaceFragment; the tab click handlers compare against its type
     * so that tapping the open tab does nothing.
     */
    private var currentFragment: Fragment? = null

    /**
     * Assigned in initControls from a provider owned by the application rather than this activity,
     * so the instance comes from the application's store and not from this screen's.
     */
    private lateinit var sharedViewModel: SharedViewModel

    /**
     * Activity-scoped holder for the two native-ad states that loadAds posts.
     */
    private val adsViewModel: AdsViewModel by viewModels()

    /**
     * Registered as a field initializer so it exists before the activity starts, which the result
     * API requires; the empty callback means a grant or a denial changes nothing here.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {

        requestNotificationPermission()

        // The calls tab is opened and styled first, so the screen starts with a tab both shown and
        // highlighted.
        replaceFragment(CallsFragment())
        setStyleForTab(getString(R.string.calls))
        onClickBottomNavigation()

        sharedViewModel = ViewModelProvider(
            application as MyApplication,
            (application as MyApplication).viewModelFactory
        )[SharedViewModel::class.java]
        // Loads the call log once now; the observer registered next handles later changes until
        // onDestroy unregisters it.
        sharedViewModel.updateCallLogs()
        sharedViewModel.registerCallLogObserver()

        showBannerAds()
        loadAds()
    }

    /**
     * Does nothing without a network, leaving both ad states unposted; a cached ad in NativeAds
     * skips loading and reports Loaded at once.
     */
    private fun loadAds() {
        if (isNetworkAvailable(this)) {
            if (NativeAds.nativeCalls == null) {
                adsViewModel.nativeCallsAdState.postValue(AdsViewModel.AdState.Loading)

                CoroutineScope(Dispatchers.Main).launch {
                    // The load runs as a child of the outer coroutine so that the outer coroutine
                    // can time it out and cancel it. The wait below suspends on Main without
                    // blocking the UI.
                    val job = launch {
                        NativeAds.loadNativeAdCalls(this@MainActivity, {
                            // isActive and cancel() here refer to the inner load coroutine: a
                            // result arriving after the timeout has cancelled that job posts
                            // nothing, and cancel() ends the job so that join() below returns
                            // early.
                            if (isActive) adsViewModel.nativeCallsAdState.postValue(AdsViewModel.AdState.Loaded)
                            cancel()
                        }, {
                            if (isActive) adsViewModel.nativeCallsAdState.postValue(AdsViewModel.AdState.Failed)
                            cancel()
                        })
                        // Keeps the load job alive until a callback cancels it or the timeout
                        // does; otherwise the job would finish right after starting the load and
                        // join() would not wait for the result.
                        awaitCancellation()
                    }
                    // Treat the ad as failed if the load job is still running after 5 seconds
                    withTimeoutOrNull(5000) { job.join() }
                    // Still active only if neither callback fired within 5000 ms; after a callback
                    // the job is already cancelled, so Loaded or Failed is never overwritten.
                    if (job.isActive) {
                        job.cancel()
                        adsViewModel.nativeCallsAdState.postValue(AdsViewModel.AdState.Failed)
                    }
                }
            } else {
                adsViewModel.nativeCallsAdState.postValue(AdsViewModel.AdState.Loaded)
            }

            // Same load-and-timeout sequence as the calls ad, run independently so each ad state
            // is settled on its own.
            if (NativeAds.nativeContact == null) {
                adsViewModel.nativeContactAdState.postValue(AdsViewModel.AdState.Loading)

                CoroutineScope(Dispatchers.Main).launch {
                    val job = launch {
                        NativeAds.loadNativeAdContact(this@MainActivity, {
                            if (isActive) adsViewModel.nativeContactAdState.postValue(AdsViewModel.AdState.Loaded)
                            cancel()
                        }, {
                            if (isActive) adsViewModel.nativeContactAdState.postValue(AdsViewModel.AdState.Failed)
                            cancel()
                        })
                        awaitCancellation()
                    }
                    withTimeoutOrNull(5000) { job.join() }
                    if (job.isActive) {
                        job.cancel()
                        adsViewModel.nativeContactAdState.postValue(AdsViewModel.AdState.Failed)
                    }
                }
            } else {
                adsViewModel.nativeContactAdState.postValue(AdsViewModel.AdState.Loaded)
            }
        }
    }

    /**
     * Moves the bottom bar between two positions: pinned to the parent bottom when the banner is
     * hidden, or stacked above the banner when it is shown. The opposite rule is removed each time
     * so that the two rules never apply together.
     */
    private fun showBannerAds() {
        if (!isNetworkAvailable(this)) {
            binding.bannerAds.visibility = View.GONE
            val params = binding.layoutBottomBar.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.removeRule(RelativeLayout.ABOVE)
        } else {
            binding.bannerAds.visibility = View.VISIBLE
            val params = binding.layoutBottomBar.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.ABOVE, binding.bannerAds.id)

            // The banner loads into adFrame, and progressLoading is passed along with it.
            BannerAds.showBannerBottomBar(
                this, -1, binding.adFrame, binding.progressLoading
            )
        }
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Each tab logs a screen event, restyles the bar and creates a new fragment, but only when a
     * different tab type is showing; repeated taps on the current tab are ignored.
     */
    private fun onClickBottomNavigation() {
        binding.layoutCall.setOnClickListener {
            if (currentFragment !is CallsFragment) {
                FirebaseManager.logEventScreen(this, "Call Screen")
                setStyleForTab(getString(R.string.calls))
                replaceFragment(CallsFragment())
            }
        }

        binding.layoutBlock.setOnClickListener {
            if (currentFragment !is BlockFragment) {
                FirebaseManager.logEventScreen(this, "Block Screen")
                setStyleForTab(getString(R.string.block))
                replaceFragment(BlockFragment())
            }
        }

        binding.layoutContact.setOnClickListener {
            if (currentFragment !is ContactFragment) {
                FirebaseManager.logEventScreen(this, "Contact Screen")
                setStyleForTab(getString(R.string.contact))
                replaceFragment(ContactFragment())
            }
        }

        binding.layoutSetting.setOnClickListener {
            if (currentFragment !is SettingFragment) {
                FirebaseManager.logEventScreen(this, "Setting Screen")
                setStyleForTab(getString(R.string.setting))
                replaceFragment(SettingFragment())
            }
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // currentFragment is set before the commit. The transaction runs asynchronously, so this
        // field tracks the requested tab rather than the one already attached.
        currentFragment = fragment
        supportFragmentManager.beginTransaction().replace(R.id.frame, fragment).commit()
    }

    /**
     * Resets all four tabs to the unselected icon, regular font and neutral color, and then
     * highlights only the tab whose label matches. Callers must pass the same string resource that
     * the matching branch reads.
     */
    private fun setStyleForTab(selectedTab: String) {
        binding.imgCall.setImageResource(R.drawable.ic_call_unselected)
        binding.txtCalls.typeface = ResourcesCompat.getFont(this, R.font.manrope_regular)
        binding.txtCalls.setTextColor(resources.getColor(R.color.neutral5))
        binding.imgBlock.setImageResource(R.drawable.ic_block_unselected)
        binding.txtBlock.typeface = ResourcesCompat.getFont(this, R.font.manrope_regular)
        binding.txtBlock.setTextColor(resources.getColor(R.color.neutral5))
        binding.imgContact.setImageResource(R.drawable.ic_contact_unselected)
        binding.txtContact.typeface = ResourcesCompat.getFont(this, R.font.manrope_regular)
        binding.txtContact.setTextColor(resources.getColor(R.color.neutral5))
        binding.imgSetting.setImageResource(R.drawable.ic_settings_unselected)
        binding.txtSetting.typeface = ResourcesCompat.getFont(this, R.font.manrope_regular)
        binding.txtSetting.setTextColor(resources.getColor(R.color.neutral5))

        // Matching is by the resolved label text, so a string that equals none of the four labels
        // leaves every tab unselected; for example, passing getString(R.string.block) highlights
        // only the block icon and text.
        when (selectedTab) {
            getString(R.string.calls) -> {
                binding.imgCall.setImageResource(R.drawable.ic_call_selected)
                binding.txtCalls.typeface = ResourcesCompat.getFont(this, R.font.manrope_semibold)
                binding.txtCalls.setTextColor(resources.getColor(R.color.primary))
            }

            getString(R.string.block) -> {
                binding.imgBlock.setImageResource(R.drawable.ic_block_selected)
                binding.txtBlock.typeface = ResourcesCompat.getFont(this, R.font.manrope_semibold)
                binding.txtBlock.setTextColor(resources.getColor(R.color.primary))
            }

            getString(R.string.contact) -> {
                binding.imgContact.setImageResource(R.drawable.ic_contact_selected)
                binding.txtContact.typeface = ResourcesCompat.getFont(this, R.font.manrope_semibold)
                binding.txtContact.setTextColor(resources.getColor(R.color.primary))
            }

            getString(R.string.setting) -> {
                binding.imgSetting.setImageResource(R.drawable.ic_settings_selected)
                binding.txtSetting.typeface = ResourcesCompat.getFont(this, R.font.manrope_semibold)
                binding.txtSetting.setTextColor(resources.getColor(R.color.primary))
            }
        }
    }

    /**
     * Unregisters before super.onDestroy, pairing with the registration in initControls.
     */
    override fun onDestroy() {
        sharedViewModel.unregisterCallLogObserver()
        super.onDestroy()
    }

}
