/*
 * Binds call log items into suggestion rows and colours the first case-insensitive match of the
 * query `suggest` in the shown name and number. Each row shows a letter badge tinted from the
 * number when a name exists, or a default avatar otherwise. A photo from `uri` replaces either
 * one. Call-button and row taps both pass the number to the optional listener; with no listener
 * set, taps do nothing.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.dial

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.ItemSuggestedBinding
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.utils.Utils

class SuggestedAdapter(
    private val items: List<CallLogItem>,
    private val suggest: String,
    private val callClickListener: CallClickListener? = null
) : RecyclerView.Adapter<SuggestedAdapter.SuggestedViewHolder>() {

    interface CallClickListener {
        fun onCallClick(phoneNumber: String)
        fun onItemClick(phoneNumber: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedViewHolder {
        val binding =
            ItemSuggestedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SuggestedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SuggestedViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class SuggestedViewHolder(private val binding: ItemSuggestedBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(callLog: CallLogItem) {
            // `Glide.clear` cancels any load still pending on a recycled holder, so an earlier
            // row's photo cannot land over the default avatar.
            if (callLog.name.isNullOrBlank()) {
                binding.tvFirstLetter.visibility = View.INVISIBLE
                binding.ivAvatar.visibility = View.VISIBLE
                Glide.with(binding.root.context).clear(binding.ivAvatar)
                binding.ivAvatar.setImageResource(R.drawable.ic_avt)
            } else {
                binding.tvFirstLetter.visibility = View.VISIBLE
                binding.ivAvatar.visibility = View.INVISIBLE
                binding.tvFirstLetter.text = Utils.getFirstLetter(callLog.name)
                val drawable = binding.tvFirstLetter.background
                DrawableCompat.setTint(
                    drawable,
                    Utils.getColorFromNumber(callLog.number)
                )
            }
            // Runs after the name branch, so a present `uri` always ends with the avatar visible
            // and the badge hidden, whatever the name.
            if (callLog.uri != null) {
                binding.tvFirstLetter.visibility = View.INVISIBLE
                binding.ivAvatar.visibility = View.VISIBLE
                Glide.with(binding.root.context).load(callLog.uri).circleCrop()
                    .into(binding.ivAvatar)
            }
            // A null or blank name falls back to the number, and highlighting then runs on whatever
            // is displayed.
            binding.tvName.text = if (callLog.name.isNullOrBlank()) callLog.number else callLog.name
            // Highlighting runs on the text actually shown, so a nameless row matches the query
            // against its number.
            setHighlightedText(
                binding.tvName.text.toString(),
                suggest,
                binding.tvName
            )
            // Set phone number
            if (callLog.name.isNullOrBlank()) {
                // For nameless rows the number is already shown in `tvName`, so this second line
                // is hidden rather than repeating it.
                binding.tvNumberPhone.visibility = View.GONE
            } else {
                binding.tvNumberPhone.visibility = View.VISIBLE
                binding.tvNumberPhone.text = callLog.number
                setHighlightedText(
                    callLog.number,
                    suggest,
                    binding.tvNumberPhone
                )
            }
            // Handle call button click
            binding.ivCall.setOnClickListener {
                callClickListener?.onCallClick(callLog.number)
            }
            // Handle item click
            binding.root.setOnClickListener {
                callClickListener?.onItemClick(callLog.number)
            }
        }
        /**
         * Finds only the first case-insensitive occurrence and colours `highlightText.length`
         * characters from it; for example, "Anna" with query "NN" gives start 1 and a span over 1
         * to 3.
         */
        private fun setHighlightedText(
            fullText: String,
            highlightText: String,
            tv: TextView
        ) {
            val spannableString = SpannableString(fullText)
            val start =
                fullText.indexOf(highlightText, ignoreCase = true)

            if (start >= 0) {
                val colorSpan =
                    ForegroundColorSpan(binding.root.context.getColor(R.color.primary))
                spannableString.setSpan(
                    colorSpan,
                    start,
                    start + highlightText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The text is replaced only on a match; otherwise the plain text the caller
                // already set on `tv` stays.
                tv.text = spannableString
            }
        }
    }
}
