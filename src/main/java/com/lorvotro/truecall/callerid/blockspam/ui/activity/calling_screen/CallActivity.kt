/*
 * Drives the in-call screen from CallManager: callListener calls updateCallState on every change,
 * which reads the primary call, picks the visible buttons and status text, and starts or stops the
 * one-second timer. Caller details are set once per shown call and filled in later by an
 * asynchronous contact lookup, which shownCall guards against a call that has since changed. Mute,
 * speaker and bluetooth are kept as local flags, seeded from CallManager's audio state in
 * initControls and flipped by the buttons. The ad slot is shared through ViewManagerSingleton
 * under fixed tags so the static notifyNativeAdLoaded can reach the open screen, and onDestroy
 * releases the listener, the timer and those tags.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.telecom.Call
import android.telecom.CallAudioState
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.ads.NativeAds
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.call_helpers.CallContactAvatarHelper
import com.lorvotro.truecall.callerid.blockspam.call_helpers.CallManager
import com.lorvotro.truecall.callerid.blockspam.call_helpers.CallManagerListener
import com.lorvotro.truecall.callerid.blockspam.call_helpers.TwoCalls
import com.lorvotro.truecall.callerid.blockspam.call_helpers.getCallContact
import com.lorvotro.truecall.callerid.blockspam.call_helpers.getContactByPhoneNumber
import com.lorvotro.truecall.callerid.blockspam.call_helpers.isOutgoing
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityCallingScreenBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.AdNativeSmallBinding
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.ui.activity.dial.DialActivity
import com.lorvotro.truecall.callerid.blockspam.utils.Utils

/**
 * The in-call screen for CallManager's primary call. It follows CallManager's state changes and
 * closes once no call is left.
 */
class CallActivity : BaseActivity<ActivityCallingScreenBinding>() {

