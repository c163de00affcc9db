/*
 * Supplies spinner rows from a list of strings, using one layout for both the closed view and the
 * dropdown rows. getView and getDropDownView both go through createView, which inflates a row or
 * rebinds a recycled one and sets its text. Only dropdown rows mark the position given to
 * setSelectedPosition, using the primary colour, a semibold font and a check icon.
 * setSelectedPosition triggers a redraw so the highlight moves to the new row.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.fragment.block.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.SpinnerBlockNumberSeriesBinding

/**
 * The layout id 0 is passed because createView builds every row itself.
 */
class SpinnerNumberSeries(context: Context, private val items: List<String>) : ArrayAdapter<String>(context, 0, items) {
    /**
     * -1 matches no position, so no row is highlighted until one is set.
     */
    private var selectedPosition: Int = -1

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, convertView, parent, false)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, convertView, parent, true)
    }

    private fun createView(position: Int, convertView: View?, parent: ViewGroup, isDropdownView: Boolean): View {
        // A recycled view is bound again rather than inflated, which saves inflating a new row.
        val binding = if (convertView == null) {
            SpinnerBlockNumberSeriesBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            SpinnerBlockNumberSeriesBinding.bind(convertView)
        }

        val item = items[position]

        binding.txtType.text = item

        // Every branch sets the colour, font and icon, since a recycled row still keeps the style
        // it had before.
        if (isDropdownView) {
            if (position == selectedPosition) {
                binding.txtType.setTextColor(ContextCompat.getColor(context, R.color.primary))
                binding.txtType.typeface = ResourcesCompat.getFont(context, R.font.manrope_semibold)
                binding.imgCheck.visibility = View.VISIBLE
            } else {
                binding.txtType.setTextColor(ContextCompat.getColor(context, R.color.neutral8))
                binding.txtType.typeface = ResourcesCompat.getFont(context, R.font.manrope_regular)
                binding.imgCheck.visibility = View.GONE
            }
        }else{
            // The closed spinner always uses the plain style, so the selected look shows only in
            // the open list.
            binding.txtType.setTextColor(ContextCompat.getColor(context, R.color.neutral8))
            binding.txtType.typeface = ResourcesCompat.getFont(context, R.font.manrope_regular)
            binding.imgCheck.visibility = View.GONE
        }

        return binding.root
    }


}
