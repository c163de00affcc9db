/*
 * Screens calls through the platform call-screening service. Each incoming call is checked against
 * stored settings in a fixed order: international calls, then numbers not in contacts, then busy
 * mode, then the saved block list. The first rule that applies decides whether the call is
 * rejected or silenced. Block-list entries either always block, block until a time runs out, or
 * block a set number of times. An expired or used-up entry is removed from preferences, and local
 * broadcasts tell listeners about timers and list changes. On creation the service may post a
 * foreground notification with a stop action. On destruction it turns busy mode off and broadcasts
 * that same stop action.
 */
package com.lorvotro.truecall.callerid.blockspam.service

import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telecom.Call
import android.telecom.CallScreeningService
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.receiver.NotificationReceiver
import com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen.CallService
import com.lorvotro.truecall.callerid.blockspam.utils.Utils
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

class BlockerService : CallScreeningService() {

    companion object {
        /**
         * Used as the action of the notification's stop button, which goes to
         * NotificationReceiver, and of the broadcast sent from onDestroy.
         */
        const val ACTION_STOP_SERVICE = "com.lorvotro.truecall.callerid.blockspam.service.ACTION_SERVICE_STOPPED"
        /**
         * Local broadcast sent while a timed entry blocks a call, with extras remaining_time
         * (seconds) and phone_number.
         */
        const val ACTION_BLOCK_TIMER_UPDATE = "com.lorvotro.truecall.callerid.blockspam.service.BLOCK_TIMER_UPDATE"
        /**
         * Local broadcast sent when an entry's count changes or an entry is dropped, carrying it
         * as updatedBlockedNumber.
         */
        const val ACTION_UPDATE_BLOCK_LIST = "com.lorvotro.truecall.callerid.blockspam.service.UPDATE_BLOCK_LIST"
        const val ACTION_UPDATE_UI_SWITCH_BUSY_MODE = "com.lorvotro.truecall.callerid.blockspam.service.UPDATE_UI"
    }

    override fun onCreate() {
        super.onCreate()
        val sharedPreferencesManager = SharedPreferencesManager(applicationContext)
        val busyModeEnabled = sharedPreferencesManager.getBoolean("key_busy_mode", false)
        val blockedNumbers = sharedPreferencesManager.getBlockedNumbers("key_block_PHONE_number")
        // The foreground notification is posted only when something can block calls (busy mode on
        // or a non-empty block list) and CallService is not already running.
        if (busyModeEnabled || blockedNumbers.isNotEmpty()) {
            if (!Utils.isServiceRunning(applicationContext, CallService::class.java)) {
                createNotification()
            }
        }
    }

    private fun createNotification() {
        val channel =
            NotificationChannel("blocker_service_channel", "Call Blocker Service", NotificationManager.IMPORTANCE_HIGH)
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)

