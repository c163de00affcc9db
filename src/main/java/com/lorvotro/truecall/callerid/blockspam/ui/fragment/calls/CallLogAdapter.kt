/*
 * Shows a call history list in a RecyclerView where String entries become date header rows and
 * CallLogItem entries become call rows. getItemViewType picks the row kind from each element's
 * runtime type, onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the
 * element back and passes it to that holder's bind. The isShowDate flag is read by every call row
 * and switches between a call-type label and a date prefix before the time. Taps on a call row go
 * to the optional CallClickListener with that row's number.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.fragment.calls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.ItemCallLogBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.ItemDateHeaderBinding
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.utils.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * items should hold only String or CallLogItem values; any other type is treated as a call row,
 * and the cast in onBindViewHolder then throws ClassCastException.
 */
class CallLogAdapter(
    private val items: List<Any>,
    private var isShowDate: Boolean = false,
    private val showLimitedItems: Boolean = false,
    private val callClickListener: CallClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_DATE = 0
        private const val VIEW_TYPE_CALL = 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is String -> VIEW_TYPE_DATE
            else -> VIEW_TYPE_CALL
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_DATE) {
            val binding = ItemDateHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            DateViewHolder(binding)
        } else {
            val binding = ItemCallLogBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            CallLogViewHolder(binding)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DateViewHolder) {
            holder.bind(items[position] as String)
        } else if (holder is CallLogViewHolder) {
            holder.bind(items[position] as CallLogItem)
        }
    }

    override fun getItemCount(): Int {
        // With showLimitedItems at most the first six entries are shown, headers included: 10
        // items give 6, 4 items give 4.
        return if (showLimitedItems) items.take(6).size else items.size
    }

    inner class CallLogViewHolder(private val binding: ItemCallLogBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(callLog: CallLogItem) {
            // The avatar is reset on every bind because holders are recycled; clearing Glide
            // cancels any pending photo load an earlier row started into ivAvatar, so that photo
            // cannot land on this row.
            if (callLog.name.isNullOrBlank()) {
                binding.tvFirstLetter.visibility = View.INVISIBLE
                binding.ivAvatar.visibility = View.VISIBLE
                Glide.with(binding.root.context).clear(binding.ivAvatar)
                binding.ivAvatar.setImageResource(R.drawable.ic_avatar_unknown)

            } else {
                binding.tvFirstLetter.visibility = View.VISIBLE
                binding.ivAvatar.visibility = View.INVISIBLE
                binding.tvFirstLetter.text = Utils.getFirstLetter(callLog.name)
                DrawableCompat.setTint(
                    binding.tvFirstLetter.background,
                    Utils.getColorFromNumber(
                        callLog.number
                    )
                )
            }

            // A photo uri overrides both branches above, so a named contact with a photo shows the
            // image instead of the letter.
            if (callLog.uri != null) {
                binding.tvFirstLetter.visibility = View.INVISIBLE
                binding.ivAvatar.visibility = View.VISIBLE
                Glide.with(binding.root.context)
                    .load(callLog.uri)
                    .circleCrop()
                    .into(binding.ivAvatar)
            }

            binding.tvName.text = if (callLog.name.isNullOrBlank()) callLog.number else callLog.name
            // Any simSlot other than "1", null included, shows the second SIM icon.
            binding.ivSimCard.setImageResource(if (callLog.simSlot == "1") R.drawable.sim_card_1 else R.drawable.sim_card_2)
            // Codes "0" to "3" map to incoming, outgoing, missed and rejected; every other value
            // falls back to blocked, and the label below uses the same mapping.
            val resId = when (callLog.type) {
                "0" -> R.drawable.ic_incoming_call
                "1" -> R.drawable.ic_outgoing_call
                "2" -> R.drawable.ic_missed_call
                "3" -> R.drawable.ic_rejected_call
                else -> R.drawable.ic_blocked_call
            }
            binding.ivType.setImageResource(resId)

            // In date mode the type label and its dot are hidden, leaving the date prefix in
            // tvDate as the only detail.
            if (isShowDate) {
                binding.tvType.visibility = View.GONE
                binding.ivDot.visibility = View.GONE
            } else {
                binding.tvType.visibility = View.VISIBLE
                binding.ivDot.visibility = View.VISIBLE

                binding.tvType.text = binding.root.context.getString(
                    when (callLog.type) {
                        "0" -> R.string.incoming_call
                        "1" -> R.string.outgoing_call
                        "2" -> R.string.missed
                        "3" -> R.string.rejected
                        else -> R.string.blocked
                    }
                )
            }

            // With isShowDate the text is a day prefix plus the time, such as the today string
            // then ", 09:05"; calls older than yesterday use the "MMM d yyyy, " pattern as the
            // prefix. Without it only the time is shown.
            binding.tvDate.text = buildString {
                append(
                    if (isShowDate) {
                        val dateFormat = SimpleDateFormat("MMM d yyyy, ", Locale.getDefault())
                        val calendar = Calendar.getInstance()
                        // yesterday is the current moment moved back one calendar day, so the
                        // isSameDay check matches any call on the previous calendar date.
                        val yesterday = Calendar.getInstance()
                        yesterday.add(Calendar.DATE, -1)
                        val callCalendar = Calendar.getInstance()
                        callCalendar.timeInMillis = callLog.date


                        when {
                            Utils.isSameDay(callCalendar, calendar) -> {
                                "${binding.root.context.getString(R.string.today)}, "
                            }

                            Utils.isSameDay(callCalendar, yesterday) -> {
                                "${binding.root.context.getString(R.string.yesterday)}, "
                            }

                            else -> dateFormat.format(callLog.date)
                        }
                    } else {
                        ""
                    }
                )

                // Time is always 24-hour "HH:mm" in the default locale, whichever prefix came
                // before it.
                append(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(callLog.date)))
            }

            // Listeners are set again on each bind so they capture this row's callLog rather than
            // one from a recycled row; with no listener, taps do nothing.
            binding.ivCall.setOnClickListener {
                callClickListener?.onCallClick(callLog.number)
            }

            binding.root.setOnClickListener {
                callClickListener?.onItemClick(callLog.number)
            }
        }
    }

    inner class DateViewHolder(private val binding: ItemDateHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(date: String) {
            binding.tvDateHeader.text = date
        }
    }

    /**
     * Both callbacks receive the row's number string, never the contact name.
     */
    interface CallClickListener {
        fun onCallClick(phoneNumber: String)
        fun onItemClick(phoneNumber: String)
    }
}
