/*
 * Loads one full-screen interstitial ad into a shared companion field and shows it over an
 * activity, logging its impressions and clicks to Firebase Analytics. loadIntersAds fills or
 * clears interstitialAd. showInterstitialAds uses the stored ad when there is one; when there is
 * none it only starts a load, so that call shows nothing. Whether the ad is dismissed or fails to
 * show, the callbacks clear the field and load a replacement, so at most one ad is cached. The
 * callbacks also update isIntersAdShowed and numSessionToShow.
 */
package com.lorvotro.truecall.callerid.blockspam.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.lorvotro.truecall.callerid.blockspam.component.ComponentDialog
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

class InterstitialAds {
    companion object {
        /**
         * The load runs asynchronously: the method returns at once and the callback sets
         * interstitialAd later, and a failed load leaves the field null.
         */
        fun loadIntersAds(context: Context) {
            InterstitialAd.load(
                context,
                "ca-app-pub-0000000000000000/1111111111",
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        interstitialAd = null
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialAd = ad
                        // The loaded ad is always stored, but Globals.isIntersLoaded is set only
                        // while Globals.isOpenLoaded is false.
                        if (!Globals.isOpenLoaded) {
                            Globals.isIntersLoaded = true
                        }
                    }
                },
            )
        }

        fun showInterstitialAds(activity: Activity) {
            if (interstitialAd != null) {
                // A new callback is attached on every call, replacing any earlier one, and it
                // keeps this activity for logging and reloading.
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {

                    override fun onAdImpression() {
                        super.onAdImpression()
                        logEventImpression(activity)
                    }

                    override fun onAdDismissedFullScreenContent() {
                        // Dismissal records the time in Globals.timeShowIntersAd, drops the used
                        // ad and preloads the next one.
                        Globals.timeShowIntersAd = System.currentTimeMillis()
                        interstitialAd = null
                        loadIntersAds(activity)
                        numSessionToShow = 0
                        isIntersAdShowed = false
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // The loading dialog opened before show is closed both here and in
                        // onAdShowedFullScreenContent.
                        ComponentDialog.onDismissLoadingAds()
                        interstitialAd = null
                        isIntersAdShowed = false
                        loadIntersAds(activity)
                    }

                    override fun onAdShowedFullScreenContent() {
                        ComponentDialog.onDismissLoadingAds()
                        numSessionToShow = 0
                        isIntersAdShowed = true
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        Globals.isResumeAds = true
                        logEventClick(activity)
                    }
                }
                // While an app-open ad is on screen, nothing is shown and the cached ad stays in
                // place for a later call.
                if (!AppOpenAdManager.isShowingAd) {
                    // Set before show so the flag is already true while the ad starts; dismissal
                    // or failure sets it back to false.
                    isIntersAdShowed = true
                    if (!activity.isFinishing) {
                        // If the dialog's window token is no longer valid, the BadTokenException
                        // is ignored and the ad is still shown.
                        try {
                            ComponentDialog.showDialogLoadingAds(activity)
                        } catch (_: WindowManager.BadTokenException) {
                        }
                    }
                    interstitialAd?.show(activity)
                }
            } else {
                // With no cached ad, this call only starts a load, so a later call can show the
                // ad.
                loadIntersAds(activity)
            }
        }

        private fun logEventClick(activity: Activity) {
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, "inters_after_splash")
            }.let { FirebaseAnalytics.getInstance(activity).logEvent("INTERS_AD_CLICK", it) }
        }

        private fun logEventImpression(activity: Activity) {
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, "inters_after_splash")
            }.let { FirebaseAnalytics.getInstance(activity).logEvent("INTERS_AD_IMPRESSION", it) }
        }

        /**
         * Shared across callers; interstitialAd is null whenever no ad is loaded or the last one
         * has been used.
         */
        var interstitialAd: InterstitialAd? = null
        var isIntersAdShowed = false
        var numSessionToShow = 0
    }
}
