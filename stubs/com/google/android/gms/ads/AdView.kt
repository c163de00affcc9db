// Stand-in for Google Mobile Ads' AdView: a plain FrameLayout banner whose loadAd answers "no fill"
// through its AdListener.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var adUnitId: String? = null

    var adListener: AdListener? = null

    // Nothing is ever shown, so the size changes nothing.
    fun setAdSize(adSize: AdSize) {
    }

    fun loadAd(adRequest: AdRequest) {
        postNoFill { adListener?.onAdFailedToLoad(it) }
    }
}
