// Stand-in for UMP's ConsentForm: only its dismissal listener, since no form is ever shown here.
package com.google.android.ump

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}
