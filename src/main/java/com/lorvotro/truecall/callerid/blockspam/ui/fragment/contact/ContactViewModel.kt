/*
 * Reads the device's phone contacts from the Contacts provider, sorts them by locale collation and
 * publishes them through LiveData one page at a time. After each page is published it fills in
 * postal locations in the background. A content observer on the contacts URI and two EventBus
 * events each force a reload from page zero. cachedContacts mirrors the last published list, so a
 * non-forced loadContacts can republish it without querying. loadContactDetail separately gathers
 * the first row of several data kinds for one contact into a ProfileViewModel.ContactDetail, and
 * the type-name helpers turn provider type codes into English labels.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.fragment.contact

import android.app.Application
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lorvotro.truecall.callerid.blockspam.event.ContactEvent
import com.lorvotro.truecall.callerid.blockspam.event.EventBus
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ProfileViewModel

import java.text.Collator
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Paging state lives in plain fields that are read and written from coroutines on viewModelScope,
 * whose default dispatcher is the main thread. The observer registered in init is unregistered in
 * onCleared.
 */
class ContactViewModel(application: Application) : AndroidViewModel(application) {

    private val _contacts = MutableLiveData<List<Contact>>()
    val contacts: LiveData<List<Contact>> = _contacts

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Index of the next page to load. loadContacts resets it to 0, and loadContactsPage sets it to
     * the loaded page plus one after publishing.
     */
    private var currentPage = 0
    /**
     * Page n covers sorted positions n*250 through n*250+249. For example, page 2 starts at offset
     * 500.
     */
    private val pageSize = 250
    /**
     * Blocks a second loadMoreContacts while one is running. loadContacts does not check it.
     */
    private var isLoadingMore = false
    /**
     * Null until the first page is published. It later holds the same list as _contacts, including
     * merged locations.
     */
    private var cachedContacts: List<Contact>? = null

    private val contactObserver: ContentObserver

