/*
 * Reads one contact's details, call history and starred flag from the Android contacts and
 * call-log providers, and writes back a custom ringtone, a starred toggle or a deletion. Each
 * provider call runs in a coroutine on this class's own scope, and results come back through
 * LiveData set with postValue. Call history flows from loadCallLogs through getCallLogs and
 * groupCallsByDate into _groupedCallLogs, and the mediator set up in init merges that with
 * _searchQuery into filteredCallLogs. A separate countdown posts remaining block seconds once a
 * second until it expires or is stopped.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.profile

import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.media.RingtoneManager
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.event.ContactEvent
import com.lorvotro.truecall.callerid.blockspam.event.EventBus
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Receives the new starred state after updateStarredStatus has written it, so it is only
     * posted when a STARRED row was found and toggled.
     */
    private val _updateFavoriteObserver = MutableLiveData<Boolean>()
    val updateFavoriteObserver: LiveData<Boolean> = _updateFavoriteObserver

    /**
     * True only when the provider reports at least one raw contact row deleted; false on zero rows
     * or any exception.
     */
    private val _deleteContactResult = MutableLiveData<Boolean>()
    val deleteContactResult: LiveData<Boolean> = _deleteContactResult

    /**
     * Unfiltered call history keyed by "Today", "Yesterday" or a formatted date. It is only read
     * through the mediator sources, never observed directly.
     */
    private val _groupedCallLogs = MutableLiveData<Map<String, List<CallLogItem>>>()

    /**
     * Starts as an empty string, which filterCallLogs treats as blank and so returns the groups
     * unchanged.
     */
    private val _searchQuery = MutableLiveData<String>("")
    /**
     * Recomputed whenever either _groupedCallLogs or _searchQuery changes, once
     * setupFilteredCallLogs has registered both sources in init.
     */
    val filteredCallLogs = MediatorLiveData<Map<String, List<CallLogItem>>>()

    private val _contactDetail = MutableLiveData<ContactDetail>()
    val contactDetail: LiveData<ContactDetail> = _contactDetail

    private val _ringtoneSetResult = MutableLiveData<Boolean>()
    val ringtoneSetResult: LiveData<Boolean> = _ringtoneSetResult

    /**
     * Spaces already removed. When empty, getCallLogs keeps calls from every number; otherwise it
     * keeps only rows whose number matches exactly. Only loadCallLogs sets it.
     */
    private var currentPhoneNumber: String = ""

    /**
     * Holds the running countdown so startBlockTimer and stopBlockTimer can cancel it before a
     * second loop starts.
     */
    private var timerJob: Job? = null

    /**
     * Checked at the top of each tick and again before each post, so clearing it stops updates
     * even if cancellation has not reached the loop yet.
     */
    private var shouldUpdateTimer = false

    /**
     * Whole seconds left, truncated toward zero; 0 means the block period has ended.
     */
    private val _remainingBlockTime = MutableLiveData<Long>()
    val remainingBlockTime: LiveData<Long> = _remainingBlockTime

    /**
     * Inside this class this property is what viewModelScope refers to. Launches default to
     * Dispatchers.Default with a plain Job, so a child that fails with an uncaught exception
     * cancels the shared Job. onCleared cancels the scope by hand.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.Default + Job())

    init {
        // Set up the filter relationship
        setupFilteredCallLogs()
        shouldUpdateTimer = true
    }

    /**
     * Runs eight provider queries one after another on IO. Each reads only the first matching row
     * of its kind. A kind with no row yields null values and a default type, so every *TypeName
     * field is always non-null.
     */
    fun loadContactDetail(contactId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val name = getStructuredName(contactId)
            val phone = getContactPhone(contactId)
            val email = getContactEmail(contactId)
            val address = getContactAddress(contactId)
            val event = getContactEvent(contactId)
            val note = getContactNote(contactId)
            val accountInfo = getAccountInfo(contactId)
            val ringtoneUri = getContactRingtone(contactId)

            // For example, a contact with no email row gets email = null, emailType = TYPE_HOME
            // and emailTypeName = "Home"; surname is filled from the middle-name element of the
            // name triple.
            val detail = ContactDetail(
                firstName = name?.first,
                lastName = name?.second,
                surname = name?.third,
                phone = phone?.first,
                phoneType = phone?.second ?: ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                phoneTypeName = getPhoneTypeName(
                    phone?.second ?: ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                ),
                email = email?.first,
                emailType = email?.second ?: ContactsContract.CommonDataKinds.Email.TYPE_HOME,
                emailTypeName = getEmailTypeName(
                    email?.second ?: ContactsContract.CommonDataKinds.Email.TYPE_HOME
                ),
                address = address?.first,
                addressType = address?.second
                    ?: ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME,
                addressTypeName = getAddressTypeName(
                    address?.second ?: ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME
                ),
                event = event?.first,
                eventType = event?.second ?: ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY,
                eventTypeName = getEventTypeName(
                    event?.second ?: ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY
                ),
                note = note,
                accountName = accountInfo?.first,
                accountType = accountInfo?.second,
                ringtoneUri = ringtoneUri
            )

            // postValue is needed because this runs on an IO thread, where setValue would throw.
            _contactDetail.postValue(detail)
        }
    }

    /**
     * Writes the URI string into the aggregate contact's CUSTOM_RINGTONE column and then reloads
     * the detail. The result is true whenever update returns without throwing, whatever row count
     * it returns; any exception from the write posts false.
     */
    fun setRingtoneForContact(context: Context, contactId: Long, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val values = ContentValues().apply {
                    put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString())
                }

                context.contentResolver.update(
                    ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI,
                        contactId
                    ),
                    values,
                    null,
                    null
                )

                // Reload contact detail to get updated ringtone
                loadContactDetail(contactId)

                // loadContactDetail launches its own coroutine and is not awaited, so
                // ringtoneSetResult can arrive before contactDetail carries the new ringtoneUri.
                withContext(Dispatchers.Main) {
                    _ringtoneSetResult.postValue(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    _ringtoneSetResult.postValue(false)
                }
            }
        }
    }

    /**
     * Returns null both when the contact row is missing and when no custom ringtone is stored, in
     * which case the column is null.
     */
    private fun getContactRingtone(contactId: Long): String? {
        return getApplication<Application>().contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts.CUSTOM_RINGTONE),
            "${ContactsContract.Contacts._ID} = ?",
            arrayOf(contactId.toString()),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE))
            } else null
        }
    }

    /**
     * Falls back to the txt_default string for a null URI, a null title or any exception. If
     * RingtoneManager returns no ringtone, the getTitle call throws and the catch branch supplies
     * the default.
     */
    fun getRingtoneName(context: Context, ringtoneUri: String?): String {
        if (ringtoneUri == null) {
            return context.getString(R.string.txt_default)
        }

        return try {
            val ringtone = RingtoneManager.getRingtone(context, Uri.parse(ringtoneUri))
            ringtone.getTitle(context) ?: context.getString(R.string.txt_default)
        } catch (e: Exception) {
            e.printStackTrace()
            context.getString(R.string.txt_default)
        }
    }

    /**
     * Clears the last result so later observers receive null rather than the old true or false. It
     * uses setValue, so callers must be on the main thread.
     */
    fun resetRingtoneResult() {
        _ringtoneSetResult.value = null
    }

    /**
     * One value per data kind as read by loadContactDetail. Each type code is paired with the
     * English label produced by the matching get*TypeName method at load time.
     */
    data class ContactDetail(
        val firstName: String?,
        val lastName: String?,
        val surname: String?,
        val phone: String?,
        val phoneType: Int,
        val phoneTypeName: String,
        val email: String?,
        val emailType: Int,
        val emailTypeName: String,
        val address: String?,
        val addressType: Int,
        val addressTypeName: String,
        val event: String?,
        val eventType: Int,
        val eventTypeName: String,
        val note: String?,
        val accountName: String?,
        val accountType: String?,
        val ringtoneUri: String?
    )

    /**
     * Maps a provider phone type code to a fixed English label. Any code not listed, including
     * TYPE_CUSTOM, gives "Custom"; the provider's custom label column is never read.
     */
    fun getPhoneTypeName(type: Int): String {
        return when (type) {
            ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> "Home"
            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> "Mobile"
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> "Work"
            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> "Work Fax"
            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> "Home Fax"
            ContactsContract.CommonDataKinds.Phone.TYPE_PAGER -> "Pager"
            ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> "Other"
            ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> "Main"
            else -> "Custom"
        }
    }

    /**
     * Same scheme for email type codes: unlisted codes, including TYPE_CUSTOM, give "Custom".
     */
    fun getEmailTypeName(type: Int): String {
        return when (type) {
            ContactsContract.CommonDataKinds.Email.TYPE_HOME -> "Home"
            ContactsContract.CommonDataKinds.Email.TYPE_WORK -> "Work"
            ContactsContract.CommonDataKinds.Email.TYPE_OTHER -> "Other"
            ContactsContract.CommonDataKinds.Email.TYPE_MOBILE -> "Mobile"
            else -> "Custom"
        }
    }

    /**
     * Same scheme for postal address type codes, with "Custom" for anything outside home, work and
     * other.
     */
    fun getAddressTypeName(type: Int): String {
        return when (type) {
            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME -> "Home"
            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK -> "Work"
            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER -> "Other"
            else -> "Custom"
        }
    }

    /**
     * Same scheme for event type codes, with "Custom" for anything outside birthday, anniversary
     * and other.
     */
    fun getEventTypeName(type: Int): String {
        return when (type) {
            ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY -> "Birthday"
            ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY -> "Anniversary"
            ContactsContract.CommonDataKinds.Event.TYPE_OTHER -> "Other"
            else -> "Custom"
        }
    }


    /**
     * The Data table holds every kind of row for a contact, so filtering on MIMETYPE as well as
     * CONTACT_ID keeps only name rows. The Triple is given, family, middle in that order; null
     * when no name row exists. No sort order is passed, so with several rows the provider's first
     * one wins.
     */
    private fun getStructuredName(contactId: Long): Triple<String?, String?, String?>? {
        return getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME
            ),
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(contactId.toString(), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                Triple(
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)),
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)),
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME))
                )
            } else null
        }
    }

    /**
     * Returns the first phone row's number and type code, or null when the contact has no phone
     * row.
     */
    private fun getContactPhone(contactId: Long): Pair<String?, Int>? {
        return getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE
            ),
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(contactId.toString(), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                Pair(
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)),
                    cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                )
            } else null
        }
    }

    /**
     * Email.DATA holds the address itself; the first email row is used.
     */
    private fun getContactEmail(contactId: Long): Pair<String?, Int>? {
        return getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.TYPE
            ),
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(contactId.toString(), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                Pair(
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)),
                    cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE))
                )
            } else null
        }
    }

    /**
     * Uses the provider's pre-joined FORMATTED_ADDRESS rather than assembling street, city and so
     * on.
     */
    private fun getContactAddress(contactId: Long): Pair<String?, Int>? {
        return getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                ContactsContract.CommonDataKinds.StructuredPostal.TYPE
            ),
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(contactId.toString(), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                Pair(
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)),
                    cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE))
                )
            } else null
        }
    }

    /**
     * START_DATE is returned as the raw stored string, with no date parsing or formatting.
     */
    private fun getContactEvent(contactId: Long): Pair<String?, Int>? {
        return getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Event.START_DATE,
                ContactsContract.CommonDataKinds.Event.TYPE
            ),
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(contactId.toString(), ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                Pair(
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)),
                    cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE))
                )
            } else null
        }
    }

    /**
     * Returns the first note row's text, or null when none exists or the note column is null.
     */
    private fun getContactNote(contactId: Long): String? {
        return getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Note.NOTE),
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(contactId.toString(), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE))
            } else null
        }
    }

    /**
     * An aggregate contact can have several raw contacts; only the first one's account name and
     * type are reported.
     */
    private fun getAccountInfo(contactId: Long): Pair<String?, String?>? {
        return getApplication<Application>().contentResolver.query(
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
                Pair(
                    cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)),
                    cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
                )
            } else null
        }
    }

    /**
     * A non-null argument replaces the number filter with spaces removed, e.g. "+1 555 0100"
     * becomes "+15550100"; null keeps the previous filter. Posting the grouped map triggers the
     * mediator, which re-applies the current search query.
     */
    fun loadCallLogs(phoneNumber: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            phoneNumber?.let { currentPhoneNumber = it.replace(" ", "") }

            val callLogs = getCallLogs(getApplication())
            val groupedLogs = groupCallsByDate(callLogs)
            _groupedCallLogs.postValue(groupedLogs)
        }
    }

    /**
     * Keeps an item when its name or number contains the query ignoring case, then drops date
     * groups left empty. For example, query "ann" keeps a "Joanne" entry and removes a "Today"
     * group holding only "Bob". A blank query returns the input map itself.
     */
    private fun filterCallLogs(groupedLogs: Map<String, List<CallLogItem>>, query: String): Map<String, List<CallLogItem>> {
        if (query.isBlank()) return groupedLogs  // Return original if query is blank

        val lowerQuery = query.lowercase()
        return groupedLogs.mapValues { (_, logs) ->
            logs.filter { item ->
                item.name?.contains(lowerQuery, ignoreCase = true) == true ||
                        item.number.contains(lowerQuery, ignoreCase = true)
            }
        }.filter { (_, logs) ->
            logs.isNotEmpty()  // Remove empty date groups
        }
    }

    /**
     * mutableMapOf keeps insertion order, and the cursor is sorted newest first by
     * DEFAULT_SORT_ORDER, so "Today" comes before "Yesterday" and older dates follow in descending
     * order. Older calls use the pattern MMM d, yyyy in the default locale. today and yesterday
     * are captured once, so a run spanning midnight keys calls against the start time.
     */
    private fun groupCallsByDate(callLogs: List<CallLogItem>): Map<String, List<CallLogItem>> {
        val dateFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
        val today = Calendar.getInstance()
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }

        val groupedByDate = mutableMapOf<String, MutableList<CallLogItem>>()

        for (callLog in callLogs) {
            val callDate = Calendar.getInstance().apply { timeInMillis = callLog.date }

            val dateKey = when {
                isSameDay(callDate, today) -> "Today"
                isSameDay(callDate, yesterday) -> "Yesterday"
                else -> dateFormat.format(callLog.date)
            }
            groupedByDate.getOrPut(dateKey) { mutableListOf() }.add(callLog)
        }

        // Sets nameFilter to the contact name, or to the number when no name was found, so every
        // item has text to show.
        return groupedByDate.mapValues { (_, logs) ->
            if (logs.isNotEmpty()) {
                logs.map { item ->
                    val name = item.name ?: item.number
                    item.copy(nameFilter = name)
                }
            } else {
                logs
            }
        }
    }

    /**
     * Compares calendar fields in each Calendar's own time zone. Both come from
     * Calendar.getInstance, so the device default zone decides where a day begins.
     */
    private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Reads every call-log column, newest first. It keeps rows with a non-null number that passes
     * the currentPhoneNumber filter and whose type is incoming, outgoing, missed or rejected. Any
     * exception, such as a SecurityException when call-log permission is missing, is swallowed and
     * the rows gathered so far are returned.
     */
    private fun getCallLogs(context: Context): List<CallLogItem> {
        val callLogs = mutableListOf<CallLogItem>()

        try {
            val cursor: Cursor? = context.contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                null,
                null,
                null,
                CallLog.Calls.DEFAULT_SORT_ORDER
            )

            cursor?.use {
                val numberIndex = it.getColumnIndex(CallLog.Calls.NUMBER)
                val typeIndex = it.getColumnIndex(CallLog.Calls.TYPE)
                val dateIndex = it.getColumnIndex(CallLog.Calls.DATE)
                val durationIndex = it.getColumnIndex(CallLog.Calls.DURATION)

                while (it.moveToNext()) {
                    val number = it.getString(numberIndex)?.replace(" ", "")
                    // Exact string comparison after removing spaces, so "+15550100" and "5550100"
                    // count as different numbers.
                    if (currentPhoneNumber.isNotEmpty() && number != currentPhoneNumber) {
                        continue
                    }
                    val typeCode = it.getInt(typeIndex)
                    val date = it.getLong(dateIndex)
                    val duration = it.getLong(durationIndex)

                    val type = when (typeCode) {
                        CallLog.Calls.INCOMING_TYPE -> "Incoming call"
                        CallLog.Calls.OUTGOING_TYPE -> "Outgoing Call"
                        CallLog.Calls.MISSED_TYPE -> "Missed"
                        CallLog.Calls.REJECTED_TYPE -> "Rejected"
                        else -> "Unknown"
                    }

                    // One PhoneLookup query runs per row that passed the number filter, before the
                    // type check, so rows later dropped as "Unknown" still cost a lookup.
                    val contactName = number?.let { getContactName(context, it) }
                    if (number != null && type != "Unknown") {
                        callLogs.add(CallLogItem(number, contactName, null, "", type, date, duration, ""))
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return callLogs
    }

    /**
     * PhoneLookup applies the provider's own number matching, so a stored number with different
     * formatting can still match. Returns null when there is no match or the display-name column
     * is absent.
     */
    private fun getContactName(context: Context, phoneNumber: String): String? {
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNumber)
        )

        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)

        return context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
                if (columnIndex != -1) {
                    cursor.getString(columnIndex)
                } else null
            } else null
        }
    }

    /**
     * Toggles rather than sets: it reads the current STARRED value and writes the opposite. If the
     * contact row is missing, nothing is written and updateFavoriteObserver is not posted.
     */
    fun updateFavorite(contact: Contact) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                getApplication<Application>().contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    arrayOf(ContactsContract.Contacts.STARRED),
                    "${ContactsContract.Contacts._ID} = ?",
                    arrayOf(contact.id.toString()),
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val currentStarred =
                            cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.STARRED)) == 1
                        updateStarredStatus(contact.id, !currentStarred)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Deletes every raw contact of the aggregate, which removes the contact itself. Only a
     * positive row count posts true and emits RefreshContacts, so other screens reload only after
     * a real deletion.
     */
    fun deleteContact(contact: Contact) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val selection = "${ContactsContract.RawContacts.CONTACT_ID} = ?"
                val selectionArgs = arrayOf(contact.id.toString())

                val deleted = getApplication<Application>().contentResolver.delete(
                    ContactsContract.RawContacts.CONTENT_URI,
                    selection,
                    selectionArgs
                )

                if (deleted > 0) {
                    _deleteContactResult.postValue(true)
                    // Emit event for successful deletion
                    EventBus.emit(ContactEvent.RefreshContacts)
                } else {
                    _deleteContactResult.postValue(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _deleteContactResult.postValue(false)
            }
        }
    }


    /**
     * Called from an IO coroutine, so withContext keeps the same dispatcher. It writes STARRED to
     * every raw contact of the aggregate and to the aggregate row, then emits RefreshContacts and
     * posts the new state whatever the update counts were.
     */
    private suspend fun updateStarredStatus(contactId: Long, newStarredStatus: Boolean) {
        withContext(Dispatchers.IO) {
            val values = ContentValues().apply {
                put(ContactsContract.Contacts.STARRED, if (newStarredStatus) 1 else 0)
            }

            val whereClause = "${ContactsContract.RawContacts.CONTACT_ID} = ?"
            val whereArgs = arrayOf(contactId.toString())

            getApplication<Application>().contentResolver.update(
                ContactsContract.RawContacts.CONTENT_URI,
                values,
                whereClause,
                whereArgs
            )

            // Update the main contacts table as well
            val contactsWhereClause = "${ContactsContract.Contacts._ID} = ?"
            getApplication<Application>().contentResolver.update(
                ContactsContract.Contacts.CONTENT_URI,
                values,
                contactsWhereClause,
                whereArgs
            )

            // Emit global event
            EventBus.emit(ContactEvent.RefreshContacts)

            // Notify local observers
            _updateFavoriteObserver.postValue(newStarredStatus)
        }
    }

    /**
     * Mediator callbacks run on the main thread, so setting .value is allowed here. Because
     * _searchQuery starts with a value, once filteredCallLogs becomes active it emits an empty map
     * until loadCallLogs posts real data.
     */
    private fun setupFilteredCallLogs() {
        // Re-filter when the grouped call logs change
        filteredCallLogs.addSource(_groupedCallLogs) { groupedLogs ->
            val query = _searchQuery.value ?: ""
            filteredCallLogs.value = filterCallLogs(groupedLogs, query)
        }

        // Add search query listener
        filteredCallLogs.addSource(_searchQuery) { query ->
            val groupedLogs = _groupedCallLogs.value.orEmpty()
            filteredCallLogs.value = filterCallLogs(groupedLogs, query)
        }
    }

    /**
     * Replaces the stored entry whose phoneNumber equals the new one, or appends it when none
     * matches, then saves the list back under the same key. With a null manager every call is
     * skipped and nothing is stored.
     */
    fun addBlockedNumber(sharedPreferencesManager: SharedPreferencesManager?, blockedNumber: BlockedNumber) {
        // Retrieve the existing list of blocked numbers (if any)
        val blockedNumbers = sharedPreferencesManager?.getBlockedNumbers("key_block_PHONE_number")
        // Check if the phone number already exists
        val existingNumberIndex = blockedNumbers?.indexOfFirst { it.phoneNumber == blockedNumber.phoneNumber }
        // If the phone number exists, replace it; otherwise, add the new number
        if (existingNumberIndex == -1) {
            blockedNumbers?.add(blockedNumber)
            sharedPreferencesManager?.saveBlockedNumbers("key_block_PHONE_number", blockedNumbers)
        } else {
            if (existingNumberIndex != null) {
                blockedNumbers?.set(existingNumberIndex, blockedNumber)
            }
            sharedPreferencesManager?.saveBlockedNumbers("key_block_PHONE_number", blockedNumbers)
        }
    }

    /**
     * Cancelling the previous job first keeps a single countdown running. Each tick recomputes
     * from the wall clock instead of decrementing, so delays in the loop do not accumulate into
     * drift.
     */
    fun startBlockTimer(startTime: Long, duration: Int) {
        timerJob?.cancel()
        shouldUpdateTimer = true

        timerJob = viewModelScope.launch {
            while (shouldUpdateTimer) {
                val currentTime = System.currentTimeMillis()
                // Multiplying by 1000L widens to Long before the product, avoiding Int overflow
                // for large durations. For example, startTime 10_000 and duration 30 give an end
                // of 40_000; at 25_500 the loop posts (40_000 − 25_500) / 1000 = 14.
                val endTimeMillis = startTime + (duration * 1000L)
                if (currentTime <= endTimeMillis) {
                    val remainingTimeInSeconds = (endTimeMillis - currentTime) / 1000
                    // Check if we should still update before posting value
                    if (shouldUpdateTimer) {
                        _remainingBlockTime.postValue(remainingTimeInSeconds)
                    }
                } else {
                    // Check if we should still update before posting value
                    if (shouldUpdateTimer) {
                        // Reached only once the current time passes the end, so 0 is posted
                        // exactly once before the loop exits.
                        _remainingBlockTime.postValue(0) // Block time has expired
                    }
                    break
                }
                delay(1000)
            }
        }
    }

    /**
     * Clears the flag and cancels the job; remainingBlockTime keeps whatever value it last held.
     */
    fun stopBlockTimer() {
        shouldUpdateTimer = false
        timerJob?.cancel()
    }

    /**
     * Cancelling the whole scope also stops any contact, call-log or write coroutine still
     * running, so their postValue calls never happen after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        shouldUpdateTimer = false  // Set this before cancelling viewModelScope
        timerJob?.cancel()
        viewModelScope.cancel()
    }
}
