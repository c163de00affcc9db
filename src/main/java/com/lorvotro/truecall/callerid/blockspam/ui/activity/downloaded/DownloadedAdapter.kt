/*
 * Feeds a RecyclerView one fixed-width cell per ThemeEntity in a nullable list and reports taps
 * back to the caller by position. onCreateViewHolder inflates each item and forces its width to
 * itemWidth. onBindViewHolder only attaches the click callback, because the holder sets nothing
 * from the entity itself.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.downloaded

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvotro.truecall.callerid.blockspam.data.local.room.entity.ThemeEntity
import com.lorvotro.truecall.callerid.blockspam.databinding.ItemThemeDownloadedBinding

class DownloadedAdapter(
        private val itemWidth: Int,
        private var listThemes: ArrayList<ThemeEntity>?,
        private val onClickItem: (pos: Int) -> Unit
) :
        RecyclerView.Adapter<DownloadedAdapter.ThemeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val binding = ItemThemeDownloadedBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
        // The inflater built these layout params from parent, so only the width is overridden and
        // the rest of the parent-derived params stay as they are.
        binding.root.layoutParams = binding.root.layoutParams.apply {
            width = itemWidth
        }

        return ThemeViewHolder(binding)
    }


    /**
     * A null list counts as zero items, so the RecyclerView shows nothing.
     */
    override fun getItemCount(): Int {
        return if (listThemes != null) {
            listThemes!!.size
        } else {
            0
        }
    }


    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        // Returns early for a null or empty list, or a position at or past its end, so no click
        // listener is attached in those cases.
        if (listThemes.isNullOrEmpty()) return
        if (position >= (listThemes?.size ?: 0)) {
            return
        }
        holder.itemView.setOnClickListener { onClickItem(position) }
    }

    inner class ThemeViewHolder(val binding: ItemThemeDownloadedBinding) :
            RecyclerView.ViewHolder(binding.root)
}
