package com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.telecom.TelecomManager

/**
 * Receives the CALL and DIAL tel: intents the dialer role sends (and BaseActivity.startCallIntent
 * names by string), hands the number to Telecom and closes. Telecom then binds CallService, which
 * shows the call.
 */
class DialerActivity : Activity() {

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let {
            if (it.scheme == "tel") {
                val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                telecomManager.placeCall(it, Bundle())
            }
        }
        finish()
    }
}
