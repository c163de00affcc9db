/*
 * Turns a contact list into one flat RecyclerView list of String section headers and Contact rows,
 * and binds each to its own view holder. setData fills the list, rebuilding it completely and
 * refreshing every row. getItemViewType picks the type from the element's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the element back to
 * bind it. Row taps go to the listener passed to the constructor.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.fragment.contact

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.ItemContactBinding
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.utils.Utils

class ContactAdapter(
    val context: Context,
    private val listener: OnContactClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Header and row type codes: getItemViewType returns them and onCreateViewHolder switches on
     * them, so the two must stay distinct.
     */
    private var VIEW_TYPE_HEADER = 0
    private val VIEW_TYPE_ITEM = 1
    /**
     * Mixed list in which each String is a header and each Contact a row, indexed directly by
     * adapter position.
     */
    private var items: MutableList<Any> = mutableListOf()

    /**
     * Example: Anna (starred), Anna again and Bob give the favorite header, Anna, "A", Anna, "B",
     * Bob, so starred contacts appear twice.
     */
    fun setData(contacts: List<Contact>) {
        // Clearing first stops repeated calls from appending to the previous list.
        items.clear()

        // 1. Tách danh sách favorite (distinct theo name)
        val favorites = contacts.filter { it.isStarred }
            .distinctBy { it.name }

        // 2. Nếu có favorite thì thêm header "Favorite" + contact favorite
        if (favorites.isNotEmpty()) {
            items.add(context.getString(R.string.txt_favorite))
            items.addAll(favorites)
        }

        // 3. Lấy tất cả contact (kể cả favorite) + distinct theo name
        val normalContacts = contacts.distinctBy { it.name }

        // 4. Nhóm theo chữ cái đầu tiên
        val groupedContacts = normalContacts.groupBy { it.name.first().toString() }

        // 5. Thêm vào items
        for ((letter, contactList) in groupedContacts) {
            // Sections follow the order in which each first character first appears in the input,
            // unsorted and case-sensitive. Every name must be non-empty, since grouping takes its
            // first character.
            items.add(letter)
            items.addAll(contactList)
        }

        // 6. Thông báo cập nhật
        notifyDataSetChanged()
    }


    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is String -> {
                VIEW_TYPE_HEADER
            }

            is Contact -> {
                VIEW_TYPE_ITEM
            }

            else -> {
                // setData adds only Strings and Contacts, so this branch is not reached from it.
                throw IllegalArgumentException("Invalid type of data at position $position")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_header, parent, false)
                HeaderViewHolder(view)
            }

            VIEW_TYPE_ITEM -> {
                val view = ItemContactBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ContactViewHolder(view)
            }

            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // The cast holds because the holder type was chosen from the class of the element
                // at this same position.
                val header = items[position] as String
                holder.bind(header)
            }

            is ContactViewHolder -> {
                val contact = items[position] as Contact
                holder.bind(contact)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ContactViewHolder(var binding: ItemContactBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val tvAvatar = binding.tvAvatar
        private val ivAvatar = binding.imgAvatar
        private val tvName = binding.tvNameContact
        private val layoutContact = binding.layoutContact
        fun bind(contact: Contact) {

            // Cancels any load still tied to this recycled view, so an earlier contact's photo
            // cannot land here.
            Glide.with(itemView.context).clear(ivAvatar)

            if (!contact.photoUri.isNullOrEmpty()) {

                // Load avatar
                ivAvatar.visibility = View.VISIBLE
                tvAvatar.visibility = View.GONE

                // The contact name is added to the cache key alongside the URI.
                Glide.with(itemView.context)
                    .load(Uri.parse(contact.photoUri))
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(ObjectKey(contact.name))
                    .into(ivAvatar)

            } else {
                // Avatar chữ cái + màu nền theo số điện thoại
                val color = contact.phoneNumber?.let { phone ->
                    Utils.getColorFromNumber(phone)
                }
                ivAvatar.visibility = View.GONE
                tvAvatar.visibility = View.VISIBLE
                layoutContact.backgroundTintList =
                    ColorStateList.valueOf(color!!)

                // Clears the image so a recycled row keeps no earlier photo.
                ivAvatar.setImageDrawable(null)
                tvAvatar.text = contact.firstLetter
            }

            tvName.text = contact.name
            // A new listener is set on each bind, so a tap reports the contact now shown.
            itemView.setOnClickListener {
                listener.onContactClick(contact)
            }
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvHeader: TextView = itemView.findViewById(R.id.tvHeader)
        fun bind(header: String) {
            tvHeader.text = header
        }
    }


}
