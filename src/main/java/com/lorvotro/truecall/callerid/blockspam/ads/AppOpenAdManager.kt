/*
 * Loads and shows one app-open ad, keeping the ad and its showing flag in the companion and
 * coordinating with interstitials through Globals flags. When an activity starts,
 * onActivityStarted records it as current. If Globals.openFromSplash is set and the activity is
 * one of five listed screens, it clears the flag and shows an interstitial if one is loaded,
 * otherwise the open ad. The open ad is shown only after a minimum gap since the last dismissal
 * and only if no interstitial was shown. Dismissing the ad or failing to show it clears the ad and
 * starts a new load.
 */
package com.lorvotro.truecall.callerid.blockspam.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.lorvotro.truecall.callerid.blockspam.MyApplication
import com.lorvotro.truecall.callerid.blockspam.component.ComponentDialog
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.ui.activity.language.LanguageActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.onboarding.OnboardingActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.permission.PermissionActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.permission_default.PermissionDefaultActivity
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Date

class AppOpenAdManager(private val myApplication: MyApplication) :
    Application.ActivityLifecycleCallbacks, LifecycleObserver {

    companion object {
        var appOpenAd: AppOpenAd? = null
        var isShowingAd = false
    }

    /**
     * Epoch milliseconds of the last successful load; stays 0 until then.
     */
    private var loadTime: Long = 0

    /**
     * Not updated while an ad is showing, so activities started during the ad don't replace it.
     */
    private var currentActivity: Activity? = null

    private val sharePreferencesManager: SharedPreferencesManager

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        sharePreferencesManager = SharedPreferencesManager(myApplication)
    }

    private fun showOpenAd(event: String) {
        // Milliseconds since the last open ad was dismissed, compared against a minimum gap; for
        // example, with a gap of 30000, an ad dismissed 20000 ms ago blocks showing.
        val currentTimeShowAd = System.currentTimeMillis() - Globals.timeShowOpenAds
        if (currentTimeShowAd >= Globals.last_time_show_open_ads) {
            if (!InterstitialAds.isIntersAdShowed) {
                currentActivity?.let {
                    showAdIfAvailable(it, event)
                }
            }
        }
    }

    /**
     * Returns early only when a fresh ad is already held.
     */
    fun loadAd(context: Context) {
        if (isAdAvailable()) {
            return
        }
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context,
            "ca-app-pub-0000000000000000/0000000000",
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    loadTime = Date().time
                    // isOpenLoaded is set only when no interstitial has loaded.
                    if (!Globals.isIntersLoaded) {
                        Globals.isOpenLoaded = true
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                }
            },
        )
    }

    /**
     * Guard order: if an ad is already showing, nothing happens; if no fresh ad is held, a load
     * starts and this call shows nothing, leaving the show to a later call.
     */
    private fun showAdIfAvailable(activity: Activity, event: String) {
        if (isShowingAd) {
            return
        }
        if (!isAdAvailable()) {
            loadAd(myApplication)
            return
        }

        // The callback is attached before show() so that dismissal, failure, click and impression
        // events reach this code.
        appOpenAd?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    ComponentDialog.onDismissDialogFullScreen()
                    // Only dismissal records the show time; a failed show doesn't start the gap.
                    Globals.timeShowOpenAds = System.currentTimeMillis()
                    // The used ad is dropped and the flag reset before reloading, so the next show
                    // uses a new ad.
                    appOpenAd = null
                    isShowingAd = false
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    ComponentDialog.onDismissDialogFullScreen()
                    appOpenAd = null
                    isShowingAd = false
                    loadAd(activity)
                }

                override fun onAdShowedFullScreenContent() {
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    logEventClick(activity, event)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(activity, event)
                }
            }
        // If the activity is finishing, nothing is shown, isShowingAd stays false and the ad is
        // kept for later.
        if (!activity.isFinishing) {
            isShowingAd = true
            ComponentDialog.showDialogFullScreen(activity)
            appOpenAd?.show(activity)
        }
    }


    /**
     * Logs the click under item_id with the caller's event label, such as "open_ad_after_splash".
     */
    private fun logEventClick(activity: Activity, eventBundle: String) {
        val bundle = Bundle()
        bundle.putString("item_id", eventBundle)
        FirebaseAnalytics.getInstance(activity).logEvent("OPEN_AD_CLICK", bundle)

    }

    private fun logEventImpression(activity: Activity, eventBundle: String) {
        val bundle = Bundle()
        bundle.putString("item_id", eventBundle)
        FirebaseAnalytics.getInstance(activity).logEvent("OPEN_AD_IMPRESSION", bundle)

    }

    /**
     * For example, numHours 4 gives a limit of 14,400,000 ms, so an ad loaded 3 hours ago
     * (10,800,000 ms) still passes.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    private fun showIntersAds(activity: Activity) {
        // Same gap check as for open ads, but measured from the last interstitial time.
        val currentTimeShowAds = (System.currentTimeMillis() - Globals.timeShowIntersAd)
        if (currentTimeShowAds >= (Globals.last_time_show_inters)) {
            InterstitialAds.showInterstitialAds(activity)
        }
    }

    private fun checkStatusShowOpenAd(activity: Activity) {
        // A loaded interstitial takes precedence over the open ad.
        if (Globals.isIntersLoaded) {
            showIntersAds(activity)
        } else {
            showOpenAd("open_ad_after_splash")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (!isShowingAd) {
            currentActivity = activity
        }
        // The first listed screen to start after a splash launch clears openFromSplash, so the
        // splash ad is attempted once; other activities leave the flag set.
        when (activity) {
            is LanguageActivity -> {
                if (Globals.openFromSplash) {
                    checkStatusShowOpenAd(activity)
                    Globals.openFromSplash = false
                }
            }

            is OnboardingActivity -> {
                if (Globals.openFromSplash) {
                    checkStatusShowOpenAd(activity)
                    Globals.openFromSplash = false
                }
            }

            is PermissionDefaultActivity -> {
                if (Globals.openFromSplash) {
                    checkStatusShowOpenAd(activity)
                    Globals.openFromSplash = false
                }
            }

            is PermissionActivity -> {
                if (Globals.openFromSplash) {
                    checkStatusShowOpenAd(activity)
                    Globals.openFromSplash = false
                }
            }

            is MainActivity -> {
                if (Globals.openFromSplash) {
                    checkStatusShowOpenAd(activity)
                    Globals.openFromSplash = false
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}
}
