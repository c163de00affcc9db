// Stand-in for Google Mobile Ads' AdRequest: an empty request, since every load answers "no fill".
package com.google.android.gms.ads

open class AdRequest {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
