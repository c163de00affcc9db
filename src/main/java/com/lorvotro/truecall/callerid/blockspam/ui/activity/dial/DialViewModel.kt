/*
 * Feeds the dial screen's suggestion list by combining typed input, a call-log list handed in by
 * the caller, and device contacts read on an IO coroutine. A MediatorLiveData recomputes the
 * suggestions from the latest value of all three whenever any of them emits. Empty input shows the
 * first three call-log entries, and typed input shows substring matches, contacts first. Separate
 * helpers look up one contact by number, join its postal address into a string, load a block list
 * from shared preferences, and open an SMS composer.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.dial

import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DialViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays null until setUserInput runs, and updateSuggestions treats null as an empty string.
     */
    private val _userInput = MutableLiveData<String>()

    /**
     * Holds the list passed to loadCallLogs with duplicate numbers removed, so each number appears
     * at most once.
     */
    private val _callLogs = MutableLiveData<List<CallLogItem>>()
    /**
     * Filled only by loadContacts, and each entry is a phone row shaped as a CallLogItem with type
     * "Contact" and zero date and duration.
     */
    private val _contacts = MutableLiveData<List<CallLogItem>>()
    private val _suggestedNumbers = MediatorLiveData<List<CallLogItem>>()
    /**
     * Null until loadBlockList runs, and stays null if the preferences return no list.
     */
    var blockList: ArrayList<BlockedNumber>? = null

    /**
     * A plain snapshot rather than an observable, so it returns a new empty list if contacts have
     * not been posted yet.
     */
    val contacts: List<CallLogItem>
        get() = _contacts.value ?: arrayListOf()

    val suggestedNumbers: LiveData<List<CallLogItem>> = _suggestedNumbers

    init {

        // All three sources call the same recompute, which rereads every current value. The order
        // in which sources fire therefore does not matter, but callbacks only run while
        // suggestedNumbers has an active observer.
        _suggestedNumbers.addSource(_userInput) { updateSuggestions() }
        _suggestedNumbers.addSource(_callLogs) { updateSuggestions() }
        _suggestedNumbers.addSource(_contacts) { updateSuggestions() }
    }

    fun setUserInput(input: String) {
        // Uses setValue, so it must be called on the main thread, and it updates suggestions
        // synchronously.
        _userInput.value = input
    }

    fun loadCallLogs(callLogs: List<CallLogItem>) {
        // distinctBy keeps the first entry for each number. If the list is newest first, [A 10:00,
        // B, A 09:00] becomes [A 10:00, B]. postValue allows any thread, but only the last of
        // several quick posts is delivered.
        _callLogs.postValue(callLogs.distinctBy { it.number })
    }

    fun loadContacts() {
        // The provider query runs off the main thread, and the result returns through postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val contactList = getContacts(getApplication())
            _contacts.postValue(contactList)
        }
    }

    private fun updateSuggestions() {
        val currentInput = _userInput.value ?: ""
        val callLogs = _callLogs.value ?: emptyList()
        val contacts = _contacts.value ?: emptyList()

        // Input that is empty or not yet set falls back to call logs only, and contacts are
        // ignored.
        if (currentInput.isEmpty()) {
            _suggestedNumbers.value = getTop3FrequentNumbers(callLogs)
        } else {
            _suggestedNumbers.value =
                filterNumbersByInput(currentInput, callLogs, contacts)
        }
    }

    private fun getTop3FrequentNumbers(callLogs: List<CallLogItem>): List<CallLogItem> {
        // Returns the first three entries in list order without counting anything. A list shorter
        // than three is returned whole.
        return callLogs.take(3)
    }


    // Matching contacts come first, followed by matching call-log numbers not already listed as contacts.
    private fun filterNumbersByInput(
        input: String,
        callLogs: List<CallLogItem>,
        contacts: List<CallLogItem>
    ): List<CallLogItem> {

        // Plain substring test on the stored number text, so formatting matters. "555" matches
        // "555-1234", but "5551" does not.
        val matchingContacts = contacts.filter { it.number.contains(input) }

        val matchingCallLogs = callLogs.filter { it.number.contains(input) }

        // Drops a call-log entry only when its number string equals a matching contact's number
        // exactly, so "+15551234" and "555-1234" both survive.
        val uniqueCallLogs =
            matchingCallLogs.filter { callLog -> matchingContacts.none { it.number == callLog.number } }

        // Also collapses contacts that share a number, keeping the first one, which is the
        // earliest display name in the query's sort order.
        return (matchingContacts + uniqueCallLogs).distinctBy { it.number }
    }

    /**
     * Produces one item per phone row, so a contact with two numbers yields two items. Any failure
     * yields a partial or empty list rather than an exception.
     */
    private fun getContacts(context: Context): List<CallLogItem> {
        val contactsList = mutableListOf<CallLogItem>()

        try {
            val uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            // A null cursor skips the block below and returns an empty list.
            val cursor = context.contentResolver.query(
                uri,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                ),
                null,
                null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
            )

            cursor?.use {
                try {
                    val numberIndex: Int
                    val nameIndex: Int
                    // If either column is missing, return@use leaves the lambda early, the cursor
                    // is still closed, and the list stays empty.
                    try {
                        numberIndex =
                            it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        nameIndex =
                            it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                        return@use
                    }

                    while (it.moveToNext()) {
                        try {
                            // Rows with no number are skipped, and a missing name falls back to
                            // the number itself.
                            val number = it.getString(numberIndex) ?: continue
                            val name = it.getString(nameIndex) ?: number
                            if (number.isNotBlank()) {
                                contactsList.add(
                                    CallLogItem(
                                        number = number.trim(),
                                        name = name.trim(),
                                        nameFilter = name.trim(),
                                        type = "Contact",
                                        date = 0L,
                                        duration = 0L,
                                        simSlot = null
                                    )
                                )
                            }
                        } catch (e: SQLiteException) {
                            // A failure on one row is recorded, and the loop moves on to the next
                            // row.
                            Firebase.crashlytics.recordException(e)
                        } catch (e: Exception) {
                            Firebase.crashlytics.recordException(e)
                        }
                    }
                } catch (e: SQLiteException) {
                    Firebase.crashlytics.recordException(e)
                } catch (e: Exception) {
                    Firebase.crashlytics.recordException(e)
                }
            }
        } catch (e: SQLiteException) {
            // Catches failures of the query itself, such as a missing contacts permission; they
            // are recorded, and the empty list is returned.
            Firebase.crashlytics.recordException(e)
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
        }

        return contactsList
    }


    /**
     * Reads every call-log row newest first and resolves a contact name for each row.
     */
    private fun getCallLogs(context: Context): List<CallLogItem> {
        val callLogsList = mutableListOf<CallLogItem>()
        val uri: Uri = CallLog.Calls.CONTENT_URI
        val cursor: Cursor? = context.contentResolver.query(
            uri,
            null,
            null,
            null,
            CallLog.Calls.DATE + " DESC"
        )

        cursor?.use {
            val numberIndex = it.getColumnIndex(CallLog.Calls.NUMBER)
            val typeIndex = it.getColumnIndex(CallLog.Calls.TYPE)
            val dateIndex = it.getColumnIndex(CallLog.Calls.DATE)
            val durationIndex = it.getColumnIndex(CallLog.Calls.DURATION)
            // The phone account id is read as a string and mapped to a SIM label further down.
            val subscriptionIdIndex = it.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID)

            while (it.moveToNext()) {
                val number = it.getString(numberIndex)
                val type = it.getInt(typeIndex)
                val date = it.getLong(dateIndex)
                val duration = it.getLong(durationIndex)
                val subscriptionId = it.getString(subscriptionIdIndex)

                // Call-type codes outside these five become "Unknown".
                val callType = when (type) {
                    CallLog.Calls.INCOMING_TYPE -> "Incoming call"
                    CallLog.Calls.OUTGOING_TYPE -> "Outgoing Call"
                    CallLog.Calls.MISSED_TYPE -> "Missed"
                    CallLog.Calls.REJECTED_TYPE -> "Rejected"
                    CallLog.Calls.BLOCKED_TYPE -> "Blocked"
                    else -> "Unknown"
                }

                // Issues one PhoneLookup query per call-log row, so the cost grows with the size
                // of the log.
                val contactName = getContactName(context, number)

                // Only account ids that are exactly "1" or "2" get a slot label, and any other id
                // becomes "Unknown".
                val simCard = when (subscriptionId) {
                    "1" -> "1"
                    "2" -> "2"
                    else -> "Unknown"
                }

                callLogsList.add(
                    CallLogItem(
                        nameFilter = "",
                        number = number,
                        name = contactName,
                        type = callType,
                        date = date,
                        duration = duration,
                        simSlot = simCard
                    )
                )
            }
        }
        return callLogsList
    }

    /**
     * Returns the display name of the first lookup match. It returns null when the cursor is null,
     * there is no match, or the column is absent.
     */
    private fun getContactName(context: Context, phoneNumber: String): String? {
        val uri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI
        // Encoding keeps characters such as '#' or '/' in the number from altering the URI path.
        val filterUri = Uri.withAppendedPath(uri, Uri.encode(phoneNumber))
        val cursor = context.contentResolver.query(
            filterUri,
            arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME),
            null,
            null,
            null
        )

        cursor?.use {
            if (it.moveToFirst()) {
                val nameIndex = it.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
                return if (nameIndex != -1) it.getString(nameIndex) else null
            }
        }
        return null
    }

    fun sendSMSIntent(context: Context, phoneNumber: String) {
        val uri = Uri.parse("smsto:$phoneNumber")
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        // resolveActivity checks for a handler before starting, so a device without one shows a
        // toast instead of throwing.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "No messaging app found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each call creates a new preferences manager, keeps it in the field below, and replaces
     * blockList with a fresh copy.
     */
    fun loadBlockList() {
        val prefs = SharedPreferencesManager(getApplication())
        sharedPreferencesManager = prefs

        // toCollection copies the result into a new mutable ArrayList, so later edits to blockList
        // do not touch the returned collection.
        blockList = prefs.getBlockedNumbers("key_block_PHONE_number")
            ?.toCollection(arrayListOf())
    }

    /**
     * Null until loadBlockList has run once.
     */
    private var sharedPreferencesManager: SharedPreferencesManager? = null


    /**
     * Switches to the IO dispatcher itself, so callers may invoke it from the main thread. It
     * returns null when the cursor is null or nothing matches.
     */
    suspend fun getContactByPhoneNumber(phoneNumber: String): Contact? {
        val projection = arrayOf(
             ContactsContract.Contacts.DISPLAY_NAME,
             ContactsContract.Contacts.STARRED,
             ContactsContract.Contacts._ID,
            ContactsContract.Contacts.PHOTO_URI)

        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
        return withContext(Dispatchers.IO) {
            getApplication<Application>().contentResolver.query(
                uri,
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // The lookup row's _ID is taken as the contact id and used both for the result
                    // and for the address query.
                    val contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                    // firstLetter is the first character of the name, or "" when the name is
                    // empty.
                    Contact(
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)),
                        firstLetter = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)).firstOrNull()?.toString() ?: "",
                        isStarred = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.STARRED)) == 1,
                        photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)),
                        phoneNumber = phoneNumber,
                        location = getContactLocation(contactId),
                        id = contactId
                       )
                } else {
                    null
                }
            }
        }
    }

    /**
     * Runs on the caller's thread. Inside getContactByPhoneNumber that is the IO dispatcher.
     */
    private fun getContactLocation(contactId: Long): String? {
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
            ContactsContract.CommonDataKinds.StructuredPostal.CITY,
            ContactsContract.CommonDataKinds.StructuredPostal.STREET,
            ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD,
            ContactsContract.CommonDataKinds.StructuredPostal.REGION
        )

        // Placeholders bind the contact id and the postal MIME type, so only this contact's
        // address rows are returned.
        val selection = "${ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?"
        val selectionArgs = arrayOf(contactId.toString(), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)

        getApplication<Application>().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Only the first address row is used, read in the order street, neighborhood,
                // city, region, country, with null fields dropped. A row with only city and
                // country set gives two parts.
                val addressParts = listOfNotNull(
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)
                        .takeIf { it != -1 }?.let { cursor.getString(it) },
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD)
                        .takeIf { it != -1 }?.let { cursor.getString(it) },
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)
                        .takeIf { it != -1 }?.let { cursor.getString(it) },
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)
                        .takeIf { it != -1 }?.let { cursor.getString(it) },
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)
                        .takeIf { it != -1 }?.let { cursor.getString(it) }
                )

                // Those two parts join to a string such as "Lyon, France". With no non-null part,
                // the result is null, the same as when there is no address row.
                return if (addressParts.isNotEmpty()) addressParts.joinToString(", ") else null
            }
        }

        return null
    }

}
