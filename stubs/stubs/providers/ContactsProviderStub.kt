// Stand-in for the device's contacts provider (authority com.android.contacts), absent under Robolectric:
// raw contacts and their data rows on SQLite, each raw contact making one contact. Serves Contacts,
// RawContacts, Data, Phone.CONTENT_URI, PhoneLookup.CONTENT_FILTER_URI and a contact's photo.
package stubs.providers

import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.telephony.PhoneNumberUtils
import java.io.File
import java.io.FileNotFoundException

/**
 * Contacts and raw contacts share one table and one _id, and data rows are read through views that
 * add their contact's columns; unlike the real provider, inserting at Contacts.CONTENT_URI creates
 * a raw contact instead of being refused.
 */
class ContactsProviderStub : SqlProviderStub() {
    override val notifyUri: Uri = ContactsContract.Contacts.CONTENT_URI

    private fun first(column: String, mimetype: String) =
        "(SELECT $column FROM data WHERE raw_contact_id = r._id AND mimetype = '$mimetype' LIMIT 1)"

    /**
     * Deleting a raw contact removes it and, through the trigger, its data rows at once, while the
     * real provider only flags it deleted unless a sync adapter asks.
     */
    override val schema = listOf(
        "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, " +
            "data_set TEXT, sourceid TEXT, aggregation_mode INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, " +
            "starred INTEGER DEFAULT 0, custom_ringtone TEXT, send_to_voicemail INTEGER DEFAULT 0)",
        "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, " +
            "is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0, data_version INTEGER DEFAULT 0, " +
            (1..15).joinToString { "data$it TEXT" } + ")",
        "CREATE TRIGGER raw_contact_deleted AFTER DELETE ON raw_contacts BEGIN DELETE FROM data WHERE raw_contact_id = old._id; END",
        // One contact per raw contact, with the same _id. The name is the StructuredName row's display
        // name, else its given, middle and family names, else the first phone number or email.
        "CREATE VIEW view_contacts AS SELECT r.*, r._id AS contact_id, COALESCE(" +
            first("COALESCE(NULLIF(data1, ''), NULLIF(TRIM(COALESCE(NULLIF(data2, '') || ' ', '') || " +
                "COALESCE(NULLIF(data5, '') || ' ', '') || COALESCE(data3, '')), ''))", StructuredName.CONTENT_ITEM_TYPE) + ", " +
            first("data1", Phone.CONTENT_ITEM_TYPE) + ", " + first("data1", Email.CONTENT_ITEM_TYPE) + ") AS display_name, " +
            "CAST(${first("1", Phone.CONTENT_ITEM_TYPE)} IS NOT NULL AS INTEGER) AS has_phone_number, " +
            first("_id", Photo.CONTENT_ITEM_TYPE) + " AS photo_id, " +
            first("'${ContactsContract.Contacts.CONTENT_URI}/' || raw_contact_id || '/photo'", Photo.CONTENT_ITEM_TYPE) + " AS photo_uri, " +
            first("'${ContactsContract.Contacts.CONTENT_URI}/' || raw_contact_id || '/photo'", Photo.CONTENT_ITEM_TYPE) + " AS photo_thumb_uri " +
            "FROM raw_contacts r",
        "CREATE VIEW view_data AS SELECT d.*, c.contact_id, c.display_name, c.starred, c.custom_ringtone, c.send_to_voicemail, " +
            "c.has_phone_number, c.photo_id, c.photo_uri, c.photo_thumb_uri, c.account_name, c.account_type " +
            "FROM data d JOIN view_contacts c ON c._id = d.raw_contact_id",
        // PhoneLookup rows: the contact (its _id) with the phone row that matched.
        "CREATE VIEW view_phone_lookup AS SELECT contact_id AS _id, contact_id, display_name, starred, custom_ringtone, " +
            "send_to_voicemail, has_phone_number, photo_id, photo_uri, photo_thumb_uri, _id AS data_id, data1 AS number, " +
            "data2 AS type, data3 AS label FROM view_data WHERE mimetype = '${Phone.CONTENT_ITEM_TYPE}'",
    )

    override fun route(uri: Uri): Route {
        val s = uri.pathSegments
        if (s.size == 2 && s[0] == "phone_lookup") return phoneLookup(s[1])
        return when (shape(uri)) {
            "contacts", "raw_contacts" -> Route("view_contacts", write = "raw_contacts")
            "contacts/#", "raw_contacts/#" -> Route("view_contacts", "_id = ?", s[1], write = "raw_contacts")
            "contacts/#/photo", "contacts/#/display_photo" ->
                Route("view_data", "contact_id = ? AND mimetype = ?", s[1], Photo.CONTENT_ITEM_TYPE, write = "data")
            "data" -> Route("view_data", write = "data")
            "data/#" -> Route("view_data", "_id = ?", s[1], write = "data")
            "data/phones" -> Route("view_data", "mimetype = ?", Phone.CONTENT_ITEM_TYPE, write = "data")
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
    }

    /** The phone rows whose number is the same as [number] however either is formatted. */
    private fun phoneLookup(number: String): Route {
        val ids = db.rawQuery("SELECT _id, data1 FROM data WHERE mimetype = ?", arrayOf(Phone.CONTENT_ITEM_TYPE)).use { c ->
            generateSequence { if (c.moveToNext()) c else null }
                .filter { PhoneNumberUtils.compare(it.getString(1), number) }.map { it.getString(0) }.toList()
        }
        return Route("view_phone_lookup", "data_id IN (${ids.joinToString { "?" }})", *ids.toTypedArray())
    }

    /** The photo of contacts/#/photo and contacts/#/display_photo, read from its Photo row. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Both photo paths give the Photo row's blob and mode is ignored, whereas the real
        // provider keeps a separate full-size display photo and accepts writes to it.
        val photo = query(uri, arrayOf(Photo.PHOTO), null, null, null).use { if (it.moveToFirst()) it.getBlob(0) else null }
            ?: throw FileNotFoundException(uri.toString())
        val file = File.createTempFile("photo", ".img", context!!.cacheDir).apply { writeBytes(photo) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
}
