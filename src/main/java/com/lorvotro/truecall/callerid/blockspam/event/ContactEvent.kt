/*
 * Sealed event types: one carries an updated contact, the other requests a refresh.
 */
package com.lorvotro.truecall.callerid.blockspam.event

import com.lorvotro.truecall.callerid.blockspam.model.Contact

sealed class ContactEvent {
    data class ContactUpdated(val contact: Contact) : ContactEvent()
    object RefreshContacts : ContactEvent()
}
