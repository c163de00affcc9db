// Stand-in for Google Mobile Ads' NativeAdView: a plain FrameLayout (the root of the ad_native layouts)
// that holds the asset views registered on it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var mediaView: MediaView? = null

    // There is no SDK to track impressions or clicks, so the ad is not kept.
    fun setNativeAd(nativeAd: NativeAd) {
    }
}
