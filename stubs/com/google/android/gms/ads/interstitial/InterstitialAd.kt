// Stand-in for Google Mobile Ads' InterstitialAd: load answers "no fill" through
// InterstitialAdLoadCallback, so no InterstitialAd is ever made.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.postNoFill

abstract class InterstitialAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?

    abstract fun show(activity: Activity)

    companion object {
        @JvmStatic
        fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest,
            loadCallback: InterstitialAdLoadCallback
        ) {
            postNoFill { loadCallback.onAdFailedToLoad(it) }
        }
    }
}