        val stopIntent = Intent(this, NotificationReceiver::class.java)
        stopIntent.action = ACTION_STOP_SERVICE
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across creations.
        // FLAG_IMMUTABLE stops other apps from filling in or changing its intent.
        val stopPendingIntent = PendingIntent.getBroadcast(
            this, 0, stopIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notification = NotificationCompat.Builder(this, "blocker_service_channel")
            .setContentTitle(getString(R.string.busy_mode_enabled))
            .setContentText(getString(R.string.block_calls))
            .setSmallIcon(R.drawable.icon_call_profile)
            .addAction(R.drawable.ic_close, getString(R.string.stop), stopPendingIntent)
            .build()

        // From Android 12 (S), starting a foreground service can be refused with
        // ForegroundServiceStartNotAllowedException. Here the start is posted to the main thread
        // one second later, and any failure is only recorded in Crashlytics, so a refused start
        // does not crash the service. Earlier versions start directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    // startForeground needs a non-zero id; 1 is this service's notification id.
                    startForeground(1, notification)
                } catch (e: ForegroundServiceStartNotAllowedException) {
                    Firebase.crashlytics.recordException(e)
                } catch (e: Exception) {
                    Firebase.crashlytics.recordException(e)
                }
            }, 1000)
        } else {
            startForeground(1, notification)
        }
    }

    override fun onScreenCall(callDetails: Call.Details) {
        val sharedPreferencesManager = SharedPreferencesManager(applicationContext)
        val busyModeEnabled = sharedPreferencesManager.getBoolean("key_busy_mode", false)
        // Mode 0 disallows and rejects a matched call, and mode 1 lets it ring silently. Any other
        // value builds a response with all flags false, so the call goes through.
        val blockMode = sharedPreferencesManager.getInt("key_block_method", 0)
        // Returned as a mutable list; handleBlockedNumber edits this same list and saves it back.
        val blockedNumbers = sharedPreferencesManager.getBlockedNumbers("key_block_PHONE_number")
        val blockInternationalCalls = sharedPreferencesManager.getBoolean("key_block_international_call", false)
        val blockNotInContacts = sharedPreferencesManager.getBoolean("key_number_not_contacts", false)

        // The handle is a tel: URI whose scheme-specific part is the decoded number. Quotes and
        // surrounding spaces are stripped. A call with no handle gets the text "Unknown", so the
        // checks below still run.
        val incomingNumber = callDetails.handle?.schemeSpecificPart?.replace("\"", "")?.trim() ?: "Unknown"
        // The two codes are compared for international blocking, and the caller's code is also
        // compared against block_country entries.
        val phoneCountryCode = Utils.getCountryCodeFromPhoneNumber(incomingNumber)
        val currentCountryCode = Utils.getCurrentCountryCode(applicationContext)

        // Only incoming calls get a response here; for other directions the method returns without
        // calling respondToCall.
        if (callDetails.callDirection == Call.Details.DIRECTION_INCOMING) {
            // Each check responds and returns, so a call gets at most one response. For example,
            // with international blocking and busy mode both on, a foreign call is handled by this
            // branch.
            if (blockInternationalCalls && phoneCountryCode != currentCountryCode) {
                respondToCall(
                    callDetails, CallResponse.Builder()
                        .setDisallowCall(blockMode == 0)
                        .setRejectCall(blockMode == 0)
                        .setSilenceCall(if (blockMode == 1) true else false)
                        .build()
                )
                return
            }

            if (blockNotInContacts) {
                if (!Utils.isNumberInContacts(this, incomingNumber)) {
                    respondToCall(
                        callDetails,
                        CallResponse.Builder()
                            .setDisallowCall(blockMode == 0)
                            .setRejectCall(blockMode == 0)
                            .setSilenceCall(if (blockMode == 1) true else false)
                            .build()
                    )
                    return
                }
            }

            // Busy mode blocks every incoming call that passed the two checks above, whatever the
            // block list holds.
            if (busyModeEnabled) {
                respondToCall(
                    callDetails, CallResponse.Builder()
                        .setDisallowCall(blockMode == 0)
                        .setRejectCall(blockMode == 0)
                        .setSilenceCall(if (blockMode == 1) true else false)
                        .build()
                )
            } else {
                // All matching entries are gathered first so that one can be chosen by type rather
                // than by list order.
                val matchingBlockedNumbers = mutableListOf<BlockedNumber>()

                // A block_number entry matches only the whole number, a block_series entry
                // compares the start or end, and a block_country entry compares the stored value
                // with the caller's country code. Null or unknown types never match.
                blockedNumbers.forEach { blockedNumber ->
                    val isMatch = when (blockedNumber.type) {
                        "block_number" -> blockedNumber.phoneNumber == incomingNumber
                        "block_series" -> {
                            // Series type 0 matches a prefix, anything else a suffix
                            when (blockedNumber.typeSeries) {
                                0 -> incomingNumber.startsWith(blockedNumber.phoneNumber)
                                else -> incomingNumber.endsWith(blockedNumber.phoneNumber)
                            }
                        }
                        "block_country" -> blockedNumber.phoneNumber == phoneCountryCode
                        else -> false
                    }
                    if (isMatch) {
                        matchingBlockedNumbers.add(blockedNumber)
                    }
                }

                // A number that matches no entry is explicitly allowed, so the call rings
                // normally.
                if (matchingBlockedNumbers.isNotEmpty()) {
                    val blockedNumber = prioritizeBlock(matchingBlockedNumbers)
                    handleBlockedNumber(callDetails, blockedNumber, blockMode, blockedNumbers)
                } else {
                    respondToCall(
                        callDetails, CallResponse.Builder()
                            .setDisallowCall(false)
                            .setRejectCall(false)
                            .build()
                    )
                }
            }
        }
    }

    // Lower value wins: exact number, then country, then series
    private fun typePriority(type: String): Int {
        // Unknown types rank last through Int.MAX_VALUE.
        return when (type) {
            "block_number" -> 1
            "block_country" -> 2
            "block_series" -> 3
            else -> Int.MAX_VALUE
        }
    }

    /**
     * On ties, reduce keeps the earlier entry (<=), so among entries of the same type the first in
     * list order wins. For example, [series, number, country] yields the number entry. The caller
     * only passes a non-empty list, which reduce needs. type cannot be null here because null
     * types never match.
     */
    private fun prioritizeBlock(blockedNumbers: List<BlockedNumber>): BlockedNumber {
        return blockedNumbers.reduce { acc, block ->
            if (typePriority(acc.type!!) <= typePriority(block.type!!)) acc else block
        }
    }

    private fun handleBlockedNumber(
        callDetails: Call.Details, blockedNumber: BlockedNumber, blockMode: Int,
        blockedNumbers: MutableList<BlockedNumber>
    ) {
        val sharedPreferencesManager = SharedPreferencesManager(applicationContext)
        // Type 0 always blocks. Type 1 blocks while the current time is within startTime plus
        // blockDuration. Type 2 blocks while blockCount is above zero.
        when (blockedNumber.blockType) {
            0 -> {
                respondToCall(
                    callDetails, CallResponse.Builder()
                        .setDisallowCall(blockMode == 0)
                        .setRejectCall(blockMode == 0)
                        .setSilenceCall(blockMode == 1)
                        .build()
                )
            }

            1 -> {
                val startTime = blockedNumber.startTime
                val duration = blockedNumber.blockDuration
                if (startTime != null && duration != null) {
                    val currentTime = System.currentTimeMillis()
                    // startTime is compared with currentTimeMillis, so it is in milliseconds,
                    // while blockDuration is in seconds. For example, a start of 1,000,000 ms and
                    // 60 s ends at 1,060,000 ms. A call at 1,030,000 ms is then blocked and 30 s
                    // is reported as remaining.
                    val endTime = startTime + duration * 1000L
                    if (currentTime <= endTime) {
                        val remainingTime = (endTime - currentTime) / 1000
                        val intent = Intent(ACTION_BLOCK_TIMER_UPDATE)
                        intent.putExtra("remaining_time", remainingTime)
                        intent.putExtra("phone_number", blockedNumber.phoneNumber)
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)

                        respondToCall(
                            callDetails, CallResponse.Builder()
                                .setDisallowCall(blockMode == 0)
                                .setRejectCall(blockMode == 0)
                                .setSilenceCall(blockMode == 1)
                                .build()
                        )
                    } else {
                        // The entry is the same object held in the list read in onScreenCall, so
                        // remove finds it. The shortened list then replaces the stored one.
                        blockedNumbers.remove(blockedNumber)
                        sharedPreferencesManager.saveBlockedNumbers("key_block_PHONE_number", blockedNumbers)

                        val updateIntent = Intent(ACTION_UPDATE_BLOCK_LIST)
                        updateIntent.putExtra("updatedBlockedNumber", blockedNumber)
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(updateIntent)
                    }
                }
            }

            2 -> {
                val count = blockedNumber.blockCount
                if (count != null && count > 0) {
                    // The new count is saved before responding. For example, a count of 3 blocks
                    // this call and leaves 2, and the call that brings it to 0 is still blocked.
                    blockedNumber.blockCount = count - 1
                    sharedPreferencesManager.updateBlockedNumber("key_block_PHONE_number", blockedNumber)

                    respondToCall(
                        callDetails, CallResponse.Builder()
                            .setDisallowCall(blockMode == 0)
                            .setRejectCall(blockMode == 0)
                            .setSilenceCall(blockMode == 1)
                            .build()
                    )

                    // Once the count reaches 0 the entry is dropped from the list, and the list is
                    // stored again.
                    if (blockedNumber.blockCount == 0) {
                        blockedNumbers.remove(blockedNumber)
                        sharedPreferencesManager.saveBlockedNumbers("key_block_PHONE_number", blockedNumbers)
                    }

                    // The broadcast carries the entry with its new count whether or not it was
                    // just removed.
                    val updateIntent = Intent(ACTION_UPDATE_BLOCK_LIST)
                    updateIntent.putExtra("updatedBlockedNumber", blockedNumber)
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(updateIntent)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Busy mode is cleared on every destruction. The stop action is sent as a global
        // broadcast, unlike the local timer and list updates.
        SharedPreferencesManager(applicationContext).saveBoolean("key_busy_mode", false)
        sendBroadcast(Intent(ACTION_STOP_SERVICE))
    }
}
