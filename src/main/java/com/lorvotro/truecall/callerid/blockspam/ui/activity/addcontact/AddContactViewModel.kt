/*
 * Adds and updates contacts through the repository inside viewModelScope coroutines and reports
 * outcomes through LiveData. addNewContact posts the repository's boolean to addContactResult.
 * updateContact hands the repository a callback: a non-null contact goes to contactResult, while
 * null is posted as true on addContactResult. An exception from either call posts false on
 * addContactResult. getAvailableAccounts passes the repository's account list straight through.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvotro.truecall.callerid.blockspam.model.AccountWithType
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.model.ContactInfo
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.ropository.ContactRepository
import kotlinx.coroutines.launch

class AddContactViewModel(private val contactRepository: ContactRepository) : ViewModel() {

    companion object {
        const val TYPE_GOOGLE = "com.google"
    }

    private val _addContactResult = MutableLiveData<Boolean>()
    val addContactResult: LiveData<Boolean> get() = _addContactResult

    private val _contactResult = MutableLiveData<Contact?>()
    val contactResult: MutableLiveData<Contact?> get() = _contactResult


    fun addNewContact(contactInfo: ContactInfo) {
        viewModelScope.launch {
            try {
                val result = contactRepository.addContact(contactInfo)
                // postValue hands the value to observers on the main thread later; if several
                // values are posted before delivery, observers see only the last one.
                _addContactResult.postValue(result)
            } catch (e: Exception) {
                e.printStackTrace()
                _addContactResult.postValue(false)
            }
        }
    }

    fun updateContact(contactInfo: ContactInfo, id: String) {

        viewModelScope.launch {
            try {
                // The result arrives through the callback rather than as a return value, so which
                // LiveData fires depends on what the repository passes to it.
                contactRepository.updateContact(
                    id,
                    contactInfo
                ) { contact -> // Update the LiveData with the updated contact when the callback is invoked
                    if (contact != null) {
                        _contactResult.postValue(contact)
                    } else {
                        // A null contact is reported as success on the same result stream used by
                        // addNewContact, so one observer handles both completions.
                        _addContactResult.postValue(true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // This catch only covers exceptions thrown while updateContact is being called
                // inside this coroutine.
                _addContactResult.postValue(false)
            }
        }
    }

    fun getAvailableAccounts(
        context: Context,
    ): List<AccountWithType> {
        // Runs on the caller's thread with no coroutine, so any work the repository does here
        // blocks that thread.
        return contactRepository.getAvailableAccounts(context)
    }

}
