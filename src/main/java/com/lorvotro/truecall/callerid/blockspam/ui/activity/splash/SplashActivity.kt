/*
 * Starts the splash flow by preloading app-open and interstitial ads, gathering ad consent and
 * fetching remote config, all at once from initControls. Routing to the next screen is driven only
 * by the consent callback, which calls navigateNextScreen. That method waits 5 seconds, then picks
 * a destination from stored first-run flags and permission state. Remote config writes ad timing
 * values into Globals. Meanwhile onPause finishes the activity, which cancels any pending routing.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.lorvotro.truecall.callerid.blockspam.MyApplication
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.ads.AppOpenAdManager
import com.lorvotro.truecall.callerid.blockspam.ads.GoogleMobileAdsConsentManager
import com.lorvotro.truecall.callerid.blockspam.ads.InterstitialAds
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivitySplashBinding
import com.lorvotro.truecall.callerid.blockspam.ui.activity.language.LanguageActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.onboarding.OnboardingActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.permission.PermissionActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.permission_default.PermissionDefaultActivity
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import com.lorvotro.truecall.callerid.blockspam.utils.PermissionUtils
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * Assigned in initControls before any navigation can run; the safe calls below treat a missing
     * instance as false.
     */
    private var sharedPreferencesManager: SharedPreferencesManager?=null

    private lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager

    override fun getViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        Globals.openFromSplash=true
        sharedPreferencesManager= SharedPreferencesManager(this)
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(this)

        loadAds()
        showFormEUConsent()
        initRemoteConfig()

    }


    /**
     * Every run of the consent callback reaches navigateNextScreen, whether consent gathering
     * failed or succeeded.
     */
    private fun showFormEUConsent() {
        // Check the consent information status.
        googleMobileAdsConsentManager.gatherConsent(this) { consentError ->
            if (consentError != null) {
                if (googleMobileAdsConsentManager.canRequestAds) {
                    navigateNextScreen()
                }
            } else {
                // Consent has been gathered.
                navigateNextScreen()
            }
            if (consentError != null) {
                navigateNextScreen()
            }
        }
    }

    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    private val configSettings = remoteConfigSettings {
        // Cached values are reused for up to 3600 seconds (one hour) before the server is asked
        // again.
        minimumFetchIntervalInSeconds = 3600
    }
    private fun initRemoteConfig() {
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Globals change only when the fetch succeeds; after a failure they keep whatever values
        // they already held.
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            if (it.isSuccessful) {
                Globals.last_time_show_open_ads = remoteConfig["last_time_show_open_ads"].asLong()
                Globals.last_time_show_inters = remoteConfig["last_time_show_inters"].asLong()
            }
        }
    }



    private fun loadAds() {
        lifecycleScope.launch {
            // Caps the block at 5000 ms; the null result on timeout is ignored.
            withTimeoutOrNull(5000) {
                // Loads only when no ad is already held, so reopening the splash does not start a
                // second load.
                if (AppOpenAdManager.appOpenAd == null) (this@SplashActivity.application as MyApplication).loadOpenAd(
                    this@SplashActivity
                )

                if (InterstitialAds.interstitialAd == null) {
                    InterstitialAds.loadIntersAds(this@SplashActivity)
                }
            }

        }
    }

    private fun navigateNextScreen() {
        lifecycleScope.launch {
            // The fixed 5000 ms wait gives the ad loads started in loadAds time to complete before
            // the next screen opens.
            delay(5000)
            // Skips routing if the coroutine was cancelled or the activity is already finishing,
            // for example after onPause.
            if (!isActive || isFinishing) return@launch

            // Missing flags default to true, so a fresh install goes to language selection, then
            // onboarding on a later launch.
            if(sharedPreferencesManager?.getBoolean("first_run_language", true) == true){
                startActivity(Intent(this@SplashActivity, LanguageActivity::class.java))
                finish()
                return@launch
            }


            if (sharedPreferencesManager?.getBoolean("first_run_onboard", true) == true) {
                startActivity(Intent(this@SplashActivity,OnboardingActivity::class.java))
                finish()
            } else if (!PermissionUtils.isDefaultDialer(this@SplashActivity)) {
                startActivity(Intent(this@SplashActivity, PermissionDefaultActivity::class.java))
                finish()
            } else if (PermissionUtils.hasAllPermissions(this@SplashActivity)) {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this@SplashActivity, PermissionActivity::class.java))
                finish()
            }
        }
    }


    /**
     * Leaving the splash closes it for good, and lifecycleScope then cancels the delayed
     * navigation.
     */
    override fun onPause() {
        super.onPause()
        finish()
    }


}
