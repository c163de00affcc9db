/*
 * Shows blocked entries in a RecyclerView, with one row per BlockedNumber. Rows are inflated from
 * ItemBlockListBinding, and onBindViewHolder fills each one from the list. The block type picks
 * the label, colour and detail text, and BlockListViewModel supplies a contact name for the
 * number. updateList swaps the whole list and redraws every row. Taps go back to the caller
 * through one of two callbacks, chosen by the item's type.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.block_list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.ItemBlockListBinding
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.utils.Utils

/**
 * A null list is allowed and counts as zero rows.
 */
class BlockListAdapter(
    private val context: Context,
    private var listBlock: ArrayList<BlockedNumber>?,
    private val viewModel: BlockListViewModel,
    private val onClickCountrySeries: (item: BlockedNumber?) -> Unit,
    private val onClickItemPhoneNumber: (item: BlockedNumber) -> Unit
) :
    RecyclerView.Adapter<BlockListAdapter.BlockListViewHolder>() {

    inner class BlockListViewHolder(val binding: ItemBlockListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockListViewHolder {
        val viewHolder = BlockListViewHolder(
            ItemBlockListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        return viewHolder
    }

    override fun getItemCount() = listBlock?.size ?: 0

    /**
     * Keeps the caller's list reference instead of copying it, then redraws all rows because no
     * per-item diff is computed.
     */
    fun updateList(newList: List<BlockedNumber>?) {
        this.listBlock = newList as ArrayList<BlockedNumber>?
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BlockListViewHolder, position: Int) {
        val item = listBlock?.get(position)
        // blockType: 0 = permanent, 1 = for a duration, otherwise by remaining call count
        val text = when (item?.blockType) {
            0 -> holder.itemView.context.getString(R.string.permanent)
            1 -> holder.itemView.context.getString(R.string.blocked_for_time)

            else -> holder.itemView.context.getString(R.string.remaining_call_block_count)
        }

        holder.binding.txtBlockType.text = text

        // Type 0 hides the detail text and other types show it, so a recycled row gets its
        // visibility reset on every bind.
        when (item?.blockType) {
            0 -> {
                holder.binding.txtBlockType.setTextColor(holder.itemView.context.getColor(R.color.red))
                holder.binding.txtDuration.isVisible = false
            }

            1 -> {
                holder.binding.txtBlockType.setTextColor(holder.itemView.context.getColor(R.color.neutral5))
                holder.binding.txtDuration.isVisible = true
                holder.binding.txtDuration.text = item.blockDuration?.let { Utils.formatTime(it) }
            }

            else -> {
                holder.binding.txtBlockType.setTextColor(holder.itemView.context.getColor(R.color.neutral5))
                holder.binding.txtDuration.isVisible = true
                // Shows progress as a pair, e.g. blockCount 2 and totalBlockCount 5 display as
                // "2/5".
                holder.binding.txtDuration.text = "${item?.blockCount}/${item?.totalBlockCount}"
            }
        }

        // Runs for every row, country rows included, though only non-country rows use the name;
        // found contacts come from the view model's map after the first lookup.
        val contact = item?.let { viewModel.getContactByNumber(context, it.phoneNumber) }
        if (item?.type == "block_country") {
            // Country entries hold only the dialing code, so "44" is shown as "+44".
            val code = "+${item.phoneNumber}"
            holder.binding.txtNumber.text = code
        } else {
            // Falls back to the raw number when no contact matches.
            holder.binding.txtNumber.text = contact?.name ?: item?.phoneNumber
        }


        holder.itemView.setOnClickListener {
            // Any other type, including a null item, goes to the country/series callback.
            if (item?.type == "block_number") {
                onClickItemPhoneNumber.invoke(item)
            } else {
                onClickCountrySeries.invoke(item)
            }
        }

    }


}
