// Stand-in for Google Mobile Ads' AdManagerAdRequest: an empty request, since every load answers "no fill".
package com.google.android.gms.ads.admanager

import com.google.android.gms.ads.AdRequest

class AdManagerAdRequest : AdRequest() {
    class Builder {
        fun build(): AdManagerAdRequest = AdManagerAdRequest()
    }
}
