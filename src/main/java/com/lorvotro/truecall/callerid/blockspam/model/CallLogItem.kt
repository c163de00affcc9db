/*
 * Describes one call log entry, where name, uri and simSlot may be null; @Parcelize generates its
 * Parcelable code for Bundles.
 */
package com.lorvotro.truecall.callerid.blockspam.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallLogItem(
    val number: String,
    val name: String?,
    val uri: String? = null,
    val nameFilter: String,
    val type: String,
    val date: Long,
    val duration: Long,
    val simSlot: String?
) : Parcelable
