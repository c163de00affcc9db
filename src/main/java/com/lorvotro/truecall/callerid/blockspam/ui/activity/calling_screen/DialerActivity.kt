package com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telecom.TelecomManager

import com.lorvotro.truecall.callerid.blockspam.ui.activity.dial.DialActivity

/**
 * Receives the CALL and DIAL tel: intents the dialer role sends (and BaseActivity.startCallIntent
 * names by string), hands a CALL's number to Telecom and closes. Telecom then binds CallService,
 * which shows the call.
 */
class DialerActivity : Activity() {

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only CALL places the call; DIAL (a tapped number link, for example) opens the dial pad.
        if (intent.action != Intent.ACTION_CALL) {
            startActivity(Intent(this, DialActivity::class.java))
        } else intent.data?.let {
            if (it.scheme == "tel") {
                val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                telecomManager.placeCall(it, Bundle())
            }
        }
        finish()
    }
}
