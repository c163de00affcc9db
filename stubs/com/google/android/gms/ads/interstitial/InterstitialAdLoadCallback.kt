// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: the result of InterstitialAd.load;
// here always onAdFailedToLoad ("no fill").
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
