/*
 * Resolves caller details into a Contact and hands the result to a callback instead of returning
 * it. getCallContact builds a placeholder contact on the calling thread. getContactByPhoneNumber
 * looks the number up in the device contacts on a background coroutine. Callers must accept null
 * and be ready for the callback to run on the calling thread, an IO thread or the main thread.
 */
package com.lorvotro.truecall.callerid.blockspam.call_helpers

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.telecom.Call
import androidx.core.content.ContextCompat
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Invokes the callback exactly once, synchronously, with id -1 and first letter "U"; both branches
 * deliver the same value.
 */
fun getCallContact(context: Context, call: Call?, callback: (Contact?) -> Unit) {
    if (call.isConference()) {
        callback(
            Contact(
                name = context.getString(R.string.unknow),
                firstLetter = "U",
                id = -1L,
            )
        )
        return
    }
    callback(
        Contact(
            name = context.getString(R.string.unknow),
            firstLetter = "U",
            id = -1L,
        )
    )
}

fun getContactByPhoneNumber(context: Context, phoneNumber: String, callback: (Contact?) -> Unit) {
    // Without READ_CONTACTS the lookup is skipped and null is delivered synchronously on the
    // caller's thread.
    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
        callback(null)
        return
    }

    // Blank numbers such as "  " also yield null at once, before any query runs.
    if (phoneNumber.isBlank()) {
        callback(null)
        return
    }

    val normalized = phoneNumber.trim()
    val projection = arrayOf(
        ContactsContract.PhoneLookup.DISPLAY_NAME,
        ContactsContract.PhoneLookup.STARRED,
        ContactsContract.PhoneLookup._ID,
        ContactsContract.PhoneLookup.PHOTO_URI,
    )

    // The trimmed number is URI-encoded so characters such as + or spaces stay inside one path
    // segment of the PhoneLookup filter URI.
    val lookupUri = Uri.withAppendedPath(
        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
        Uri.encode(normalized),
    )

    // Each call creates its own scope that is not tied to the caller's lifecycle, so the lookup
    // keeps running if the caller goes away.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // A null cursor is reported on the main thread; a found or missing row is reported right away.
            context.contentResolver.query(lookupUri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Only the first matching row is read when several contacts share the number.
                    val contactId = cursor.getLong(
                        cursor.getColumnIndex(ContactsContract.PhoneLookup._ID)
                    )
                    val name = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
                    )
                    val photoUri = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI)
                    )
                    val contact = Contact(
                        name = name,
                        firstLetter = name.firstOrNull()?.toString() ?: "",
                        phoneNumber = phoneNumber,
                        photoUri = photoUri,
                        id = contactId,
                    )
                    callback(contact)
                } else {
                    callback(null)
                }
            } ?: withContext(Dispatchers.Main) {
                callback(null)
            }
        } catch (_: Exception) {
            withContext(Dispatchers.Main) {
                callback(null)
            }
        }
    }
}
