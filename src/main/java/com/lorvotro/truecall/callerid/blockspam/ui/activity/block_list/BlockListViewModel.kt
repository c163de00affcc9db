/*
 * Resolves phone numbers to device contacts for the block list and keeps found contacts in a
 * per-view-model map. getContactByNumber checks the map first, then queries the contacts provider
 * with a substring match. It picks the first row whose number equals the input once spaces are
 * removed from both. For a match, getContactPhotoUri checks whether the contact has a photo row
 * and, if so, returns the contact's URI. Errors during the lookup are printed and yield null.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.block_list

import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.provider.ContactsContract
import androidx.lifecycle.AndroidViewModel
import com.lorvotro.truecall.callerid.blockspam.model.Contact

class BlockListViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Only successful lookups are stored, so a number with no contact is queried again on every
     * call.
     */
    private val contactMap = mutableMapOf<String, Contact?>()

    fun getContactByNumber(context: Context, phoneNumber: String): Contact? {
        contactMap[phoneNumber]?.let {
            return it
        }

        val normalizedPhoneNumber = phoneNumber.replace(" ", "")
        try {
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.STARRED,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
            )
            // The wildcard LIKE only narrows the rows, and the exact comparison in the loop
            // decides the match.
            val selection = "${ContactsContract.CommonDataKinds.Phone.NUMBER} LIKE ?"
            val selectionArgs = arrayOf("%${normalizedPhoneNumber}%")

            context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        ?.replace(" ", "")

                    // Stored numbers may contain spaces, e.g. "555 0100" becomes "5550100" and
                    // matches input "5550100". A longer number that merely contains the input does
                    // not match.
                    if (number == normalizedPhoneNumber) {
                        val contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                        val photoUri = getContactPhotoUri(contactId, getApplication<Application>())

                        val contact = Contact(
                            name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),
                            firstLetter = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).first().toString(),
                            isStarred = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED)) == 1,
                            photoUri = photoUri,
                            phoneNumber = number,
                            id = contactId
                        )

                        contactMap[normalizedPhoneNumber] = contact
                        return contact
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only printed, and the method then returns null just as for a miss.
            e.printStackTrace()
        }
        return null
    }
    /**
     * Returns the contact's own URI rather than photo data, and only when a Photo data row exists
     * for that contact ID.
     */
    private fun getContactPhotoUri(contactId: Long, application: Application): String? {
        val projection = arrayOf(ContactsContract.CommonDataKinds.Photo.PHOTO)
        val selection = "${ContactsContract.CommonDataKinds.Photo.CONTACT_ID} = ? AND ${ContactsContract.CommonDataKinds.Photo.MIMETYPE} = ?"
        val selectionArgs = arrayOf(
            contactId.toString(),
            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
        )

        application.contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null)?.use {
            // Only whether a row exists matters here, and the PHOTO column is never read.
            return if (it.moveToFirst()) {
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId).toString()
            } else null
        }
        return null
    }


}
