/*
 * Acts as the system in-call service: each call that telecom adds or removes is passed to
 * CallManager, and the service decides how to show it. An incoming call can appear as a floating
 * popup view added through WindowManager. Otherwise the full call activity is launched and a call
 * notification is posted. One shared Call.Callback keeps the notification in step with each call's
 * state. onCallRemoved removes the popup, then either clears the notification or reopens the call
 * screen while other calls remain, and the popup and window manager fields are shared by
 * onCallAdded, its click handlers and onCallRemoved.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen

import android.app.KeyguardManager
import android.content.Context
import android.content.res.Configuration
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.ads.NativeAds
import com.lorvotro.truecall.callerid.blockspam.call_helpers.CallManager
import com.lorvotro.truecall.callerid.blockspam.call_helpers.CallNotificationManager
import com.lorvotro.truecall.callerid.blockspam.call_helpers.NoCall
import com.lorvotro.truecall.callerid.blockspam.call_helpers.isOutgoing
import com.lorvotro.truecall.callerid.blockspam.call_helpers.powerManager
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.utils.Utils

import java.util.Locale

class CallService : InCallService() {
    /**
     * Set only on the popup path; onCallRemoved checks it together with view before removing the
     * popup.
     */
    private var windowManager: WindowManager? = null
    private var view: View? = null


    /**
     * Built on first use from a context set to the saved "language" preference, with "en" when
     * that returns null, so notification text follows the app's language.
     */
    private val callNotificationManager: CallNotificationManager by lazy {
        CallNotificationManager(updateContextWithLanguage(this, SharedPreferencesManager(this).getString("language", "en") ?: "en"))
    }

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)
        // Hands the call and this service to CallManager before any popup or activity that acts on
        // the call is shown.
        CallManager.onCallAdded(call)
        CallManager.setInCallService(this)
        // The same callback object is unregistered in onCallRemoved, so it has to be this single
        // field instance.
        call.registerCallback(callListener)

        // Starts an ad load only when none is cached.
        if (NativeAds.nativeCallScreen == null) {
            NativeAds.loadNativeAdCallScreen(this)
        }

        // The listener is set again on every added call, so CallActivity is told whenever the
        // call-screen ad finishes loading.
        NativeAds.setOnNativeAdCallScreenLoadedListener {
            CallActivity.notifyNativeAdLoaded()
        }

        val context = this@CallService
        val preferencesManager = SharedPreferencesManager(context)
        // A "screen_size" value of "1", which is also the default, always selects the full call
        // screen; any other value allows the popup.
        val isScreenOneSize = preferencesManager.getString("screen_size", "1") == "1"
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Lock and screen state are read once here, so the choice of popup is not revisited if
        // they change during the call.
        val isDeviceLocked = keyguardManager.isDeviceLocked
        val isScreenOn = context.powerManager.isInteractive
        // Incoming call on an unlocked, active screen: show a floating popup instead of the full call screen
        if (isScreenOn && !call.isOutgoing() && !isDeviceLocked && !isScreenOneSize) {
            Log.d("DacLongDev", "Setup Notice 4")
            callNotificationManager.setupNotification(true)
            windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val language = preferencesManager.getString("language", "en") ?: "en"

            // Inflated with a language-configured context so popup strings match the chosen
            // language; the null parent leaves it outside any view hierarchy here.
            view = LayoutInflater.from(updateContextWithLanguage(context, language)).inflate(R.layout.activity_call_popup, null)
            // Tapping the popup body opens the full call screen and drops the popup without
            // answering or rejecting the call.
            view?.setOnClickListener {
                startActivity(
                    CallActivity.getStartIntent(
                        this@CallService
                    )
                )
                windowManager?.removeView(view)
            }

            view?.let {
                val btnReject = it.findViewById<TextView>(R.id.notification_decline_call)
                val btnAccept = it.findViewById<TextView>(R.id.notification_accept_call)
                val txtLocation = it.findViewById<TextView>(R.id.txtLocationCall)
                // Uses an empty number when the call has no details or handle; for a tel: handle
                // the scheme-specific part is the bare number.
                val number = call.details?.handle?.schemeSpecificPart ?: ""
                txtLocation?.text = Utils.getCountryNameFromPhoneNumber(number)

                btnReject?.setOnClickListener {
                    CallManager.reject()
                    // Guarded by isAttachedToWindow because onCallRemoved may already have removed
                    // the popup once the rejected call ends.
                    if (view!!.isAttachedToWindow) {
                        windowManager?.removeView(view)
                    }
                }
                btnAccept?.setOnClickListener {
                    // The call screen is started before accept, so it is opening as the call
                    // becomes active.
                    startActivity(CallActivity.getStartIntent(this@CallService))
                    CallManager.accept()
                    if (view!!.isAttachedToWindow) {
                        windowManager?.removeView(view)
                    }
                }

                if (windowManager != null && view != null)
                    callNotificationManager.setUpWindow(windowManager!!, view!!)
            }
        } else {
            // If launching the activity throws, the notification is rebuilt with
            // setupNotification's default argument instead of true.
            try {
                callNotificationManager.setupNotification(true)
                startActivity(
                    CallActivity.getStartIntent(this))
            } catch (e: Exception) {
                Log.d("DacLongDev", "Setup Notice 3")
                callNotificationManager.setupNotification()
            }
        }
    }

    /**
     * Sets the locale as the process default and on the context's configuration, including layout
     * direction, then returns a context created from that configuration; for example "ar" yields
     * Arabic strings laid out right to left.
     */
    private fun updateContextWithLanguage(context: Context, languageCode: String): Context {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)
        call.unregisterCallback(callListener)
        // Must be checked before CallManager.onCallRemoved changes which call is primary.
        val wasPrimaryCall = call == CallManager.getPrimaryCall()
        CallManager.onCallRemoved(call)
        if (windowManager != null && view != null) {
            if(view!!.isAttachedToWindow) {
                windowManager?.removeView(view)
            }
        }
        // With no call left, the service detaches from CallManager and clears the notification;
        // otherwise the notification is refreshed, and the call screen reopens only if the ended
        // call was the primary one.
        if (CallManager.getPhoneState() == NoCall) {
            CallManager.setInCallService(null)
            callNotificationManager.cancelNotification()
        } else {
            callNotificationManager.setupNotification()
            if (wasPrimaryCall) {
                startActivity(CallActivity.getStartIntent(this))
            }
        }
    }

    override fun onCallAudioStateChanged(audioState: CallAudioState) {
        super.onCallAudioStateChanged(audioState)
    }

    private val callListener = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            super.onStateChanged(call, state)
            Log.d("DacLongDev", "onStateChanged")
            // Disconnecting and disconnected both clear the notification; any other state, such as
            // ringing or active, rebuilds it.
            if (state == Call.STATE_DISCONNECTED || state == Call.STATE_DISCONNECTING) {
                callNotificationManager.cancelNotification()
            } else {
                Log.d("DacLongDev", "Setup Notice 1")
                callNotificationManager.setupNotification()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any notification still shown when the system destroys the service.
        callNotificationManager.cancelNotification()
    }
}
