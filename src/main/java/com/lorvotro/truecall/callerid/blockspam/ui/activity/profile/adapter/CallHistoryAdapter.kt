/*
 * Binds a list of call log entries to rows showing a type icon and label, a SIM icon, a relative
 * date with time, and an hh:mm:ss duration. With showLimitedItems set, the adapter reports at most
 * six rows, so only the first six entries are bound.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.ItemCallHistoryBinding
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.utils.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CallHistoryAdapter(
    private val items: List<CallLogItem>,
    private var showLimitedItems: Boolean = false
) :
    RecyclerView.Adapter<CallHistoryAdapter.HistoryViewHolder>() {

    inner class HistoryViewHolder(private val binding: ItemCallHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(callLog: CallLogItem) {
            // Matching is exact and case-sensitive; any other type string gives null, and the icon
            // view is then left as it was.
            val resId = when (callLog.type) {
                "Missed" -> R.drawable.ic_missed_call
                "Rejected" -> R.drawable.ic_rejected_call
                "Incoming call" -> R.drawable.ic_incoming_call
                "Outgoing Call" -> R.drawable.ic_outgoing_call
                else -> null
            }
            resId?.let { resource ->
                binding.ivType.setImageResource(resource)
            }

            binding.tvType.text = callLog.type
            // Only simSlot "1" picks the first SIM icon; every other value, null included, shows
            // the second.
            binding.ivSimCard.setImageResource(if (callLog.simSlot == "1") R.drawable.sim_card_1 else R.drawable.sim_card_2)
            val simpleDateFormat = SimpleDateFormat("MMM d yyyy, ", Locale.getDefault())
            val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            val currentCalendar = Calendar.getInstance()
            // The same instant moved back one day, so entries from the previous calendar day get
            // the Yesterday label.
            val yesCalendar = Calendar.getInstance().apply {
                add(Calendar.DATE, -1)
            }
            val callCalendar = Calendar.getInstance().apply {
                timeInMillis = callLog.date
            }
            val formattedDate = when {
                Utils.isSameDay(callCalendar, currentCalendar) -> {
                    "Today, " + timeFormat.format(callLog.date)
                }
                Utils.isSameDay(callCalendar, yesCalendar) -> {
                    "Yesterday, " + timeFormat.format(callLog.date)
                }
                else -> {
                    // The date pattern ends in a comma and a space, so the time joins directly: a
                    // month name, day and year followed by the hh:mm a time.
                    simpleDateFormat.format(callLog.date) + timeFormat.format(callLog.date)
                }
            }
            binding.tvDate.text = formattedDate
            binding.tvDuration.text = formatDuration(callLog.duration)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding =
            ItemCallHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // take(6).size is the smaller of six and the list size; with ten entries only positions 0
        // to 5 are bound.
        return if (showLimitedItems) items.take(6).size
        else items.size
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    private fun formatDuration(durationInSeconds: Long): String {
        // Splits seconds into whole hours, leftover minutes and seconds: 3725 gives 1, 2 and 5,
        // formatted as 01:02:05.
        val hours = durationInSeconds / 3600
        val minutes = (durationInSeconds % 3600) / 60
        val seconds = durationInSeconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
