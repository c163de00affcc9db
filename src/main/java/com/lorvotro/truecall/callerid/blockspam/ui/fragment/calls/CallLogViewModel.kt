/*
 * Turns a supplied list of calls into date-grouped, search-filtered LiveData for a call log
 * screen, and wraps content-resolver work for clearing the system call log and looking up a
 * contact with its postal address. loadCallLogs groups and collapses calls on a single-threaded IO
 * dispatcher and posts the result to _groupedCallLogs. filteredCallLogs recombines that map with
 * _searchQuery whenever either one changes. updateSearchQuery sets the value directly, so it must
 * be called on the main thread. blockList stays null until loadBlockList runs.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.fragment.calls

import android.app.Application
import android.content.Context
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.utils.Utils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallLogViewModel(application: Application) : AndroidViewModel(application) {
    private val _groupedCallLogs = MutableLiveData<Map<String, List<CallLogItem>>>()

    private val _searchQuery = MutableLiveData("")
    /**
     * Whichever source fires, the other source's current value is read. Before the first grouping
     * is posted, the grouped map is empty. Because the query starts as "", the first grouped map
     * passes through unfiltered.
     */
    val filteredCallLogs = MediatorLiveData<Map<String, List<CallLogItem>>>().apply {
        addSource(_groupedCallLogs) { grouped ->
            val query = _searchQuery.value ?: ""
            this.value = filterCallLogs(grouped, query)
        }
        addSource(_searchQuery) { query ->
            val grouped = _groupedCallLogs.value ?: emptyMap()
            this.value = filterCallLogs(grouped, query)
        }
    }
    var blockList: ArrayList<BlockedNumber>? = null
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    // One grouping at a time, in the order the lists came, so an older list never posts last.
    private val groupingDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * context is used only to resolve the Today and Yesterday labels. The job runs in
     * viewModelScope, so clearing the view model cancels it. postValue is needed off the main
     * thread; if two posts land before the main thread runs, observers see only the last one.
     */
    fun loadCallLogs(callLogs: List<CallLogItem>, context: Context) {
        viewModelScope.launch(groupingDispatcher) {
            val groupedCalls = groupCallsByDate(context, callLogs)
            _groupedCallLogs.postValue(groupedCalls)
        }
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    /**
     * Matching runs on the already collapsed names. A nameless call therefore matches through its
     * number, which grouping copied into name, and a query such as "(3" matches a run suffix. For
     * example, "ann" keeps "Joanna" and drops "Bob". Date groups left with no matches are removed.
     */
    private fun filterCallLogs(
        groupedLogs: Map<String, List<CallLogItem>>,
        query: String
    ): Map<String, List<CallLogItem>> {
        if (query.isBlank()) {
            return groupedLogs
        }
        val lowerQuery = query.lowercase(Locale.ROOT)
        val filtered = groupedLogs.mapValues { entry ->
            entry.value.filter {
                it.name?.contains(lowerQuery, ignoreCase = true) == true || it.number.contains(
                    lowerQuery,
                    ignoreCase = true
                )
            }
        }
        return filtered.filterValues { it.isNotEmpty() }
    }

    private fun groupCallsByDate(
        context: Context,
        callLogs: List<CallLogItem>
    ): Map<String, List<CallLogItem>> {
        // This formatter only labels calls older than yesterday, using the default locale's month
        // abbreviation, day and year.
        val dateFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
        // Today and yesterday are fixed once per call, so a grouping that runs across midnight
        // still uses the day it started.
        val todayCal = Calendar.getInstance()
        val yesterdayCal = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        // mutableMapOf keeps insertion order, so groups appear in the order of each group's first
        // call in the input, and calls keep their input order inside a group.
        val grouped = mutableMapOf<String, MutableList<CallLogItem>>()

        callLogs.forEach { callLog ->
            val callCal = Calendar.getInstance().apply { timeInMillis = callLog.date }
            val groupKey = when {
                Utils.isSameDay(callCal, todayCal) -> context.getString(R.string.today)
                Utils.isSameDay(callCal, yesterdayCal) -> context.getString(R.string.yesterday)
                else -> dateFormat.format(callLog.date)
            }
            grouped.getOrPut(groupKey) { mutableListOf() }.add(callLog)
        }

        // Collapse consecutive calls of the same type from the same number into one entry with a count
        return grouped.mapValues { (_, logs) ->
            if (logs.isNotEmpty()) {
                // Collapsing works only on neighbouring calls within one date group. For example,
                // A missed, A missed, A missed, B incoming becomes "A (3)", "B". A missed, B, A
                // missed stays as three entries.
                val result = mutableListOf<CallLogItem>()
                var lastCallItem: CallLogItem? = null
                var count = 0

                logs.forEach { currentCallItem ->
                    if (lastCallItem != null &&
                        currentCallItem.type == lastCallItem!!.type &&
                        currentCallItem.number == lastCallItem!!.number
                    ) {
                        // lastCallItem is not advanced here, so the entry kept for a run is its
                        // first call, including that call's date.
                        count++
                    } else {
                        if (lastCallItem != null) {
                            val name = if (count > 0) {
                                "${lastCallItem!!.name ?: lastCallItem!!.number} (${count + 1})"
                            } else {
                                lastCallItem!!.name ?: lastCallItem!!.number
                            }
                            result.add(lastCallItem!!.copy(name = name))
                        }
                        // A different type or number ends the run, and the new call starts a run
                        // of one.
                        count = 0
                        lastCallItem = currentCallItem
                    }
                }

                // The loop only flushes a run when the next one starts, so the final run is added
                // here.
                lastCallItem?.let { item ->
                    val name = if (count > 0) {
                        "${item.name ?: item.number} (${count + 1})"
                    } else {
                        item.name ?: item.number
                    }
                    result.add(item.copy(name = name))
                }

                result
            } else {
                logs
            }
        }
    }

    /**
     * This reads the unfiltered grouped map, so the search query has no effect. Collapsed entries
     * come back with their count-suffixed names. The result is empty until the first grouping has
     * been posted.
     */
    fun getFilteredCallLogs(type: String): List<CallLogItem> {
        return _groupedCallLogs.value?.values?.flatten()?.filter { it.type == type } ?: emptyList()
    }

    /**
     * A null selection deletes every row of the system call log. It returns false only on
     * SecurityException, for example when permission to write the call log is missing. Other
     * exceptions propagate. This runs on the caller's thread and does not refresh
     * _groupedCallLogs.
     */
    fun clearCallLogs(context: Context) = try {
        context.contentResolver.delete(
            CallLog.Calls.CONTENT_URI,
            null,
            null
        )
        true
    } catch (e: SecurityException) {
        false
    }

    /**
     * A new SharedPreferencesManager is created on every call. blockList becomes null if the
     * stored list is null.
     */
    fun loadBlockList() {
        sharedPreferencesManager = SharedPreferencesManager(getApplication())
        blockList =
            sharedPreferencesManager?.getBlockedNumbers("key_block_PHONE_number")?.toCollection(
                ArrayList()
            )
    }

    /**
     * Returns null when the lookup yields no cursor or no row. When several contacts match, only
     * the first row is used.
     */
    suspend fun getContactByPhoneNumber(phoneNumber: String): Contact? {
        val projection =
            arrayOf(
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.Contacts.STARRED,
                ContactsContract.Contacts._ID,
                ContactsContract.PhoneLookup.PHOTO_URI
            )

        // Uri.encode keeps characters such as '+' or '#' in the number from breaking the lookup
        // path.
        val uri =
            Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber)
            )

        return withContext(Dispatchers.IO) {
            val cursor =
                getApplication<Application>().contentResolver.query(
                    uri,
                    projection,
                    null,
                    null,
                    null
                )

            cursor?.use {
                if (it.moveToFirst()) {
                    val contactId =
                        it.getLong(it.getColumnIndex(ContactsContract.Contacts._ID))

                    val displayName =
                        it.getString(it.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))

                    // STARRED is 1 for a starred contact, so any other value counts as not
                    // starred.
                    val isFavorite =
                        it.getInt(it.getColumnIndex(ContactsContract.Contacts.STARRED)) == 1

                    val photoUri =
                        it.getString(it.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI))

                    // Empty when the display name is empty.
                    val firstLetter = displayName.firstOrNull()?.toString() ?: ""

                    // This runs inside the same IO context, since getContactLocation does not
                    // switch threads itself.
                    val location = getContactLocation(contactId)

                    Contact(
                        name = displayName,
                        firstLetter = firstLetter,
                        isStarred = isFavorite,
                        photoUri = photoUri,
                        phoneNumber = phoneNumber,
                        location = location,
                        id = contactId
                    )
                } else {
                    null
                }
            }
        }
    }

    /**
     * Reads only the contact's first postal-address row and joins its non-null parts in the order
     * street, neighborhood, city, region, country. For example, a null street, city "Lyon" and
     * country "France" give "Lyon, France". Returns null when there is no postal row or every part
     * is null. It queries on the caller's thread, so it must not be called from the main thread.
     */
    private fun getContactLocation(contactId: Long): String? {
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
            ContactsContract.CommonDataKinds.StructuredPostal.CITY,
            ContactsContract.CommonDataKinds.StructuredPostal.STREET,
            ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD,
            ContactsContract.CommonDataKinds.StructuredPostal.REGION
        )
        // The contact id and postal MIME type are bound to the placeholders rather than spliced
        // into the SQL text.
        val selection =
            "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?"
        val selectionArgs =
            arrayOf(
                contactId.toString(),
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
            )

        val addressCursor =
            getApplication<Application>().contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )

        addressCursor?.use {
            if (it.moveToFirst()) {
                // A column index of -1 means the column is absent, and such a part is skipped the
                // same way as a null value.
                val detailedAddress = listOfNotNull(
                    it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)
                        .takeIf { index -> index != -1 }?.let { index -> it.getString(index) },
                    it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD)
                        .takeIf { index -> index != -1 }?.let { index -> it.getString(index) },
                    it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)
                        .takeIf { index -> index != -1 }?.let { index -> it.getString(index) },
                    it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)
                        .takeIf { index -> index != -1 }?.let { index -> it.getString(index) },
                    it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)
                        .takeIf { index -> index != -1 }?.let { index -> it.getString(index) }
                )

                return if (detailedAddress.isNotEmpty()) {
                    detailedAddress.joinToString(", ")

                } else {
                    null
                }
            }
        }
        return null
    }
}
