/*
 * Lists contacts matching a search, each row with an avatar, a display name, an optional number
 * and a tap that reports the contact to CallClickListener. bind runs the avatar, name, number and
 * click setup in turn. The name and number setups color the first case-insensitive match of
 * searchQuery. updateData swaps both the list and the query, then rebinds every row so
 * highlighting follows the new query.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.ItemSuggestedBinding
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.utils.Utils

import java.util.Locale

class SuggestedContactAdapter(
    private var items: List<Contact>,
    private var searchQuery: String,
    private val callClickListener: CallClickListener? = null
) : RecyclerView.Adapter<SuggestedContactAdapter.SuggestedViewHolder>() {

    inner class SuggestedViewHolder(private val binding: ItemSuggestedBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(contact: Contact) {
            setupAvatar(contact)
            setupName(contact)
            setupPhoneNumber(contact)
            setupClickListener(contact)
        }

        private fun setupAvatar(contact: Contact) {
            // With a photo, Glide loads it circle-cropped and falls back to ic_avt on error;
            // otherwise a first-letter badge is tinted by a color derived from the number's text.
            if (!contact.photoUri.isNullOrEmpty()) {
                binding.ivAvatar.isVisible = true
                binding.tvFirstLetter.isVisible = false
                Glide.with(binding.root.context)
                    .load(contact.photoUri)
                    .circleCrop()
                    .error(R.drawable.ic_avt)
                    .into(binding.ivAvatar)
            } else {
                binding.ivAvatar.isVisible = false
                binding.tvFirstLetter.isVisible = true
                binding.tvFirstLetter.text = Utils.getFirstLetter(contact.name)
                DrawableCompat.setTint(
                    binding.tvFirstLetter.background,
                    Utils.getColorFromNumber(contact.phoneNumber.toString())
                )
            }
            // The call icon is hidden for every row, whichever avatar branch ran.
            binding.ivCall.isVisible = false
        }

        private fun setupName(contact: Contact) {
            // Falls back from name to number to the generic contact string, so a row without a
            // name or number still gets a title.
            binding.tvName.text = if (!contact.name.isNullOrBlank()) {
                contact.name
            } else if ((contact.phoneNumber != null) && !contact.phoneNumber.isNullOrBlank()) {
                contact.phoneNumber
            } else {
                binding.root.context.getString(R.string.contact)
            }

            // The highlight is applied to whichever text was chosen above, so a number shown as
            // the title is highlighted too.
            if (searchQuery.isNotEmpty()) {
                setHighlightedText(binding.tvName.text.toString(), searchQuery, binding.tvName)
            }
        }

        private fun setupPhoneNumber(contact: Contact) {
            if ((contact.phoneNumber != null)) {
                // The number line is shown only beside a real name; when the name is blank,
                // setupName already used the number as the title, so showing it here would repeat
                // it.
                if (!contact.name.isNullOrBlank() && !contact.phoneNumber!!.isBlank()) {
                    binding.tvNumberPhone.isVisible = true
                    binding.tvNumberPhone.text = contact.phoneNumber
                    if (searchQuery.isNotEmpty()) {
                        setHighlightedText(
                            contact.phoneNumber!!,
                            searchQuery,
                            binding.tvNumberPhone
                        )
                    }
                } else {
                    binding.tvNumberPhone.isVisible = false
                }
            } else {
                binding.tvNumberPhone.isVisible = false
            }
        }

        private fun setupClickListener(contact: Contact) {
            binding.root.setOnClickListener {
                callClickListener?.onCallClick(contact)
            }
        }

        private fun setHighlightedText(
            fullText: String,
            highlightText: String,
            textView: TextView
        ) {
            if (highlightText.isEmpty()) return

            val spannableString = SpannableString(fullText)
            val lowerFullText = fullText.lowercase(Locale.ROOT)
            val lowerHighlightText = highlightText.lowercase(Locale.ROOT)

            // Both sides are lowered with Locale.ROOT so matching ignores case, and only the first
            // occurrence is colored. The query "lee" in "Anna Lee" starts at 5 and colors
            // characters 5 to 7.
            val startIndex = lowerFullText.indexOf(lowerHighlightText)
            if (startIndex >= 0) {
                val endIndex = startIndex + highlightText.length
                spannableString.setSpan(
                    ForegroundColorSpan(
                        textView.context.getColor(
                            R.color.primary
                        )
                    ),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The text is replaced only on a match, so without one the plain text set earlier
                // stays.
                textView.text = spannableString
            }
        }
    }

    // RecyclerView.Adapter methods
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedViewHolder {
        val binding = ItemSuggestedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SuggestedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SuggestedViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun updateData(newItems: List<Contact>, newSearchQuery: String) {
        this.items = newItems
        // The query is stored before notifyDataSetChanged because bind reads it while rebinding
        // rows.
        this.searchQuery = newSearchQuery
        notifyDataSetChanged()
    }

    interface CallClickListener {
        fun onCallClick(contact: Contact)
    }
}
