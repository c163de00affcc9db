/*
 * Holds one blocked phone number with its block settings; blockCount is the only mutable field,
 * and @Parcelize generates the Parcelable code for passing it in Bundles.
 */
package com.lorvotro.truecall.callerid.blockspam.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlockedNumber(
    val phoneNumber: String,
    val blockType: Int,
    val blockDuration: Int? = null,
    var blockCount: Int? = null,
    val startTime: Long? = null,
    val type: String,
    val typeSeries: Int? = null,
    val totalBlockCount: Int? = null
) : Parcelable
