/*
 * Draws category chips and keeps a single selection in Globals.selectedCategoryCaller, so the
 * selection is shared beyond this adapter. The value -1 means nothing has been picked, and
 * position 0 is drawn as selected in that case. A click redraws the old and new chips through
 * notifyItemChanged and then passes the new position to the caller.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.caller_screen.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.ItemCategoryCallerBinding
import com.lorvotro.truecall.callerid.blockspam.model.CategoryModel
import com.lorvotro.truecall.callerid.blockspam.utils.Globals

class CategoryAdapter(
    private val listCategory: ArrayList<CategoryModel>?,
    private val onClickItem: (Int) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    inner class CategoryViewHolder(val binding: ItemCategoryCallerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener is set once per holder, and adapterPosition is read when the click happens.
         * For example, with the selection at -1, tapping chip 3 refreshes 0, stores 3, refreshes 3
         * and reports 3. Tapping the already selected chip does nothing.
         */
        init {
            itemView.setOnClickListener {
                if (Globals.selectedCategoryCaller != adapterPosition) {
                    // With no selection yet, the first item is the one shown as selected
                    notifyItemChanged(if (Globals.selectedCategoryCaller == -1) 0 else Globals.selectedCategoryCaller)
                    Globals.selectedCategoryCaller = adapterPosition
                    notifyItemChanged(adapterPosition)
                    onClickItem.invoke(adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryCallerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null list shows zero chips.
        return listCategory?.size ?: 0
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = listCategory?.get(position)
        holder.binding.txtCategory.text = item?.nameCategory
        // The selected chip gets the filled background and white text, and every other chip gets
        // the outlined background and neutral6 text.
        if (Globals.selectedCategoryCaller == position || (Globals.selectedCategoryCaller == -1 && position == 0)) {
            holder.itemView.setBackgroundResource(R.drawable.custom_btn_primary)
            holder.binding.txtCategory.setTextColor(
                holder.itemView.context.resources.getColor(
                    R.color.white
                )
            )
        } else {
            holder.itemView.setBackgroundResource(R.drawable.custom_btn_stroke)
            holder.binding.txtCategory.setTextColor(
                holder.itemView.context.resources.getColor(
                    R.color.neutral6
                )
            )
        }
    }
}
