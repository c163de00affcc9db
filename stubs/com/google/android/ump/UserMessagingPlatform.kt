// Stand-in for UMP's UserMessagingPlatform: no consent or privacy form is required, so the dismissal
// listeners are called at once with no error.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = ConsentInformation()

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        onConsentFormDismissedListener.onConsentFormDismissed(null)
    }

    @JvmStatic
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        onConsentFormDismissedListener.onConsentFormDismissed(null)
    }
}
