// Stand-in for Google Mobile Ads' NativeAdOptions: where the AdChoices icon goes (no ad is shown here).
package com.google.android.gms.ads.nativead

class NativeAdOptions {
    class Builder {
        fun setAdChoicesPlacement(adChoicesPlacement: Int): Builder = this

        fun build(): NativeAdOptions = NativeAdOptions()
    }

    companion object {
        const val ADCHOICES_TOP_RIGHT = 1
    }
}
