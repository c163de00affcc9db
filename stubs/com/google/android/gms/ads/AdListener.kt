// Stand-in for Google Mobile Ads' AdListener: the events of a banner or native ad load; here only
// onAdFailedToLoad is ever called ("no fill").
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdClicked() {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}

    open fun onAdImpression() {}

    open fun onAdLoaded() {}
}
