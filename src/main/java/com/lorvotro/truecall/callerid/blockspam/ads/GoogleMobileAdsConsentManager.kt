package com.lorvotro.truecall.callerid.blockspam.ads

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Gathers user consent for ads through the User Messaging Platform.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    /**
     * Bound to the context passed to the first getInstance call. Later contexts are ignored.
     */
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    /** Interface definition for a callback to be invoked when consent gathering is complete. */
    fun interface OnConsentGatheringCompleteListener {
        // error is null when the update succeeded and the form was shown, not needed, or not
        // available. It is non-null when the request or the form failed.
        fun consentGatheringComplete(error: FormError?)
    }

    /** Helper variable to determine if the app can request ads. */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /** Helper variable to determine if the privacy options form is required. */
    val isPrivacyOptionsRequired: Boolean
        get() =
            consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * Helper method to call the UMP SDK methods to request consent information and load/show a
     * consent form if necessary.
     */
    fun gatherConsent(
        activity: Activity,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        // Debug geography applies only on the listed test devices. Other devices report their real
        // geography.
        val debugSettings = ConsentDebugSettings.Builder(activity)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId("6ACD13C8CCF3FB81DE9DD22A62B66413")
            .addTestDeviceHashedId("38E464F7D2159D64483E7783F76C2B1B")
            .addTestDeviceHashedId("DCA18B8F42AB39911F75ECD346B69E97")
            .addTestDeviceHashedId("3FF7A1A67187243FC82D648A3E1C7A4F")
            .addTestDeviceHashedId("40D3CC626023B4D0293EED46668D84DA")
            .build()

        val params =
            ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build()

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // With no form configured there is nothing to show, so the listener gets null and
                // the caller proceeds.
                if (consentInformation.isConsentFormAvailable) {
                    // The form is shown only when consent is still required. The callback fires in
                    // either case.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                        onConsentGatheringCompleteListener.consentGatheringComplete(formError)
                    }
                } else {
                    onConsentGatheringCompleteListener.consentGatheringComplete(null)
                }
            }, { requestConsentError ->
                onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError)
            }
        )
    }

    /** Helper method to call the UMP SDK method to show the privacy options form. */
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(
            activity,
            onConsentFormDismissedListener
        )
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        /**
         * The null check is repeated inside the lock, and the field is volatile, so two threads
         * never build two instances.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
    }
}
