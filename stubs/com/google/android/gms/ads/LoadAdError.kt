// Stand-in for Google Mobile Ads' LoadAdError: the error a failed load reports. Here every load fails
// with "no fill" (code 3), posted on the main Looper as the SDK delivers its callbacks.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

/** Answers a load with "no fill" through [onFailed], on the main thread after the caller returns. */
internal fun postNoFill(onFailed: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        onFailed(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"))
    }
}
