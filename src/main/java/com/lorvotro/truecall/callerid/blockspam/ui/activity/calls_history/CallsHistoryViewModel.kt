/*
 * Labels each call "Today", "Yesterday" or a locale-formatted month-day-year string, comparing
 * against the current clock, and groups calls by label.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.calls_history

import androidx.lifecycle.ViewModel
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.utils.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CallsHistoryViewModel : ViewModel() {
    fun groupCallsByDate(callLogs: List<CallLogItem>): Map<String, List<CallLogItem>> {
        val dateFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
        val today = Calendar.getInstance()
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }

        // `groupBy` keeps labels in the order each first appears in the input, so header order
        // follows the input list, not the calendar.
        return callLogs.groupBy {
            val callCalendar = Calendar.getInstance().apply { timeInMillis = it.date }
            when {
                Utils.isSameDay(callCalendar, today) -> "Today"
                Utils.isSameDay(callCalendar, yesterday) -> "Yesterday"
                else -> dateFormat.format(it.date)
            }
        }
    }
}
