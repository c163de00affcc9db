package com.lorvotro.truecall.callerid.blockspam.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The add/edit form's contact, passed to AddContactActivity under "keyContact". The field order is
 * the order of the positional calls; the form fills everything but the star, photo and account.
 */
@Parcelize
data class ContactInfo(
    val isStarred: Boolean? = false,
    val firstName: String?,
    val lastName: String?,
    val surname: String?,
    val phone: String?,
    val email: String?,
    val address: String?,
    val event: String?,
    val note: String?,
    val eventType: Int,
    val phoneType: Int,
    val emailType: Int,
    val addressType: Int,
    val imageUri: Uri? = null,
    val accountName: String? = null,
    val accountType: String? = null
) : Parcelable
