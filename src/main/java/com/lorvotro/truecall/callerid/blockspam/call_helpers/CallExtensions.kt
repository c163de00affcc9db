/*
 * Small helpers for call code: a dialer-role check passed through to PermissionUtils, a
 * PowerManager accessor, and Call checks for direction and conference status.
 */
package com.lorvotro.truecall.callerid.blockspam.call_helpers

import android.content.Context
import android.os.PowerManager
import android.telecom.Call

import com.lorvotro.truecall.callerid.blockspam.utils.PermissionUtils

/** Same answer as PermissionUtils.isDefaultDialer: whether this app holds the dialer role. */
fun isDefaultDialer(context: Context): Boolean = PermissionUtils.isDefaultDialer(context)

/**
 * The cast throws if the service lookup returns null.
 */
val Context.powerManager: PowerManager
    get() = getSystemService(Context.POWER_SERVICE) as PowerManager

/**
 * Null details count as not outgoing.
 */
fun Call.isOutgoing(): Boolean = details?.callDirection == Call.Details.DIRECTION_OUTGOING

/**
 * A null call or null details yields false.
 */
fun Call?.isConference(): Boolean = this?.details?.hasProperty(Call.Details.PROPERTY_CONFERENCE) == true
