/*
 * Loads the device call log on a background thread, attaches a contact name and photo to each
 * entry, and publishes the result through the callLogs and isLoading LiveData. updateCallLogs is
 * the only method that loads data. Callers invoke it directly, and the ContentObserver calls it
 * again whenever the call log or contacts change, once registerCallLogObserver has run.
 * Registration checks permissions at the moment it is called, so an observer is attached for a URI
 * only if its permission is already granted. unregisterCallLogObserver detaches the single
 * observer from both URIs.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.shared

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.CallLog
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SharedViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The application context outlives any Activity, so holding it in the ViewModel ties no screen
     * to the coroutine or the observer.
     */
    private val appContext: Context = application.applicationContext
    private val _callLogs = MutableLiveData<List<CallLogItem>>()
    /**
     * Set true only while loading into an empty list, so a refresh over existing data shows no
     * loading state.
     */
    private val _isLoading = MutableLiveData<Boolean>(false)

    val callLogs: LiveData<List<CallLogItem>> = _callLogs
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * One observer instance serves both the call-log and contacts URIs. Its callbacks run on the
     * main looper, and each change launches a full reload of its own.
     */
    private val callLogObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            updateCallLogs()
        }
    }

    fun updateCallLogs() {
        // Runs in a new CoroutineScope on Dispatchers.IO, so the queries stay off the main thread.
        // That is why the LiveData values are updated with postValue rather than setValue.
        CoroutineScope(Dispatchers.IO).launch {
            // A null or empty current list is treated as a first load, and only then is the
            // loading flag raised.
            if (_callLogs.value.isNullOrEmpty()) {
                _isLoading.postValue(true)
            }
            // Permission is rechecked on every run. Without it the result is null, so the old list
            // stays.
            val callLogs = if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                null
            } else {
                getCallLogs(appContext)
            }

            // The loading flag is cleared whether or not a list was obtained, so a denied
            // permission or a failed query never leaves it true.
            _isLoading.postValue(false)
            // A missing permission or a failed query (null) keeps the list already posted; an
            // empty call log clears it.
            if (callLogs != null) {
                _callLogs.postValue(callLogs)
            }
        }
    }

    fun registerCallLogObserver() {
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            appContext.contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver)
        }
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            appContext.contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, callLogObserver)
        }
    }

    fun unregisterCallLogObserver() {
        appContext.contentResolver.unregisterContentObserver(callLogObserver)
    }

    /**
     * Returns null when the query yields no cursor or throws, and an empty list when a needed
     * column is missing. Otherwise it returns one item per row that has a non-null number, newest
     * first.
     */
    private fun getCallLogs(context: Context): List<CallLogItem>? {
        val list = mutableListOf<CallLogItem>()

        try {
            val projection = arrayOf(
                CallLog.Calls.NUMBER,
                CallLog.Calls.TYPE,
                CallLog.Calls.DATE,
                CallLog.Calls.DURATION,
                CallLog.Calls.PHONE_ACCOUNT_ID
            )

            val sortOrder = "${CallLog.Calls.DATE} DESC"
            val cursor = context.contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                projection,
                null,
                null,
                sortOrder
            ) ?: return null

            cursor.use {
                val numberIndex = it.getColumnIndex(CallLog.Calls.NUMBER)
                val typeIndex = it.getColumnIndex(CallLog.Calls.TYPE)
                val dateIndex = it.getColumnIndex(CallLog.Calls.DATE)
                val durationIndex = it.getColumnIndex(CallLog.Calls.DURATION)

                val phoneAccountIdIndex = it.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID)

                // getColumnIndex gives -1 for an absent column. Any missing column yields an empty
                // list rather than null, so updateCallLogs posts it and the shown list is cleared.
                if (numberIndex < 0 || typeIndex < 0 || dateIndex < 0 || durationIndex < 0 || phoneAccountIdIndex < 0) {
                    return list
                }

                while (it.moveToNext()) {
                    try {
                        if (it.isNull(numberIndex)) continue

                        val number = it.getString(numberIndex)
                        // A null TYPE falls back to BLOCKED_TYPE, which the mapping below turns
                        // into "4". Null DATE and DURATION both become 0.
                        val type = if (!it.isNull(typeIndex)) it.getInt(typeIndex) else CallLog.Calls.BLOCKED_TYPE
                        val date = if (!it.isNull(dateIndex)) it.getLong(dateIndex) else 0L
                        val duration = if (!it.isNull(durationIndex)) it.getLong(durationIndex) else 0L
                        val phoneAccountId = if (!it.isNull(phoneAccountIdIndex)) it.getString(phoneAccountIdIndex) else null

                        // Maps the system call type to the app's own type code
                        val callType = when (type) {
                            CallLog.Calls.INCOMING_TYPE -> "0"
                            CallLog.Calls.OUTGOING_TYPE -> "1"
                            CallLog.Calls.MISSED_TYPE -> "2"
                            // Every system type other than these four, such as voicemail or
                            // blocked, maps to "4".
                            CallLog.Calls.REJECTED_TYPE -> "3"
                            else -> "4"
                        }

                        // One PhoneLookup query runs per row, so a log of N calls costs N extra
                        // contact queries on this thread.
                        val contactInfo = getContactName(context, number)
                        val name = contactInfo["name"]
                        val photoUri = contactInfo["photoUri"]

                        // Only PHONE_ACCOUNT_ID values of exactly "1" or "2" pass through. Any
                        // other id, including null, gets the localized unknow string.
                        val sim = when (phoneAccountId) {
                            "1" -> "1"
                            "2" -> "2"
                            else -> context.getString(R.string.unknow)
                        }

                        list.add(
                            CallLogItem(
                                number,
                                name,
                                photoUri,
                                "",
                                callType,
                                date,
                                duration,
                                sim
                            )
                        )
                    } catch (e: IllegalStateException) {
                        // A failing row is recorded and skipped, so one bad entry does not drop
                        // the rest of the list.
                        Firebase.crashlytics.recordException(e)
                    } catch (e: Exception) {
                        Firebase.crashlytics.recordException(e)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            // Failures outside the row loop, such as the query itself throwing, are recorded and
            // return null, so updateCallLogs keeps the list it already posted.
            Firebase.crashlytics.recordException(e)
            return null
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
            return null
        }
        return list
    }


    /**
     * Returns a map with the keys name and photoUri. Both values are null when READ_CONTACTS is
     * missing, the number is a placeholder, no contact matches, or the lookup throws.
     */
    private fun getContactName(context: Context, phoneNumber: String): Map<String, String?> {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return mapOf("name" to null, "photoUri" to null)
        }

        // Blank numbers and the literal strings "null", "unknown" and "-1" are never looked up.
        if (phoneNumber.isEmpty() || phoneNumber.isBlank() || phoneNumber == "null" || phoneNumber == "unknown" || phoneNumber == "-1") {
            return mapOf("name" to null, "photoUri" to null)
        }

        try {
            // The number is URI-encoded before being appended to PhoneLookup's filter URI, which
            // matches contacts by phone number.
            val uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber)
            )

            val projection = arrayOf(
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.PHOTO_URI
            )

            val cursor = context.contentResolver.query(uri, projection, null, null, null)

            cursor?.use {
                // When several contacts share the number, only the first row returned is used.
                if (it.moveToFirst()) {
                    val nameIndex = it.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
                    val photoUriIndex = it.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI)

                    val name = if (nameIndex != -1) it.getString(nameIndex) else null
                    val photoUri = if (photoUriIndex != -1) it.getString(photoUriIndex) else null

                    return mapOf("name" to name, "photoUri" to photoUri)
                }
            }
        } catch (_: Exception) {

        }

        return mapOf("name" to null, "photoUri" to null)
    }
}
