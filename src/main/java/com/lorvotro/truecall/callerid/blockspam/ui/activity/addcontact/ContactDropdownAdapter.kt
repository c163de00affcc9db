/*
 * Renders each AccountWithType as a row inflated from item_dropdown, showing the account's icon,
 * display name and subtitle. Recycled row views are reused instead of being inflated again.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.model.AccountWithType

class ContactDropdownAdapter(context: Context, items: List<AccountWithType>) :
    ArrayAdapter<AccountWithType>(context, 0, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val view =
            convertView ?: LayoutInflater.from(context)
                .inflate(R.layout.item_dropdown, parent, false)

        val icon = view.findViewById<ImageView>(R.id.iconAccount)
        val title = view.findViewById<TextView>(R.id.titleAccount)
        val subtitle = view.findViewById<TextView>(R.id.subtitleAccount)

        // A null item sets resource 0, which clears the image instead of leaving a recycled row's
        // old icon.
        icon.setImageResource(item?.iconRes ?: 0)
        title.text = item?.displayName
        subtitle.text = item?.subtitle

        return view
    }
}
