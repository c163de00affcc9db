/*
 * A grid adapter that shows theme images loaded by Glide from the app's assets, with each cell set
 * to a width given by the caller. Binding loads the image and wires a click that reports the
 * cell's position, which the caller maps back onto its own list.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.caller_screen.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvotro.truecall.callerid.blockspam.data.local.room.entity.ThemeEntity
import com.lorvotro.truecall.callerid.blockspam.databinding.ItemThemeCallerBinding

class ThemeAdapter(
    private val itemWidth: Int,
    private var listThemes: ArrayList<ThemeEntity>?,
    private val onClickItem: (Int) -> Unit
) :
    RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    private fun loadImage(context: Context, nameImage: String?, imageView: ImageView) {
        if (nameImage == null) return
        Glide.with(context).load("file:///android_asset/" + nameImage).into(imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val binding = ItemThemeCallerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Inflating against the parent gives the root non-null layout params, so only the width is
        // replaced here while the height comes from the layout.
        val layoutParams = binding.root.layoutParams
        layoutParams.width = itemWidth
        binding.root.layoutParams = layoutParams
        return ThemeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listThemes?.size ?: 0
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        // Guards against a null list or a position past the end, leaving the cell unbound.
        if (listThemes.isNullOrEmpty() || position >= listThemes!!.size) {
            return
        }
        val item = listThemes!![position]
        holder.bind(item)
        // The listener is replaced on every bind, so it reports the position this holder was last
        // bound to.
        holder.itemView.setOnClickListener {
            onClickItem.invoke(position)
        }
    }

    inner class ThemeViewHolder(val binding: ItemThemeCallerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(theme: ThemeEntity?) {
            val context = itemView.context
            // Glide.with rejects a destroyed activity, so loading is skipped while the host is
            // finishing or destroyed.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                return
            }
            loadImage(context, theme?.nameImage, binding.imgTheme)
        }
    }
}
