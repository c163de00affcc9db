// Stand-in for Google Mobile Ads' MediaView: a plain FrameLayout (in the ad_native layout) holding a
// native ad's media content.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var mediaContent: MediaContent? = null
}
