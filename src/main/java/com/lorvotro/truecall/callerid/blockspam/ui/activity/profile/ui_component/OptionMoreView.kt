/*
 * Shows the profile's overflow popup for one contact and sends the chosen entry to one of four
 * contact callbacks. Each show call builds a new PopupMenu with a light popup theme, anchored to
 * the given view and aligned to its end. It inflates the profile menu and forces icons to show.
 * The click listener returns true for the four known item ids and false for anything else, which
 * leaves the click unhandled.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ui_component

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.view.menu.MenuBuilder
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.model.Contact

class OptionMoreView(
    private val context: Context,
    private val onCopyNumber: (Contact) -> Unit,
    private val onDeleteContact: (Contact) -> Unit,
    private val onShareContact: (Contact) -> Unit,
    private val onCopyContact: (Contact) -> Unit
) {
    /**
     * Written on each show and read when an item is clicked, so the callback gets the contact from
     * the latest show.
     */
    private var currentContact: Contact? = null

    fun show(anchorView: View, contact: Contact) {
        currentContact = contact
        val wrapper = ContextThemeWrapper(context, R.style.Theme_Light_Popup)
        val popupMenu = PopupMenu(wrapper, anchorView)
        popupMenu.menuInflater.inflate(R.menu.profile_menu, popupMenu.menu)
        popupMenu.setForceShowIcon(true)
        popupMenu.gravity = Gravity.END

        // Set items color to black
        if (popupMenu.menu is MenuBuilder) {
            // The cast exposes setOptionalIconsVisible and visibleItems; when the menu is not a
            // MenuBuilder, this recoloring is skipped entirely.
            val menuBuilder = popupMenu.menu as MenuBuilder
            menuBuilder.setOptionalIconsVisible(true)
            for (item in menuBuilder.visibleItems) {
                item.icon?.setTint(Color.BLACK)

                // The span covers the whole title, so the text is black whatever text color the
                // popup theme gives.
                val spanString = SpannableString(item.title)
                spanString.setSpan(
                    ForegroundColorSpan(Color.BLACK),
                    0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                item.title = spanString
            }
        }

        // If no contact is stored, the click is reported as not handled.
        popupMenu.setOnMenuItemClickListener { item ->
            val contact = currentContact ?: return@setOnMenuItemClickListener false
            when (item.itemId) {
                R.id.menu_copy_number -> {
                    onCopyNumber(contact)
                    true
                }

                R.id.menu_delete_contact -> {
                    onDeleteContact(contact)
                    true
                }

                R.id.menu_share -> {
                    onShareContact(contact)
                    true
                }

                R.id.menu_copy_contact -> {
                    onCopyContact(contact)
                    true
                }

                else -> false
            }
        }
        popupMenu.show()
    }
}
