package com.lorvotro.truecall.callerid.blockspam.call_helpers

import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.telecom.VideoProfile

/**
 * What the phone is doing: no call, one call, or two calls, where active is the primary call and
 * onHold the other one.
 */
sealed class PhoneState
object NoCall : PhoneState()
class SingleCall(val call: Call) : PhoneState()
class TwoCalls(val active: Call, val onHold: Call) : PhoneState()

/** Told whenever a call is added, removed or changes state. */
fun interface CallManagerListener {
    fun onStateChanged()
}

/**
 * Process-wide record of the calls that CallService receives from Telecom, and the actions the
 * call screen and notification take on them. Everything runs on the main thread.
 */
object CallManager {
    private var inCallService: InCallService? = null
    private val calls = mutableListOf<Call>()
    private val listeners = mutableListOf<CallManagerListener>()

    private val callCallback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            notifyListeners()
        }
    }

    fun onCallAdded(call: Call) {
        calls.add(call)
        call.registerCallback(callCallback)
        notifyListeners()
    }

    fun onCallRemoved(call: Call) {
        calls.remove(call)
        call.unregisterCallback(callCallback)
        notifyListeners()
    }

    fun setInCallService(service: InCallService?) {
        inCallService = service
    }

    /**
     * The call the screen shows and the buttons act on: a ringing call first, then one being
     * dialled, then the active one, else the first call left (for example one on hold).
     */
    fun getPrimaryCall(): Call? {
        return calls.firstOrNull { it.state == Call.STATE_RINGING }
            ?: calls.firstOrNull { it.state == Call.STATE_DIALING || it.state == Call.STATE_CONNECTING }
            ?: calls.firstOrNull { it.state == Call.STATE_ACTIVE }
            ?: calls.firstOrNull()
    }

    fun getPhoneState(): PhoneState {
        val primary = getPrimaryCall() ?: return NoCall
        val other = calls.firstOrNull { it != primary } ?: return SingleCall(primary)
        return TwoCalls(primary, other)
    }

    fun accept() {
        getPrimaryCall()?.answer(VideoProfile.STATE_AUDIO_ONLY)
    }

    /** A ringing call is rejected; any other primary call is hung up. */
    fun reject() {
        val call = getPrimaryCall() ?: return
        if (call.state == Call.STATE_RINGING) {
            call.reject(false, null)
        } else {
            call.disconnect()
        }
    }

    fun end() {
        getPrimaryCall()?.disconnect()
    }

    /** Holds the primary call, or takes it off hold. */
    fun toggleHold() {
        val call = getPrimaryCall() ?: return
        if (call.state == Call.STATE_HOLDING) {
            call.unhold()
        } else {
            call.hold()
        }
    }

    fun setMuted(muted: Boolean) {
        inCallService?.setMuted(muted)
    }

    /** One of the CallAudioState.ROUTE_* values. */
    fun setAudioRoute(route: Int) {
        inCallService?.setAudioRoute(route)
    }

    fun getCallAudioState(): CallAudioState? = inCallService?.callAudioState

    /** Sends one DTMF digit on the primary call. */
    fun keypad(digit: Char) {
        getPrimaryCall()?.let {
            it.playDtmfTone(digit)
            it.stopDtmfTone()
        }
    }

    fun addListener(listener: CallManagerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: CallManagerListener) {
        listeners.remove(listener)
    }

    private fun notifyListeners() {
        listeners.toList().forEach { it.onStateChanged() }
    }
}
