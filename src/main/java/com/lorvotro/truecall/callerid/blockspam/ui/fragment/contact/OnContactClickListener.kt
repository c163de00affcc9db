/*
 * Callback through which the contact list reports a tapped contact.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.fragment.contact

import com.lorvotro.truecall.callerid.blockspam.model.Contact

interface OnContactClickListener {
    fun onContactClick(contact: Contact)
}
