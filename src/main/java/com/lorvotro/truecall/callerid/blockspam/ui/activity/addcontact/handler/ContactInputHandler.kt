/*
 * Collects the add-contact form values. Text watchers copy each field's trimmed text into private
 * fields as the user types. Type setters replace the default phone, email, address and event
 * kinds, and setEventDate stores the date. createContactInfo takes a snapshot of the current
 * values. setupInputFields must run before typing is captured, and isValidInput requires only a
 * phone number.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.handler

import android.app.Activity
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityAddContactBinding
import com.lorvotro.truecall.callerid.blockspam.model.ContactInfo

class ContactInputHandler(
    private val activity: Activity,
    private var firstName: String? = null,
    private var lastName: String? = null,
    private var surname: String? = null,
    private var phone: String? = null,
    private var email: String? = null,
    private var address: String? = null,
    private var note: String? = null,
    private var eventDate: String? = null,
    private var typePhone: Int = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
    private var typeEmail: Int = ContactsContract.CommonDataKinds.Email.TYPE_HOME,
    private var typeAddress: Int = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME,
    private var typeEvent: Int = ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY
) {

    fun setupInputFields(binding: ActivityAddContactBinding) {
        setupNameFields(binding)
        setupContactFields(binding)
        setupAdditionalFields(binding)
    }

    private fun setupNameFields(binding: ActivityAddContactBinding) {
        with(binding) {
            edtFirstName.addTextChangedListener(createTextWatcher { firstName = it })
            edtLastName.addTextChangedListener(createTextWatcher { lastName = it })
            edtSurName.addTextChangedListener(createTextWatcher { surname = it })
        }
    }

    private fun setupContactFields(binding: ActivityAddContactBinding) {
        with(binding) {
            txtPhone.addTextChangedListener(createTextWatcher {
                phone = it
                // Each phone edit sets the phone divider back to the border color.
                divPhone.setDividerColor(activity.getColor(R.color.border))
            })
            txtEmail.addTextChangedListener(createTextWatcher { email = it })
        }
    }

    private fun setupAdditionalFields(binding: ActivityAddContactBinding) {
        with(binding) {
            txtAddress.addTextChangedListener(createTextWatcher { address = it })
            txtNote.addTextChangedListener(createTextWatcher { note = it })
        }
    }

    /**
     * Only afterTextChanged forwards text. For example, an edit leaving "  Ann " stores "Ann", and
     * a null Editable stores "".
     */
    private fun createTextWatcher(onTextChanged: (String) -> Unit): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onTextChanged(s?.toString()?.trim() ?: "")
            }
        }
    }

    fun setEventDate(date: String) {
        eventDate = date
    }

    fun updatePhoneType(type: Int?) {
        // A null type is ignored, so the previous phone type is kept.
        if (type != null) typePhone = type
    }

    fun updateEmailType(type: Int?) {
        if (type != null) typeEmail = type
    }

    fun updateAddressType(type: Int?) {
        if (type != null) typeAddress = type
    }

    fun updateEventType(type: Int?) {
        if (type != null) typeEvent = type
    }

    /**
     * Fields whose inputs were never edited stay null in the snapshot, while the types fall back
     * to their defaults.
     */
    fun createContactInfo(): ContactInfo {
        return ContactInfo(
            firstName = firstName,
            lastName = lastName,
            surname = surname,
            phone = phone,
            email = email,
            address = address,
            event = eventDate,
            note = note,
            eventType = typeEvent,
            phoneType = typePhone,
            emailType = typeEmail,
            addressType = typeAddress
        )
    }

    fun isValidInput(): Boolean {
        // Text is already trimmed, so a field holding only spaces is stored as "" and fails here,
        // as does a contact that has a name but no phone.
        return !phone.isNullOrBlank()
    }
}
