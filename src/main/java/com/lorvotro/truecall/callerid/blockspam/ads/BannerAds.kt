/*
 * Creates and loads 50 dp high banner ads for two places, the dial screen and the bottom bar, and
 * reports their impressions and clicks to Firebase Analytics. Each show call builds a new AdView,
 * stores it in a companion field, attaches a listener and starts the load with the spinner and
 * frame visible. When the load finishes, the listener hides the spinner and then either puts the
 * view into the caller's frame or hides the frame. Both show methods run the same steps and differ
 * only in the field they fill and the label they log.
 */
package com.lorvotro.truecall.callerid.blockspam.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics

class BannerAds {

    /**
     * Every member lives in the companion, so callers use them without an instance and the two
     * AdView fields are shared by all callers.
     */
    companion object {
        @SuppressLint("VisibleForTests")
        fun showBannerDial(
            activity: Activity,
            width: Int,
            adFrame: RelativeLayout,
            loadingView: ProgressBar
        ) {
            // A fresh view is stored in the companion field on every call. The listener places
            // this call's view, even if a later call has replaced the field meanwhile.
            adBannerDial = AdView(activity)
            val adView = adBannerDial
            adBannerDial?.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            // AdSize takes dp values, so a width of 360 gives a 360x50 dp banner; the height stays
            // 50 whatever width is passed.
            adBannerDial?.setAdSize(AdSize(width, 50))

            val adRequest = AdRequest.Builder().build()

            adBannerDial?.adListener = object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(activity, "Banner Dial")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // A click sets the shared Globals.isResumeAds flag and then logs the click
                    // under this banner's label.
                    Globals.isResumeAds = true
                    logEventClick(activity, "Banner Dial")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    loadingView.visibility = View.GONE
                    // A view can have only one parent, and ViewGroup.addView throws
                    // IllegalStateException for a child that is still attached, so the view is
                    // detached first.
                    if (adView?.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    adFrame.addView(adView)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    loadingView.visibility = View.GONE
                    // INVISIBLE, unlike GONE, keeps the frame's space in the layout after a failed
                    // load.
                    adFrame.visibility = View.INVISIBLE
                }
            }

            // Start loading the ad in the background.
            loadingView.visibility = View.VISIBLE
            // The frame is made visible on every call because an earlier failed load may have left
            // it INVISIBLE.
            adFrame.visibility = View.VISIBLE
            adBannerDial?.loadAd(adRequest)
        }

        @SuppressLint("VisibleForTests")
        fun showBannerBottomBar(
            activity: Activity,
            width: Int,
            adFrame: RelativeLayout,
            loadingView: ProgressBar
        ) {
            // Same flow as showBannerDial, but the view is kept in adBannerBottomBar and events
            // are logged as "Banner BottomBar".
            adBannerBottomBar = AdView(activity)
            val adView = adBannerBottomBar
            adBannerBottomBar?.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            adBannerBottomBar?.setAdSize(AdSize(width, 50))

            val adRequest = AdRequest.Builder().build()

            adBannerBottomBar?.adListener = object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(activity, "Banner BottomBar")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Globals.isResumeAds = true
                    logEventClick(activity, "Banner BottomBar")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    loadingView.visibility = View.GONE
                    if (adView?.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    adFrame.addView(adView)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    loadingView.visibility = View.GONE
                    adFrame.visibility = View.INVISIBLE
                }
            }

            // Start loading the ad in the background.
            loadingView.visibility = View.VISIBLE
            adFrame.visibility = View.VISIBLE
            adBannerBottomBar?.loadAd(adRequest)
        }

        /**
         * Logs a BANNER_AD_CLICK event whose ITEM_ID is the banner label, such as "Banner Dial".
         */
        private fun logEventClick(activity: Activity, bannerName: String) {
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, bannerName)
            }.let { FirebaseAnalytics.getInstance(activity).logEvent("BANNER_AD_CLICK", it) }
        }

        /**
         * Logs BANNER_AD_IMPRESSION in the same way; only a Context is needed to get the analytics
         * instance.
         */
        private fun logEventImpression(context: Context, screenName: String) {
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, screenName)
            }.let { FirebaseAnalytics.getInstance(context).logEvent("BANNER_AD_IMPRESSION", it) }
        }

        /**
         * Each field holds the latest view made by its show method and is null until that method
         * first runs; every call replaces the reference.
         */
        var adBannerBottomBar: AdView? = null
        var adBannerDial: AdView? = null
    }
}
