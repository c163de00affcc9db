/*
 * Shows speed-dial contacts in a RecyclerView, each row with its speed-dial key, a name or number,
 * and either a photo avatar or a tinted first-letter badge. The adapter works directly on the
 * caller's ArrayList. Its remove button deletes the entry from that list, rebinds every row and
 * reports the removed key and the new list size through CallClickListener.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.ItemSpeedDialBinding
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.utils.Utils

class SpeedDialAdapter(
    private val items: ArrayList<Contact>,
    private val callClickListener: CallClickListener? = null
) : RecyclerView.Adapter<SpeedDialAdapter.SpeedDialViewHolder>() {

    /**
     * Receives the removed contact's speed-dial key, empty when it has none, and the count of
     * entries left after removal.
     */
    interface CallClickListener {
        fun onItemClick(key: String, size: Int)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeedDialViewHolder {
        val binding =
            ItemSpeedDialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SpeedDialViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SpeedDialViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class SpeedDialViewHolder(private val binding: ItemSpeedDialBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The avatar is chosen in order: a blank name shows the default avatar, and a non-blank
         * name shows a first letter tinted by a colour derived from the phone number. A photo URI
         * then overrides either choice with a circle-cropped image. Glide is cleared in the
         * blank-name case so a recycled row does not receive an earlier contact's pending photo
         * load.
         */
        fun bind(contact: Contact, position: Int) {
            binding.tvNumber.text = contact.speedDial
            if (contact.name.isBlank()) {
                binding.tvFirstLetter.visibility = View.INVISIBLE
                binding.ivAvatar.visibility = View.VISIBLE
                Glide.with(binding.root.context).clear(binding.ivAvatar)
                binding.ivAvatar.setImageResource(R.drawable.ic_avatar)
            } else {
                binding.tvFirstLetter.visibility = View.VISIBLE
                binding.ivAvatar.visibility = View.INVISIBLE
                binding.tvFirstLetter.text = Utils.getFirstLetter(contact.name)
                DrawableCompat.setTint(
                    binding.tvFirstLetter.background,
                    Utils.getColorFromNumber(contact.phoneNumber ?: "")
                )
            }
            if (contact.photoUri != null) {
                binding.tvFirstLetter.visibility = View.INVISIBLE
                binding.ivAvatar.visibility = View.VISIBLE
                Glide.with(binding.root.context)
                    .load(contact.photoUri)
                    .circleCrop()
                    .into(binding.ivAvatar)
            }
            // Uses isEmpty rather than isBlank, so a whitespace-only name is still shown as the
            // title while the avatar branch above treats it as no name.
            if (contact.name.isEmpty()) {
                binding.tvName.text = contact.phoneNumber
                binding.tvNumberPhone.visibility = View.GONE
            } else {
                binding.tvName.text = contact.name
                binding.tvNumberPhone.text = contact.phoneNumber
                binding.tvNumberPhone.visibility = View.VISIBLE
            }

            // The position is captured at bind time; notifyDataSetChanged rebinds every row, so
            // each listener gets a fresh position after a removal.
            binding.ivRemove.setOnClickListener {
                items.removeAt(position)
                notifyDataSetChanged()
                callClickListener?.onItemClick(contact.speedDial ?: "", items.size)
            }
        }

    }
}
