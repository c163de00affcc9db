package com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.ropository

import android.content.Context
import com.lorvotro.truecall.callerid.blockspam.model.AccountWithType
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.model.ContactInfo

interface ContactRepository {

    /** Saves a new contact; true when it was written. */
    fun addContact(contactInfo: ContactInfo): Boolean

    /**
     * Replaces the details of contact id and hands back the updated contact, or null when the
     * contact has no raw contact any more.
     */
    fun updateContact(id: String, contactInfo: ContactInfo, onUpdated: (Contact?) -> Unit)

    /** The Google accounts on the device, then the device-only choice. */
    fun getAvailableAccounts(context: Context): List<AccountWithType>
}