    init {
        // Because the handler uses the main looper, onChange runs on the main thread, so the
        // loadContacts call in it starts from there.
        val handler = Handler(Looper.getMainLooper())
        contactObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                // Any change under the contacts URI restarts from page 0. Descendant URIs count
                // too, because notifyForDescendants is true below.
                loadContacts(true)
            }
        }
        application.contentResolver.registerContentObserver(
            ContactsContract.Contacts.CONTENT_URI,
            true,
            contactObserver
        )

        // Collect global events from EventBus
        viewModelScope.launch {
            // collect suspends for the lifetime of viewModelScope. Both handled event types
            // trigger the same forced reload, and any other event is ignored.
            EventBus.events.collect { event ->
                if (event is ContactEvent.RefreshContacts) {
                    loadContacts(true)
                } else if (event is ContactEvent.ContactUpdated) {
                    loadContacts(true)
                }
            }
        }
    }

    fun loadContacts(forceRefresh: Boolean = false) {
        // Without force, an existing cache is republished with no query. The very first call falls
        // through to a query because the cache is still null.
        if (!forceRefresh && cachedContacts != null) {
            _contacts.postValue(cachedContacts!!)
            return
        }

        viewModelScope.launch {
            // Setting .value directly needs the main thread, which the coroutine runs on here.
            _isLoading.value = true
            // Resetting to 0 makes loadContactsPage replace the published list instead of
            // appending to it.
            currentPage = 0
            loadContactsPage()
        }
    }

    fun loadMoreContacts() {
        if (isLoadingMore) return
        viewModelScope.launch {
            isLoadingMore = true
            loadContactsPage()
            isLoadingMore = false
        }
    }

    /**
     * Every call queries all phone rows, sorts the whole set and then slices out one page. For
     * example, with 600 usable rows, page 1 takes sorted positions 250 to 499 and page 2 takes the
     * last 100.
     */
    private suspend fun loadContactsPage() {
        val contactList = mutableListOf<Contact>()
        // Read before the query suspends, so an overlapping reload cannot change this call's page.
        val page = currentPage
        val offset = page * pageSize

        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.STARRED,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI
        )

        // Only rows whose contact has a phone number match. The value is bound through
        // selectionArgs rather than written into the string.
        val selection = "${ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER} = ?"
        val selectionArgs = arrayOf("1")

        // The query and cursor reads run on IO. contactList is filled there and read only after
        // withContext returns.
        withContext(Dispatchers.IO) {
            try {
                getApplication<Application>().contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    null
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // Each row has its own try, so a row that throws is logged and skipped
                        // while the rest are still read.
                        try {
                            val contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                            val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                            val phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            
                            // Rows with a blank or null name or number are dropped before the
                            // photo and starred columns are read.
                            if (!name.isNullOrBlank() && !phoneNumber.isNullOrBlank()) {
                                val photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))
                                // Only a STARRED value of 1 marks a favorite; any other value
                                // gives false.
                                val isFavorite = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED)) == 1

                                contactList.add(
                                    Contact(
                                        name,
                                        name.firstOrNull()?.toString() ?: "",
                                        isFavorite,
                                        photoUri,
                                        phoneNumber,
                                        null,
                                        contactId
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                // When the query itself fails, the loading flag is cleared on Main. Execution then
                // continues and publishes whatever contactList holds, which may be empty.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    _isLoading.value = false
                }
            }
        }

        // Sorting happens before slicing so page boundaries follow collation order across all
        // rows. distinctBy name works only within this page and keeps the first entry in sorted
        // order. A name with two numbers therefore shows once per page, and a page can hold fewer
        // than 250 entries even when more rows follow.
        val sortedContacts = sortContactsWithICU(contactList)
            .drop(offset)
            .take(pageSize)
            .distinctBy { it.name }  // distinct by name

        // Page 0 starts from an empty list. Later pages append to the LiveData's current value,
        // and distinctBy id then drops any contact id already published by an earlier page.
        val allContacts = if (page == 0) {
            emptyList()
        } else {
            _contacts.value ?: emptyList()
        }.let { it + sortedContacts }.distinctBy { it.id }  // re-distinct whole set

        // The cache and the LiveData are updated together, so a later non-forced loadContacts
        // republishes this same list.
        cachedContacts = allContacts
        _contacts.postValue(allContacts)

        // Load locations for this batch
        loadLocationsForContacts(sortedContacts)

        // The next page is computed from the captured page, not from the field. For example, after
        // page 1 this sets 2, so the next loadMoreContacts reads offset 500.
        currentPage = page + 1
        _isLoading.postValue(false)
    }

    /**
     * Runs one Data query per contact, all in parallel on IO. The results are merged on Main by id
     * into the list that is current when they finish, so contacts not in this batch keep their own
     * values. The cache is updated together with the LiveData so a non-forced load republishes the
     * locations too.
     */
    private fun loadLocationsForContacts(contacts: List<Contact>) {
        // This coroutine runs on Main, and each async block below runs its blocking provider query
        // on IO.
        viewModelScope.launch {
            contacts.map { contact ->
                async(Dispatchers.IO) {
                    // Contacts that already have a location are returned unchanged and trigger no
                    // query.
                    if (contact.location == null) {
                        val location = getContactLocation(contact.id)
                        contact.copy(location = location)
                    } else {
                        contact
                    }
                }
            }.awaitAll().let { updatedContacts ->
                val currentList = cachedContacts ?: emptyList()
                // Each cached contact is replaced by the updated copy with the same id, found by a
                // linear search. With 1000 cached contacts and a batch of 250, that is up to
                // 250,000 id comparisons.
                val updatedList = currentList.map { currentContact ->
                    updatedContacts.find { it.id == currentContact.id } ?: currentContact
                }
                cachedContacts = updatedList
                _contacts.postValue(updatedList)
            }
        }
    }

    /**
     * PRIMARY strength ignores case and accent differences, so "Emile" and "émile" compare equal.
     * Equal names keep their input order because sortedWith is stable. A null name compares as ""
     * and sorts first.
     */
    private fun sortContactsWithICU(contacts: List<Contact>): List<Contact> {
        val collator = Collator.getInstance(Locale.getDefault()).apply {
            strength = Collator.PRIMARY
        }
        return contacts.sortedWith { c1, c2 ->
            val name1 = c1.name ?: ""
            val name2 = c2.name ?: ""
            collator.compare(name1, name2)
        }
    }

    /**
     * Uses the same comparison as sortContactsWithICU, but the collator is built from the given
     * locale string instead of the default locale.
     */
    private fun sortContactsWithLocale(contacts: List<Contact>, locale: String): List<Contact> {
        val collator = Collator.getInstance(Locale(locale)).apply {
            strength = Collator.PRIMARY
        }
        return contacts.sortedWith { c1, c2 ->
            val name1 = c1.name ?: ""
            val name2 = c2.name ?: ""
            collator.compare(name1, name2)
        }
    }

    /**
     * Blocking query that reads only the first postal row for the contact. It is called from the
     * IO blocks in loadLocationsForContacts.
     */
    private fun getContactLocation(contactId: Long): String? {
        val uri = ContactsContract.Data.CONTENT_URI
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
            ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
            ContactsContract.CommonDataKinds.StructuredPostal.CITY,
            ContactsContract.CommonDataKinds.StructuredPostal.STREET,
            ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD,
            ContactsContract.CommonDataKinds.StructuredPostal.REGION
        )
        val selection = "${ContactsContract.Data.CONTACT_ID} = ? AND " +
                "${ContactsContract.Data.MIMETYPE} = ?"
        val selectionArgs = arrayOf(
            contactId.toString(),
            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
        )

        getApplication<Application>().contentResolver.query(
            uri, projection, selection, selectionArgs, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Try formatted address first
                val formattedAddress = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)
                )
                // The component columns are used only when the formatted column is null.
                if (formattedAddress != null) return formattedAddress

                // Build address from components
                val addressParts = mutableSetOf<String>()
                // Parts are collected in the order street, neighborhood, city, region, country.
                // mutableSetOf keeps insertion order and drops repeats, so city "B" and region "B"
                // after street "A" give "A, B".
                listOf(
                    ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                    ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD,
                    ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                    ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                    ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY
                ).forEach { column ->
                    cursor.getString(cursor.getColumnIndex(column))?.let { value ->
                        if (value.isNotBlank()) addressParts.add(value)
                    }
                }
                // Returns null when no component is non-blank.
                return addressParts.takeIf { it.isNotEmpty() }?.joinToString(", ")
            }
        }
        return null
    }

    override fun onCleared() {
        super.onCleared()
        // Without this call the observer would keep firing loadContacts after the ViewModel is
        // cleared.
        getApplication<Application>().contentResolver.unregisterContentObserver(contactObserver)
    }

    /**
     * Runs eight provider queries one after another on IO and then invokes result on that IO
     * thread. A caller that touches views must switch threads itself. Each getter reads only the
     * first matching row and returns null when there is none.
     */
    fun loadContactDetail(contactId: Long, result: (ProfileViewModel.ContactDetail) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val nameData = getStructuredName(contactId)
            val phoneData = getContactPhone(contactId)
            val emailData = getContactEmail(contactId)
            val addressData = getContactAddress(contactId)
            val eventData = getContactEvent(contactId)
            val noteData = getContactNote(contactId)
            val accountData = getAccountInfo(contactId)
            val ringtonePath = getContactRingtone(contactId)

            // When a data kind is missing, its type falls back to a fixed code: Phone TYPE_MOBILE,
            // Email TYPE_HOME, StructuredPostal TYPE_HOME or Event TYPE_BIRTHDAY. The type name is
            // therefore always set, even when the value itself is null.
            val detail = ProfileViewModel.ContactDetail(
                firstName = nameData?.first,
                lastName = nameData?.second,
                surname = nameData?.third,
                phone = phoneData?.first,
                phoneType = phoneData?.second ?: CommonDataKinds.Phone.TYPE_MOBILE,
                phoneTypeName = getPhoneTypeName(phoneData?.second
                    ?: CommonDataKinds.Phone.TYPE_MOBILE),
                email = emailData?.first,
                emailType = emailData?.second ?: CommonDataKinds.Email.TYPE_HOME,
                emailTypeName = getEmailTypeName(emailData?.second
                    ?: CommonDataKinds.Email.TYPE_HOME),
                address = addressData?.first,
                addressType = addressData?.second
                    ?: CommonDataKinds.StructuredPostal.TYPE_HOME,
                addressTypeName = getAddressTypeName(addressData?.second
                    ?: CommonDataKinds.StructuredPostal.TYPE_HOME),
                event = eventData?.first,
                eventType = eventData?.second
                    ?: CommonDataKinds.Event.TYPE_BIRTHDAY,
                eventTypeName = getEventTypeName(eventData?.second
                    ?: CommonDataKinds.Event.TYPE_BIRTHDAY),
                note = noteData,
                accountName = accountData?.first,
                accountType = accountData?.second,
                ringtoneUri = ringtonePath
            )

            result(detail)
        }
    }

    /**
     * The Triple holds the given, family and middle name in that order. loadContactDetail maps
     * them to firstName, lastName and surname.
     */
    private fun getStructuredName(contactId: Long): Triple<String?, String?, String?>? {
        getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                CommonDataKinds.StructuredName.GIVEN_NAME,
                CommonDataKinds.StructuredName.FAMILY_NAME,
                CommonDataKinds.StructuredName.MIDDLE_NAME
            ),
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(
                contactId.toString(),
                CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
            ),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return Triple(
                    cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredName.GIVEN_NAME)),
                    cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredName.FAMILY_NAME)),
                    cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredName.MIDDLE_NAME))
                )
            }
        }
        return null
    }

    /**
     * The sort order is null, so which phone row comes first is left to the provider.
     */
    private fun getContactPhone(contactId: Long): Pair<String?, Int>? {
        getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                CommonDataKinds.Phone.NUMBER,
                CommonDataKinds.Phone.TYPE
            ),
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(
                contactId.toString(),
                CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            ),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return Pair(
                    cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)),
                    cursor.getInt(cursor.getColumnIndex(CommonDataKinds.Phone.TYPE))
                )
            }
        }
        return null
    }

    /**
     * Reads the address and type of the first email row, following the same pattern as
     * getContactPhone.
     */
    private fun getContactEmail(contactId: Long): Pair<String?, Int>? {
        getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                CommonDataKinds.Email.ADDRESS,
                CommonDataKinds.Email.TYPE
            ),
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(
                contactId.toString(),
                CommonDataKinds.Email.CONTENT_ITEM_TYPE
            ),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return Pair(
                    cursor.getString(cursor.getColumnIndex(CommonDataKinds.Email.ADDRESS)),
                    cursor.getInt(cursor.getColumnIndex(CommonDataKinds.Email.TYPE))
                )
            }
        }
        return null
    }

    /**
     * Reads FORMATTED_ADDRESS as stored. Unlike getContactLocation, it does not rebuild the
     * address from its components.
     */
    private fun getContactAddress(contactId: Long): Pair<String?, Int>? {
        getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                CommonDataKinds.StructuredPostal.TYPE
            ),
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(
                contactId.toString(),
                CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
            ),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return Pair(
                    cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)),
                    cursor.getInt(cursor.getColumnIndex(CommonDataKinds.StructuredPostal.TYPE))
                )
            }
        }
        return null
    }

    /**
     * START_DATE is returned as the raw string held by the provider, with no parsing.
     */
    private fun getContactEvent(contactId: Long): Pair<String?, Int>? {
        getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                CommonDataKinds.Event.START_DATE,
                CommonDataKinds.Event.TYPE
            ),
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(
                contactId.toString(),
                CommonDataKinds.Event.CONTENT_ITEM_TYPE
            ),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return Pair(
                    cursor.getString(cursor.getColumnIndex(CommonDataKinds.Event.START_DATE)),
                    cursor.getInt(cursor.getColumnIndex(CommonDataKinds.Event.TYPE))
                )
            }
        }
        return null
    }

    /**
     * Returns the first note row's text, or null when the contact has no note row.
     */
    private fun getContactNote(contactId: Long): String? {
        getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(CommonDataKinds.Note.NOTE),
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(
                contactId.toString(),
                CommonDataKinds.Note.CONTENT_ITEM_TYPE
            ),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(CommonDataKinds.Note.NOTE))
            }
        }
        return null
    }

    /**
     * Reads RawContacts, where one contact may own several raw contacts, and only the first row's
     * account is returned.
     */
    private fun getAccountInfo(contactId: Long): Pair<String?, String?>? {
        getApplication<Application>().contentResolver.query(
            ContactsContract.RawContacts.CONTENT_URI,
            arrayOf(
                ContactsContract.RawContacts.ACCOUNT_NAME,
                ContactsContract.RawContacts.ACCOUNT_TYPE
            ),
            "${ContactsContract.RawContacts.CONTACT_ID} = ?",
            arrayOf(contactId.toString()),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return Pair(
                    cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)),
                    cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
                )
            }
        }
        return null
    }

    /**
     * Queries the Contacts table by _ID, unlike the other getters, which filter the Data table by
     * CONTACT_ID.
     */
    private fun getContactRingtone(contactId: Long): String? {
        getApplication<Application>().contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts.CUSTOM_RINGTONE),
            "${ContactsContract.Contacts._ID} = ?",
            arrayOf(contactId.toString()),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE))
            }
        }
        return null
    }

    // Helper functions to get human-readable types
    fun getPhoneTypeName(type: Int): String {
        // Codes not listed here, including TYPE_CUSTOM and others such as TYPE_CAR, map to
        // "Custom". The labels are fixed English strings.
        return when (type) {
            CommonDataKinds.Phone.TYPE_HOME -> "Home"
            CommonDataKinds.Phone.TYPE_MOBILE -> "Mobile"
            CommonDataKinds.Phone.TYPE_WORK -> "Work"
            CommonDataKinds.Phone.TYPE_FAX_WORK -> "Work Fax"
            CommonDataKinds.Phone.TYPE_FAX_HOME -> "Home Fax"
            CommonDataKinds.Phone.TYPE_PAGER -> "Pager"
            CommonDataKinds.Phone.TYPE_OTHER -> "Other"
            CommonDataKinds.Phone.TYPE_MAIN -> "Main"
            else -> "Custom"
        }
    }

    /**
     * Any code other than home, work, other or mobile maps to "Custom".
     */
    fun getEmailTypeName(type: Int): String {
        return when (type) {
            CommonDataKinds.Email.TYPE_HOME -> "Home"
            CommonDataKinds.Email.TYPE_WORK -> "Work"
            CommonDataKinds.Email.TYPE_OTHER -> "Other"
            CommonDataKinds.Email.TYPE_MOBILE -> "Mobile"
            else -> "Custom"
        }
    }

    /**
     * Only home, work and other have labels; every other postal type code maps to "Custom".
     */
    fun getAddressTypeName(type: Int): String {
        return when (type) {
            CommonDataKinds.StructuredPostal.TYPE_HOME -> "Home"
            CommonDataKinds.StructuredPostal.TYPE_WORK -> "Work"
            CommonDataKinds.StructuredPostal.TYPE_OTHER -> "Other"
            else -> "Custom"
        }
    }

    /**
     * Birthday, anniversary and other have labels, and every other event code maps to "Custom".
     */
    fun getEventTypeName(type: Int): String {
        return when (type) {
            CommonDataKinds.Event.TYPE_BIRTHDAY -> "Birthday"
            CommonDataKinds.Event.TYPE_ANNIVERSARY -> "Anniversary"
            CommonDataKinds.Event.TYPE_OTHER -> "Other"
            else -> "Custom"
        }
    }
}
