/*
 * Loads native ads for six screen placements into static slots, then binds a stored ad into a
 * layout supplied by the caller. Each load method builds an AdLoader with AdChoices in the
 * top-right corner and stores the delivered ad in its own companion field. Each also reports
 * impressions and clicks to Firebase Analytics under the placement's label. The show methods only
 * read those fields, so a screen has to load first and show after its load callback or listener
 * fires; showing earlier adds an unpopulated layout. The Onboard, Language and Profile placements
 * are rendered through populateNativeAdView, and the Calls, Contact and CallScreen placements
 * through populateNativeAdSmallView.
 */
package com.lorvotro.truecall.callerid.blockspam.ads

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.lorvotro.truecall.callerid.blockspam.databinding.AdNativeBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.AdNativeSmallBinding
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * There is no instance state; every member lives in the companion object, so the ad slots are
 * shared across the whole process by every screen that uses them.
 */
class NativeAds {
    companion object{
        /**
         * Each slot holds the last ad delivered for its placement. It is null until its loader
         * succeeds, and nothing here clears it; a later successful load replaces it.
         */
        var nativeOnboard: NativeAd? = null
        var nativeLanguage: NativeAd? = null

        var nativeProfile: NativeAd? = null
        var nativeCalls: NativeAd? = null
        var nativeContact: NativeAd? = null
        var nativeCallScreen: NativeAd? = null
        /**
         * The CallScreen placement alone uses this callback. A later
         * setOnNativeAdCallScreenLoadedListener call replaces the earlier one, and while it is
         * null a loaded ad is only stored.
         */
        private var onNativeAdLoaded: (() -> Unit)? = null

        /**
         * Requests one ad for the Calls placement. onAdLoaded runs after nativeCalls is set, so
         * the callback can call showNativeAdCalls directly. onAdFailed runs on a load error and
         * leaves any earlier nativeCalls in place.
         */
        fun loadNativeAdCalls(context: Context,onAdLoaded: () -> Unit, onAdFailed: () -> Unit) {
            val builder = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            // The slot is assigned before the callback runs, so whatever the callback triggers
            // already sees the new ad.
            builder.forNativeAd { ad ->
                nativeCalls = ad
                onAdLoaded()

            }
            val adOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build()

            builder.withNativeAdOptions(adOptions)
            // Impression and click events fire later, when the bound view is displayed or tapped,
            // not while loading.
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(context, "Native Calls")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    onAdFailed()
                }

                // Globals.isResumeAds = true is set before the click is logged, on every native
                // placement.
                override fun onAdClicked() {
                    super.onAdClicked()
                    Globals.isResumeAds = true
                    logEventClick(context,"Native Calls")
                }
            })
                .build()
            // Starts the asynchronous request; this method returns before any of the callbacks
            // above fire.
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }

        /**
         * Same flow as loadNativeAdCalls, but it fills nativeContact and labels its events "Native
         * Contact".
         */
        fun loadNativeAdContact(context: Context,onAdLoaded: () -> Unit, onAdFailed: () -> Unit) {
            val builder = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            builder.forNativeAd { ad ->
                nativeContact = ad
                onAdLoaded()

            }
            val adOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build()

            builder.withNativeAdOptions(adOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(context, "Native Contact")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    onAdFailed()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Globals.isResumeAds = true
                    logEventClick(context,"Native Contact")
                }
            })
                .build()
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }

        /**
         * This variant takes no callbacks and notifies through onNativeAdLoaded instead, so the
         * screen that displays the ad can subscribe separately from whoever triggered the load.
         */
        fun loadNativeAdCallScreen(context: Context) {
            val builder = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            builder.forNativeAd { ad ->
                nativeCallScreen = ad
                // If no listener has been registered yet, the ad is only stored, and
                // setOnNativeAdCallScreenLoadedListener invokes the listener when it is
                // registered.
                onNativeAdLoaded?.invoke()

            }
            val adOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build()

            builder.withNativeAdOptions(adOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(context, "Native CallScreen")
                }
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Globals.isResumeAds = true
                    logEventClick(context,"Native CallScreen")
                }
            })
                .build()
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }

        /**
         * Covers both orders. If the listener is registered first, it runs from the forNativeAd
         * callback. If it is registered after the ad arrived, it runs right here. Example: load
         * completes, the screen registers, nativeCallScreen is non-null, and the listener runs
         * once immediately; each later successful load invokes it again.
         */
        fun setOnNativeAdCallScreenLoadedListener(listener: () -> Unit) {
            onNativeAdLoaded = listener

            if (nativeCallScreen != null) {
                listener()
            }
        }

        /**
         * The Onboard load has no callback, so a caller has to show the ad later and check
         * nativeOnboard itself, or accept an empty layout.
         */
        fun loadNativeAdOnboard(context: Context) {
            val builder = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            builder.forNativeAd { ad ->
                nativeOnboard = ad

            }
            val adOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build()

            builder.withNativeAdOptions(adOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(context, "Native Onboard")
                }
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Globals.isResumeAds = true
                    logEventClick(context,"Native Onboard")
                }
            })
                .build()
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }

        /**
         * Same flow as loadNativeAdCalls, storing into nativeLanguage; this ad is rendered with
         * the large AdNativeBinding layout.
         */
        fun loadNativeAdLanguage(context: Context,onAdLoaded: () -> Unit, onAdFailed: () -> Unit) {
            val builder = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            builder.forNativeAd { ad ->
                nativeLanguage = ad
                onAdLoaded()

            }
            val adOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build()

            builder.withNativeAdOptions(adOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(context, "Native Language")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    onAdFailed()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Globals.isResumeAds = true
                    logEventClick(context,"Native Language")
                }
            })
                .build()
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }

        /**
         * Same flow as loadNativeAdCalls, storing into nativeProfile; this ad is also rendered
         * with the large layout.
         */
        fun loadNativeAdProfile(context: Context, onAdLoaded: () -> Unit, onAdFailed: () -> Unit) {
            val builder = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            builder.forNativeAd { ad ->
                nativeProfile = ad
                onAdLoaded()

            }
            val adOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build()

            builder.withNativeAdOptions(adOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    logEventImpression(context, "Native Profile")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    onAdFailed()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Globals.isResumeAds = true
                    logEventClick(context,"Native Profile")
                }
            })
                .build()
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }

        /**
         * Both logging helpers send a Bundle whose item_id is the placement label. All six
         * placements therefore share one event name per kind and differ only by that parameter.
         */
        private fun logEventImpression(context: Context, id: String) {
            val params = Bundle().apply {
                putString("item_id", id)
            }
            FirebaseAnalytics.getInstance(context).logEvent("NATIVE_AD_IMPRESSION", params)
        }

        private fun logEventClick(context: Context, id: String) {
            val params = Bundle().apply {
                putString("item_id", id)
            }
            FirebaseAnalytics.getInstance(context).logEvent("NATIVE_AD_CLICK", params)
        }

        /**
         * Populates the binding only when nativeOnboard is set. In either case it then clears the
         * frame and adds the binding root, so whatever the frame held before is replaced.
         */
        fun showNativeAdOnboard(adFrame: RelativeLayout, unifiedAdBinding: AdNativeBinding) {
            nativeOnboard?.let {
                populateNativeAdView(it, unifiedAdBinding)
            }
            // removeAllViews runs first so the same binding can be shown again in this frame. A
            // binding root still attached to a different parent would make addView throw.
            adFrame.removeAllViews()
            adFrame.addView(unifiedAdBinding.root)
        }

        /**
         * Same steps as showNativeAdOnboard, reading nativeLanguage.
         */
        fun showNativeAdLanguage(adFrame: RelativeLayout, unifiedAdBinding: AdNativeBinding) {
            nativeLanguage?.let {
                populateNativeAdView(it, unifiedAdBinding)
            }
            adFrame.removeAllViews()
            adFrame.addView(unifiedAdBinding.root)
        }

        /**
         * Same steps as showNativeAdOnboard, reading nativeProfile.
         */
        fun showNativeAdProfile(adFrame: RelativeLayout, unifiedAdBinding: AdNativeBinding) {
            nativeProfile?.let {
                populateNativeAdView(it, unifiedAdBinding)
            }
            adFrame.removeAllViews()
            adFrame.addView(unifiedAdBinding.root)
        }

        /**
         * Small-layout counterpart: the Calls, Contact and CallScreen placements pair with
         * AdNativeSmallBinding and populateNativeAdSmallView.
         */
        fun showNativeAdCalls(adFrame: RelativeLayout, unifiedAdBinding: AdNativeSmallBinding) {
            nativeCalls?.let {
                populateNativeAdSmallView(it, unifiedAdBinding)
            }
            adFrame.removeAllViews()
            adFrame.addView(unifiedAdBinding.root)
        }

        fun showNativeAdContact(adFrame: RelativeLayout, unifiedAdBinding: AdNativeSmallBinding) {
            nativeContact?.let {
                populateNativeAdSmallView(it, unifiedAdBinding)
            }
            adFrame.removeAllViews()
            adFrame.addView(unifiedAdBinding.root)
        }

        fun showNativeAdCallScreen(adFrame: RelativeLayout, unifiedAdBinding: AdNativeSmallBinding) {
            nativeCallScreen?.let {
                populateNativeAdSmallView(it, unifiedAdBinding)
            }
            adFrame.removeAllViews()
            adFrame.addView(unifiedAdBinding.root)
        }

        /**
         * Registers each child view with the root ad view, fills the views in, and calls
         * setNativeAd last. By then every asset view is registered and populated when the ad is
         * attached.
         */
        private fun populateNativeAdView(nativeAd: NativeAd, unifiedAdBinding: AdNativeBinding) {
            val adView = unifiedAdBinding.root
            adView.headlineView = unifiedAdBinding.adHeadline
            adView.bodyView = unifiedAdBinding.adBody
            adView.callToActionView = unifiedAdBinding.adCallToAction
            adView.iconView = unifiedAdBinding.adAppIcon
            adView.mediaView = unifiedAdBinding.adMedia

            unifiedAdBinding.adHeadline.text = nativeAd.headline
            // Media content is assigned only when present; otherwise the media view is left
            // untouched.
            nativeAd.mediaContent?.let {
                unifiedAdBinding.adMedia.mediaContent = it
            }
            // Optional assets are handled in two ways. A missing body or call-to-action becomes
            // INVISIBLE and keeps its space, so the layout does not shift, while a missing icon
            // becomes GONE and frees its space.
            if (nativeAd.body != null) {
                unifiedAdBinding.adBody.visibility = View.VISIBLE
                unifiedAdBinding.adBody.text = nativeAd.body
            } else {
                unifiedAdBinding.adBody.visibility = View.INVISIBLE
            }

            if (nativeAd.callToAction != null) {
                unifiedAdBinding.adCallToAction.visibility = View.VISIBLE
                unifiedAdBinding.adCallToAction.text = nativeAd.callToAction
            } else {
                unifiedAdBinding.adCallToAction.visibility = View.INVISIBLE
            }

            val icon = nativeAd.icon
            if (icon == null) {
                unifiedAdBinding.adAppIcon.visibility = View.GONE
            } else {
                unifiedAdBinding.adAppIcon.setImageDrawable(icon.drawable)
                unifiedAdBinding.adAppIcon.visibility = View.VISIBLE
            }

            adView.setNativeAd(nativeAd)
        }

        /**
         * Same binding steps as populateNativeAdView, but without a media view and with a star
         * rating bar.
         */
        private fun populateNativeAdSmallView(nativeAd: NativeAd, unifiedAdBinding: AdNativeSmallBinding) {
            val adView = unifiedAdBinding.root
            adView.headlineView = unifiedAdBinding.adHeadline
            adView.bodyView = unifiedAdBinding.adBody
            adView.callToActionView = unifiedAdBinding.adCallToAction
            adView.iconView = unifiedAdBinding.adAppIcon

            unifiedAdBinding.adHeadline.text = nativeAd.headline
            if (nativeAd.body != null) {
                unifiedAdBinding.adBody.visibility = View.VISIBLE
                unifiedAdBinding.adBody.text = nativeAd.body
            } else {
                unifiedAdBinding.adBody.visibility = View.INVISIBLE
            }

            if (nativeAd.callToAction != null) {
                unifiedAdBinding.adCallToAction.visibility = View.VISIBLE
                unifiedAdBinding.adCallToAction.text = nativeAd.callToAction
            } else {
                unifiedAdBinding.adCallToAction.visibility = View.INVISIBLE
            }

            val icon = nativeAd.icon
            if (icon == null) {
                unifiedAdBinding.adAppIcon.visibility = View.GONE
            } else {
                unifiedAdBinding.adAppIcon.setImageDrawable(icon.drawable)
                unifiedAdBinding.adAppIcon.visibility = View.VISIBLE
            }
            // starRating is a nullable Double. A null value hides the bar; otherwise it is
            // converted to Float for the RatingBar, for example 4.5 becomes 4.5f.
            val rating = nativeAd.starRating
            if (rating == null) {
                unifiedAdBinding.ratingBar.visibility = View.GONE
            } else {
                unifiedAdBinding.ratingBar.rating = rating.toFloat()
            }
            adView.setNativeAd(nativeAd)
        }
    }
}