    companion object {
        /** Intent action of the notification's accept button. */
        const val ACTION_ACCEPT_CALL = "com.lorvotro.truecall.callerid.blockspam.ACCEPT_CALL"
        /**
         * These are the keys for this screen's ad slot and loading view in ViewManagerSingleton;
         * notifyNativeAdLoaded and onDestroy look the views up by them.
         */
        private const val TAG_AD_FRAME = "call_screen_ad_frame"
        private const val TAG_LOADING_ADS = "call_screen_loading_ads"

        fun getStartIntent(context: Context): Intent {
            // FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an
            // activity.
            return Intent(context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        /**
         * The call-screen native ad has loaded: it goes into the ad slot of the open call screen,
         * which ViewManagerSingleton holds. Without an open screen nothing happens.
         */
        fun notifyNativeAdLoaded() {
            // as? yields null when the tag holds nothing or a view of another type, and the
            // function then returns before touching any view.
            val adFrame = ViewManagerSingleton.getViewByTag(TAG_AD_FRAME) as? RelativeLayout ?: return
            ViewManagerSingleton.getViewByTag(TAG_LOADING_ADS)?.visibility = View.GONE
            adFrame.visibility = View.VISIBLE
            // A new small ad layout is inflated from the slot's own context on each call.
            NativeAds.showNativeAdCallScreen(adFrame, AdNativeSmallBinding.inflate(LayoutInflater.from(adFrame.context)))
        }
    }

    /**
     * These three flags are read from CallManager only in initControls; afterwards only the
     * buttons below change them.
     */
    private var isMuted = false
    private var isSpeakerOn = false
    private var isBluetoothOn = false
    /**
     * This is the call whose caller is on screen; showContact drops lookup results for any other
     * call.
     */
    private var shownCall: Call? = null
    /**
     * This is the call the timer is counting for, so repeated state updates for the same call do
     * not restart it.
     */
    private var timedCall: Call? = null
    /**
     * This is the elapsedRealtime value taken as the moment the call connected.
     */
    private var callStartElapsed = 0L
    private val handler = Handler(Looper.getMainLooper())
    private val callListener = CallManagerListener { updateCallState() }

    private val timerRunnable = object : Runnable {
        override fun run() {
            // The count is in whole seconds, truncated: 75,900 ms since connect gives 75 for
            // formatTime.
            binding.tvStatus.text = Utils.formatTime(((SystemClock.elapsedRealtime() - callStartElapsed) / 1000).toInt())
            // The runnable reposts itself every second until removeCallbacks stops it in stopTimer
            // or onDestroy.
            handler.postDelayed(this, 1000)
        }
    }

    override fun getViewBinding(): ActivityCallingScreenBinding = ActivityCallingScreenBinding.inflate(layoutInflater)

    override fun initControls(savedInstanceState: Bundle?) {
        setBackground()
        setupAds()
        setupButtons()
        // A null audio state leaves all three flags false.
        CallManager.getCallAudioState()?.let {
            isMuted = it.isMuted
            isSpeakerOn = it.route == CallAudioState.ROUTE_SPEAKER
            isBluetoothOn = it.route == CallAudioState.ROUTE_BLUETOOTH
        }
        updateAudioButtons()
        // The keypad is hidden before updateCallState, which reads its visibility to decide
        // whether the action grid shows.
        binding.layoutKeyNumber.visibility = View.GONE
        CallManager.addListener(callListener)
        // The listener is registered and the accept action handled before the first
        // updateCallState, so the screen is drawn from the current call even if no change is
        // reported later.
        handleAccept(intent)
        updateCallState()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent delivered to the already open screen, such as the notification's accept
        // action, is handled as in initControls.
        handleAccept(intent)
        updateCallState()
    }

    private fun handleAccept(intent: Intent?) {
        if (intent?.action == ACTION_ACCEPT_CALL) {
            CallManager.accept()
        }
    }

    /**
     * The theme PreviewActivity saved: a local image's location for "local", otherwise the name of
     * an asset. With none saved, the layout's own background stays.
     */
    private fun setBackground() {
        val preferences = SharedPreferencesManager(this)
        val image = preferences.getString("image_caller_screen", "")
        if (image.isNullOrEmpty()) return
        if (preferences.getString("image_type", "") == "local") {
            Glide.with(this).load(image).into(binding.ivBackground)
        } else {
            loadImageFromAssets(this, image, binding.ivBackground)
        }
    }

    private fun setupAds() {
        // The views are registered before the check, so notifyNativeAdLoaded finds this screen's
        // slot whether it is called now or later when the ad finishes loading.
        ViewManagerSingleton.addView(TAG_AD_FRAME, binding.adFrame)
        ViewManagerSingleton.addView(TAG_LOADING_ADS, binding.loadingNativeAds)
        // A failed call-screen load reports nothing, so without a loaded ad the slot stays hidden.
        if (isNetworkAvailable(this) && NativeAds.nativeCallScreen != null) {
            notifyNativeAdLoaded()
        } else {
            binding.loadingNativeAds.visibility = View.GONE
            binding.adFrame.visibility = View.GONE
        }
    }

    private fun setupButtons() {
        // These buttons only call CallManager; the visible result comes back through callListener
        // and updateCallState.
        binding.tvAccept.setOnClickListener { CallManager.accept() }
        binding.tvDecline.setOnClickListener { CallManager.reject() }
        binding.ivEndCall.setOnClickListener { CallManager.end() }
        binding.callToggleHold.setOnClickListener { CallManager.toggleHold() }

        binding.callToggleMicrophone.setOnClickListener {
            // The flag is flipped first and then sent, so the icon shows the requested state.
            isMuted = !isMuted
            CallManager.setMuted(isMuted)
            updateAudioButtons()
        }
        // Speaker and bluetooth are routes, so turning one on turns the other off; off returns to
        // the earpiece or wired headset.
        binding.callToggleSpeaker.setOnClickListener {
            isSpeakerOn = !isSpeakerOn
            isBluetoothOn = false
            CallManager.setAudioRoute(if (isSpeakerOn) CallAudioState.ROUTE_SPEAKER else CallAudioState.ROUTE_WIRED_OR_EARPIECE)
            updateAudioButtons()
        }
        binding.callToggleBluetooth.setOnClickListener {
            isBluetoothOn = !isBluetoothOn
            isSpeakerOn = false
            CallManager.setAudioRoute(if (isBluetoothOn) CallAudioState.ROUTE_BLUETOOTH else CallAudioState.ROUTE_WIRED_OR_EARPIECE)
            updateAudioButtons()
        }

        // Adding a call goes through the dial pad; Telecom holds the current call when the new one
        // starts.
        binding.callAdd.setOnClickListener {
            startActivity(Intent(this, DialActivity::class.java))
        }

        binding.callDialpad.setOnClickListener { showKeypad(true) }
        binding.ivClearHide.setOnClickListener { showKeypad(false) }
        binding.ivClear.setOnClickListener {
            // This removes the last character; an empty field is left as is.
            val text = binding.numberPhone.text
            if (text.isNotEmpty()) {
                text.delete(text.length - 1, text.length)
            }
        }
        val keys = mapOf(
            binding.numberKeyboard.btnOne to '1',
            binding.numberKeyboard.btnTwo to '2',
            binding.numberKeyboard.btnThree to '3',
            binding.numberKeyboard.btnFour to '4',
            binding.numberKeyboard.btnFive to '5',
            binding.numberKeyboard.btnSix to '6',
            binding.numberKeyboard.btnSeven to '7',
            binding.numberKeyboard.btnEight to '8',
            binding.numberKeyboard.btnNine to '9',
            binding.numberKeyboard.btnZero to '0',
            binding.numberKeyboard.btnStar to '*',
            binding.numberKeyboard.btnOctothorpe to '#'
        )
        // Each tap sends its character to CallManager.keypad and echoes it in numberPhone, so the
        // field shows what was sent.
        keys.forEach { (button, digit) ->
            button.setOnClickListener {
                CallManager.keypad(digit)
                binding.numberPhone.append(digit.toString())
            }
        }
    }

    /** The keypad takes the place of the action buttons, and its digits the room of the avatar. */
    private fun showKeypad(show: Boolean) {
        binding.callerAvatar.visibility = if (show) View.GONE else View.VISIBLE
        binding.layoutKeyNumber.visibility = if (show) View.VISIBLE else View.GONE
        binding.actionGrid.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun updateAudioButtons() {
        binding.ivMicrophone.setImageResource(if (isMuted) R.drawable.status_mute_on else R.drawable.status_mute)
        binding.ivSpeaker.setImageResource(if (isSpeakerOn) R.drawable.status_speaker_on else R.drawable.status_speaker)
        binding.ivBluetooth.setImageResource(if (isBluetoothOn) R.drawable.status_bluetooth_on else R.drawable.status_bluetooth)
    }

    /**
     * A ringing call shows accept and decline; any other shows the action buttons and end. The
     * timer runs while the call is active or on hold.
     */
    private fun updateCallState() {
        val phoneState = CallManager.getPhoneState()
        val call = CallManager.getPrimaryCall()
        // When no primary call is left the screen finishes; the timer and listener are released in
        // onDestroy.
        if (call == null) {
            finish()
            return
        }
        // Caller details are reset only when the primary call changes, for example after the other
        // of two calls becomes primary, not on every state change.
        if (call != shownCall) {
            shownCall = call
            showCaller(call)
        }

        val state = call.state
        val isRinging = state == Call.STATE_RINGING
        // An open keypad keeps the action grid hidden across state updates.
        val keypadShown = binding.layoutKeyNumber.visibility == View.VISIBLE
        binding.layoutButtonInComingCall.visibility = if (isRinging) View.VISIBLE else View.GONE
        binding.actionGrid.visibility = if (isRinging || keypadShown) View.GONE else View.VISIBLE
        binding.ivEndCall.visibility = if (isRinging) View.GONE else View.VISIBLE

        binding.tvTypeCall.setText(if (call.isOutgoing()) R.string.outgoing_call else R.string.incoming_call)
        // States not listed, such as STATE_DIALING or STATE_CONNECTING, fall to the dialing text.
        binding.statusCall.setText(
            when (state) {
                Call.STATE_RINGING -> R.string.is_calling
                Call.STATE_ACTIVE -> R.string.call_duration
                Call.STATE_HOLDING -> R.string.on_hold
                Call.STATE_DISCONNECTING -> R.string.call_ending
                Call.STATE_DISCONNECTED -> R.string.call_ended
                else -> R.string.dialing
            }
        )
        binding.ivHold.setImageResource(if (state == Call.STATE_HOLDING) R.drawable.status_hold_on else R.drawable.status_hold)

        // A held call keeps counting, since the timer runs in both the active and holding states.
        if (state == Call.STATE_ACTIVE || state == Call.STATE_HOLDING) {
            startTimer(call)
        } else {
            stopTimer()
        }

        // The other of two calls is named while it waits on hold.
        if (phoneState is TwoCalls && phoneState.onHold.state == Call.STATE_HOLDING) {
            binding.tvOnHold.visibility = View.VISIBLE
            // The text is the on_hold string, a colon and the held call's number.
            binding.tvOnHold.text = getString(R.string.on_hold) + ": " + getNumber(phoneState.onHold)
        } else {
            binding.tvOnHold.visibility = View.GONE
        }
    }

    /** Counts from the call's connect time, so a reopened screen keeps the running total. */
    private fun startTimer(call: Call) {
        // This is called on every state update while the call is active or held; returning early
        // keeps one runnable chain per call.
        if (timedCall == call) return
        timedCall = call
        val connectTime = call.details?.connectTimeMillis ?: 0L
        // connectTimeMillis is wall-clock time. If the clock reads 100,000 and the call connected
        // at 40,000, then 60,000 ms are subtracted from elapsedRealtime and the first tick shows
        // 60 seconds. A zero or missing connect time counts from now.
        callStartElapsed = SystemClock.elapsedRealtime() - if (connectTime > 0) System.currentTimeMillis() - connectTime else 0L
        binding.tvStatus.visibility = View.VISIBLE
        // Removing before posting keeps only one timer chain running when the call changes.
        handler.removeCallbacks(timerRunnable)
        handler.post(timerRunnable)
    }

    private fun stopTimer() {
        // Clearing timedCall lets a later startTimer for the same call restart from its connect
        // time.
        timedCall = null
        handler.removeCallbacks(timerRunnable)
        binding.tvStatus.visibility = View.GONE
    }

    /**
     * For a tel: handle such as tel:5551234 this gives 5551234; missing details or a missing
     * handle gives an empty string.
     */
    private fun getNumber(call: Call): String = call.details?.handle?.schemeSpecificPart ?: ""

    /**
     * Number and its country at once; name and photo once the contact lookup answers, or the
     * unknown placeholder when no contact has this number.
     */
    private fun showCaller(call: Call) {
        val number = getNumber(call)
        binding.callerNumber.text = number
        binding.callerNameLabel.text = number
        binding.txtLocationCall.text = Utils.getCountryNameFromPhoneNumber(number)
        // The number stands in for the name, and the placeholder avatar shows until a contact
        // arrives.
        binding.callerAvatar.setImageResource(R.drawable.avatar_calling)
        // The lookup by number is tried first, and getCallContact only when it finds nothing;
        // runOnUiThread moves the result onto the main thread before any view is touched.
        getContactByPhoneNumber(this, number) { contact ->
            runOnUiThread {
                if (contact != null) {
                    showContact(call, contact)
                } else {
                    getCallContact(this, call) { showContact(call, it) }
                }
            }
        }
    }

    private fun showContact(call: Call, contact: Contact?) {
        // A result that arrives after the shown call changed, or no contact at all, leaves the
        // screen as it is.
        if (contact == null || shownCall != call) return
        binding.callerNameLabel.text = contact.name
        // When the helper gives no bitmap, the placeholder avatar stays.
        CallContactAvatarHelper(this).getCallContactAvatar(contact)?.let {
            binding.callerAvatar.setImageBitmap(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener and the timer are removed so that neither touches this destroyed screen's
        // views.
        CallManager.removeListener(callListener)
        handler.removeCallbacks(timerRunnable)
        // A newer call screen may already have put its own slot in.
        if (ViewManagerSingleton.getViewByTag(TAG_AD_FRAME) == binding.adFrame) {
            ViewManagerSingleton.removeView(TAG_AD_FRAME)
            ViewManagerSingleton.removeView(TAG_LOADING_ADS)
        }
    }
}
