/*
 * Each public method builds a list of ContentProviderOperation and sends it with a single
 * applyBatch, so all rows of one save are written together. addContact inserts a raw contact and
 * points its data rows back at it. updateContact first finds the existing raw contact, then
 * deletes its edited kinds and inserts them again. Both share addDataRows for the rows and
 * displayName for the name, so added and updated contacts get the same rows. getAvailableAccounts
 * only reads AccountManager and builds the account choices the form offers.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.ropository

import android.accounts.AccountManager
import android.app.Application
import android.content.ContentProviderOperation
import android.content.Context
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.model.AccountWithType
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.model.ContactInfo
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.AddContactViewModel

/**
 * Writes contacts through the contacts provider: one raw contact in the chosen account (null name
 * and type for device only) with a data row for each filled field. The name parts are stored as
 * ProfileViewModel reads them: firstName as GIVEN_NAME, lastName as FAMILY_NAME, surname as
 * MIDDLE_NAME.
 */
class ContactRepositoryImpl(private val application: Application) : ContactRepository {

    override fun addContact(contactInfo: ContactInfo): Boolean {
        // The raw contact insert must stay at index 0, since every data row refers back to that
        // index.
        val ops = ArrayList<ContentProviderOperation>()
        ops.add(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, contactInfo.accountName)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, contactInfo.accountType)
                .build()
        )
        // The data rows point at the raw contact inserted by operation 0.
        addDataRows(ops, contactInfo) { it.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0) }
        // addDataRows has already run before this line, so a failure while building rows, such as
        // a photo URI that cannot be opened, leaves nothing written. Any exception from applyBatch
        // propagates; otherwise the result is true.
        application.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
        return true
    }

    /**
     * The rows of the kinds this screen edits are deleted and written again from contactInfo; other
     * rows of the raw contact (groups, organisation, ...) stay. The account is not changed.
     */
    override fun updateContact(id: String, contactInfo: ContactInfo, onUpdated: (Contact?) -> Unit) {
        // With a null sort order and only the first row read, a contact made of several raw
        // contacts has just one of them edited, whichever the provider returns first.
        val rawContactId = application.contentResolver.query(
            ContactsContract.RawContacts.CONTENT_URI,
            arrayOf(ContactsContract.RawContacts._ID),
            "${ContactsContract.RawContacts.CONTACT_ID} = ?",
            arrayOf(id),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else null
        }
        if (rawContactId == null) {
            onUpdated(null)
            return
        }

        val ops = ArrayList<ContentProviderOperation>()
        // There is one ? per kind: for the seven kinds in EDITED_MIMETYPES this is
        // "?,?,?,?,?,?,?", and the arguments are the raw contact id followed by those seven kinds,
        // eight in all.
        val placeholders = EDITED_MIMETYPES.joinToString(",") { "?" }
        ops.add(
            ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(
                    "${ContactsContract.Data.RAW_CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} IN ($placeholders)",
                    arrayOf(rawContactId.toString()) + EDITED_MIMETYPES
                )
                .build()
        )
        // The existing id is set directly here, since this batch has no insert to refer back to.
        addDataRows(ops, contactInfo) { it.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId) }
        application.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)

        // The returned Contact is built from the form, not read back from the provider, so
        // photoUri is the picked image's URI string. For a phone-only contact with number 555,
        // name is "555" and firstLetter is "5"; an empty name gives an empty firstLetter.
        val name = displayName(contactInfo)
        onUpdated(
            Contact(
                name = name,
                firstLetter = name.firstOrNull()?.toString() ?: "",
                isStarred = contactInfo.isStarred ?: false,
                photoUri = contactInfo.imageUri?.toString(),
                phoneNumber = contactInfo.phone,
                id = id.toLong(),
                firstName = contactInfo.firstName,
                lastName = contactInfo.lastName,
                surname = contactInfo.surname,
                email = contactInfo.email,
                address = contactInfo.address,
                event = contactInfo.event,
                note = contactInfo.note,
                eventType = contactInfo.eventType,
                phoneType = contactInfo.phoneType,
                emailType = contactInfo.emailType,
                addressType = contactInfo.addressType,
                accountName = contactInfo.accountName,
                accountType = contactInfo.accountType
            )
        )
    }

    override fun getAvailableAccounts(context: Context): List<AccountWithType> {
        // Only accounts of AddContactViewModel.TYPE_GOOGLE are listed, each titled with the
        // google_contact string and subtitled with its account name.
        val accounts = AccountManager.get(context)
            .getAccountsByType(AddContactViewModel.TYPE_GOOGLE)
            .map {
                AccountWithType(
                    it.name,
                    it.type,
                    context.getString(R.string.google_contact),
                    it.name,
                    R.drawable.ic_google_account
                )
            }
        val deviceOnly = AccountWithType(
            null,
            null,
            context.getString(R.string.txt_device),
            context.getString(R.string.txt_device_sub),
            R.drawable.ic_default_account
        )
        // The device-only entry, with null name and type, always comes last, so the list is never
        // empty even with no Google account.
        return accounts + deviceOnly
    }

    /**
     * One insert per filled field; blank fields get no row. setRawContact ties each row to its raw
     * contact.
     */
    private fun addDataRows(
        ops: ArrayList<ContentProviderOperation>,
        info: ContactInfo,
        setRawContact: (ContentProviderOperation.Builder) -> ContentProviderOperation.Builder
    ) {
        fun row(mimeType: String, vararg values: Pair<String, Any?>) {
            // setRawContact is applied before the mimetype and the values, so each row gets its
            // raw contact link the same way for both add and update.
            val builder = setRawContact(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI))
                .withValue(ContactsContract.Data.MIMETYPE, mimeType)
            values.forEach { (column, value) -> builder.withValue(column, value) }
            ops.add(builder.build())
        }

        // A single name row covers all three parts: if only lastName is filled, GIVEN_NAME and
        // MIDDLE_NAME are written as null.
        if (!info.firstName.isNullOrBlank() || !info.lastName.isNullOrBlank() || !info.surname.isNullOrBlank()) {
            row(
                CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                CommonDataKinds.StructuredName.DISPLAY_NAME to displayName(info),
                CommonDataKinds.StructuredName.GIVEN_NAME to info.firstName,
                CommonDataKinds.StructuredName.FAMILY_NAME to info.lastName,
                CommonDataKinds.StructuredName.MIDDLE_NAME to info.surname
            )
        }
        if (!info.phone.isNullOrBlank()) {
            row(
                CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                CommonDataKinds.Phone.NUMBER to info.phone,
                CommonDataKinds.Phone.TYPE to info.phoneType
            )
        }
        if (!info.email.isNullOrBlank()) {
            row(
                CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                CommonDataKinds.Email.ADDRESS to info.email,
                CommonDataKinds.Email.TYPE to info.emailType
            )
        }
        if (!info.address.isNullOrBlank()) {
            row(
                CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS to info.address,
                CommonDataKinds.StructuredPostal.TYPE to info.addressType
            )
        }
        if (!info.event.isNullOrBlank()) {
            row(
                CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                CommonDataKinds.Event.START_DATE to info.event,
                CommonDataKinds.Event.TYPE to info.eventType
            )
        }
        if (!info.note.isNullOrBlank()) {
            row(CommonDataKinds.Note.CONTENT_ITEM_TYPE, CommonDataKinds.Note.NOTE to info.note)
        }
        // The photo is stored as the bytes of the picked image.
        val photo = info.imageUri?.let { uri ->
            application.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        }
        // The whole image is read into memory while the batch is built. A null stream from
        // openInputStream leaves the photo row out, while a URI it cannot open throws.
        if (photo != null) {
            row(CommonDataKinds.Photo.CONTENT_ITEM_TYPE, CommonDataKinds.Photo.PHOTO to photo)
        }
    }

    /** Given, middle and family name joined with spaces; the phone number when all are blank. */
    private fun displayName(info: ContactInfo): String {
        // The middle name sits between the given and family names: firstName "Ann", lastName "Lee"
        // and surname "Marie" give "Ann Marie Lee". With all three blank and phone null, the
        // result is the empty string.
        return listOf(info.firstName, info.surname, info.lastName)
            .filterNot { it.isNullOrBlank() }
            .joinToString(" ")
            .ifEmpty { info.phone ?: "" }
    }

    companion object {
        /**
         * These are the kinds updateContact deletes before rewriting. The list must cover every
         * kind addDataRows writes, or an update would add a second row of any kind left out here.
         */
        private val EDITED_MIMETYPES = arrayOf(
            CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
            CommonDataKinds.Email.CONTENT_ITEM_TYPE,
            CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
            CommonDataKinds.Event.CONTENT_ITEM_TYPE,
            CommonDataKinds.Note.CONTENT_ITEM_TYPE,
            CommonDataKinds.Photo.CONTENT_ITEM_TYPE
        )
    }
}
